/*
 * Resolves which message layout serves a request or a response. The service mode picks one of four
 * lookup tables, a key taken from the pay method (or from the mode itself for cancels) yields a
 * message ID, and MessageTemplateRepository returns the Document for that ID. The tables are
 * static, filled once in the static block and only read afterwards. Request and response lookups
 * branch the same way, so a new pay method or mode needs entries in both the request and the
 * response tables.
 */
package kr.co.elviren.nicepay.adapter.message;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kr.co.elviren.pg.document.model.Document;

import org.apache.commons.lang.StringUtils;

/**
 * <pre>      
 *  요청 및 응답 전문 템플릿을 생성하기 위한 클래스 
 * </pre>
 */
public class MessageTemplateCreator {

	/**
	 * This is the PY0 table, keyed by PayMethod. Each ID here has a response ID in
	 * PAY_RES_MESSAGE_TEMPLATES that differs only in its last digits, 01 versus 02.
	 */
	private final static Map<String, String> PAY_REQ_MESSAGE_TEMPLATES = Collections.synchronizedMap(new HashMap<String, String>());

	/**
	 * Keyed by service mode rather than by pay method: CL0 serves ordinary cancels and MCL0 serves
	 * cancels of MULTI payments.
	 */
	private final static Map<String, String> CANCEL_REQ_MESSAGE_TEMPLATES = Collections.synchronizedMap(new HashMap<String, String>());

	/**
	 * This is the EW0 table. Its key arrives in the payMethod argument and is one of the escrow
	 * action codes below.
	 */
	private final static Map<String, String> ESCROW_REQ_MESSAGE_TEMPLATES = Collections.synchronizedMap(new HashMap<String, String>());

	/**
	 * Only GIFT_CULT is registered here, so any other pay method in API mode resolves to null.
	 */
	private final static Map<String, String> API_REQ_MESSAGE_TEMPLATES = Collections.synchronizedMap(new HashMap<String, String>());

	private final static Map<String, String> PAY_RES_MESSAGE_TEMPLATES = Collections.synchronizedMap(new HashMap<String, String>());

	private final static Map<String, String> CANCEL_RES_MESSAGE_TEMPLATES = Collections.synchronizedMap(new HashMap<String, String>());

	private final static Map<String, String> ESCROW_RES_MESSAGE_TEMPLATES = Collections.synchronizedMap(new HashMap<String, String>());

	private final static Map<String, String> API_RES_MESSAGE_TEMPLATES = Collections.synchronizedMap(new HashMap<String, String>());

	static {
		PAY_REQ_MESSAGE_TEMPLATES.put("CARD", "NPG01FCD01");
		PAY_REQ_MESSAGE_TEMPLATES.put("BANK", "NPG01FBK01");
		PAY_REQ_MESSAGE_TEMPLATES.put("VBANK", "NPG01FVK01");
		PAY_REQ_MESSAGE_TEMPLATES.put("CELLPHONE", "NPG01FCP01");
		PAY_REQ_MESSAGE_TEMPLATES.put("CPBILL", "NPG01FCB01");
		PAY_REQ_MESSAGE_TEMPLATES.put("CASHRCPT", "NPG01FCH01");
		PAY_REQ_MESSAGE_TEMPLATES.put("VBANKFVB01", "NPG01FVB01");
		PAY_REQ_MESSAGE_TEMPLATES.put("GIFT_NICE_REAMT", "NPG01FGQ01");
		PAY_REQ_MESSAGE_TEMPLATES.put("GIFT_NICE", "NPG01FGP01");
		// GIFT_NICE, GIFT_SSG and GIFT_CULT map to the same ID, so all three are built from one
		// template.
		PAY_REQ_MESSAGE_TEMPLATES.put("GIFT_SSG", "NPG01FGP01");
		PAY_REQ_MESSAGE_TEMPLATES.put("GIFT_CULT", "NPG01FGP01");
		// CARD_CAPTURE has a layout here but no service code in HeaderValueSetter.generateNewTid;
		// its header goes through CardCaptureHeaderValueSetter, which returns the set unchanged.
		PAY_REQ_MESSAGE_TEMPLATES.put("CARD_CAPTURE", "NPG01FCC01");
		PAY_REQ_MESSAGE_TEMPLATES.put("BILL", "NPG01FBR01");
		PAY_REQ_MESSAGE_TEMPLATES.put("MULTI", "NPG01MLT01");
		PAY_REQ_MESSAGE_TEMPLATES.put("TENPAY", "NPG01FTP01");
		PAY_REQ_MESSAGE_TEMPLATES.put("SSG_BANK", "NPG01FSB01");
		PAY_REQ_MESSAGE_TEMPLATES.put("ALIPAY", "NPG01FAP01");
        PAY_REQ_MESSAGE_TEMPLATES.put("CMS_BANK", "NPG01FEB01");

		CANCEL_REQ_MESSAGE_TEMPLATES.put("CL0", "NPG01IPGC1");
		CANCEL_REQ_MESSAGE_TEMPLATES.put("MCL0", "NPG01MLC01");

		ESCROW_REQ_MESSAGE_TEMPLATES.put("DELVREG", "NPG01FER01");
		ESCROW_REQ_MESSAGE_TEMPLATES.put("BUYDECN", "NPG01FED01");
		ESCROW_REQ_MESSAGE_TEMPLATES.put("BUYREJT", "NPG01FEF01");
		
		API_REQ_MESSAGE_TEMPLATES.put("GIFT_CULT", "NPG01FGP01");

		PAY_RES_MESSAGE_TEMPLATES.put("CARD", "NPG01FCD02");
		PAY_RES_MESSAGE_TEMPLATES.put("BANK", "NPG01FBK02");
		PAY_RES_MESSAGE_TEMPLATES.put("VBANK", "NPG01FVK02");
		PAY_RES_MESSAGE_TEMPLATES.put("CELLPHONE", "NPG01FCP02");
		PAY_RES_MESSAGE_TEMPLATES.put("CPBILL", "NPG01FCB02");
		PAY_RES_MESSAGE_TEMPLATES.put("CASHRCPT", "NPG01FCH02");
		PAY_RES_MESSAGE_TEMPLATES.put("VBANKFVB01", "NPG01FVB02");
		PAY_RES_MESSAGE_TEMPLATES.put("GIFT_NICE_REAMT", "NPG01FGQ02");
		PAY_RES_MESSAGE_TEMPLATES.put("GIFT_NICE", "NPG01FGP02");
		PAY_RES_MESSAGE_TEMPLATES.put("GIFT_SSG", "NPG01FGP02");
		PAY_RES_MESSAGE_TEMPLATES.put("GIFT_CULT", "NPG01FGP02");
		PAY_RES_MESSAGE_TEMPLATES.put("CARD_CAPTURE", "NPG01FCC02");
		PAY_RES_MESSAGE_TEMPLATES.put("BILL", "NPG01FBR02");
		PAY_RES_MESSAGE_TEMPLATES.put("MULTI", "NPG01MLT02");
		PAY_RES_MESSAGE_TEMPLATES.put("TENPAY", "NPG01FTP02");
		PAY_RES_MESSAGE_TEMPLATES.put("SSG_BANK", "NPG01FSB02");
		PAY_RES_MESSAGE_TEMPLATES.put("ALIPAY", "NPG01FAP02");
        PAY_RES_MESSAGE_TEMPLATES.put("CMS_BANK", "NPG01FEB02");
				
		CANCEL_RES_MESSAGE_TEMPLATES.put("CL0", "NPG01IPGC2");
		CANCEL_RES_MESSAGE_TEMPLATES.put("MCL0", "NPG01MLC02");

		ESCROW_RES_MESSAGE_TEMPLATES.put("DELVREG", "NPG01FER02");
		ESCROW_RES_MESSAGE_TEMPLATES.put("BUYDECN", "NPG01FED02");
		ESCROW_RES_MESSAGE_TEMPLATES.put("BUYREJT", "NPG01FEF02");
		
		API_RES_MESSAGE_TEMPLATES.put("GIFT_CULT", "NPG01FGP02");
		
	}

	/**
	 * <pre>      
	 *   요청 전문에 대한 포맷을 생성한다.
	 * </pre>
	 * 
	 * @param serviceMode
	 * @param payMethod
	 * 
	 * @return Document
	 */
	public Document createRequestDocumentTemplate(String serviceMode, String payMethod) {
		// messageID starts as "", so an unrecognised serviceMode reaches the isEmpty check below.
		// A key missing from a table gives null, which isEmpty treats the same way.
		String messageID = "";
		if (StringUtils.equals("PY0", serviceMode)) {
			messageID = PAY_REQ_MESSAGE_TEMPLATES.get(payMethod);

		} else if (StringUtils.equals("CL0", serviceMode)) {
			// The lookup key is serviceMode itself. payMethod matters only for MULTI, which
			// switches to the MCL0 cancel layout.
			messageID = CANCEL_REQ_MESSAGE_TEMPLATES.get(serviceMode);
			if( "MULTI".equals(payMethod) )
			{
				messageID = CANCEL_REQ_MESSAGE_TEMPLATES.get("MCL0");
			}
		} else if (StringUtils.equals("EW0", serviceMode)) {
			messageID = ESCROW_REQ_MESSAGE_TEMPLATES.get(payMethod);
		} else if (StringUtils.equals("API", serviceMode)) {
			messageID = API_REQ_MESSAGE_TEMPLATES.get(payMethod);
		}

		// Callers must handle null. It comes back for an unknown mode or for a pay method with no
		// entry, for example ("API", "CARD").
		if (StringUtils.isEmpty(messageID)) {
			return null;
		} else {
			return MessageTemplateRepository.getInstance().getDocumentTemplate(messageID);
		}
	}

	/**
	 * <pre>      
	 *   응답 전문에 대한 포맷을 생성한다.
	 * </pre>
	 * 
	 * @param serviceMode
	 * @param payMethod
	 * 
	 * @return Document
	 */
	public Document createResponseDocumentTemplate(String serviceMode, String payMethod) {
		// Uses the same branching as createRequestDocumentTemplate, on the response tables. The
		// two table sets have identical keys, so a pair that finds a request layout also finds a
		// response layout.
		String messageID = "";
		if (StringUtils.equals("PY0", serviceMode)) {
			messageID = PAY_RES_MESSAGE_TEMPLATES.get(payMethod);
		} else if (StringUtils.equals("CL0", serviceMode)) {
			messageID = CANCEL_RES_MESSAGE_TEMPLATES.get(serviceMode);
			if( "MULTI".equals(payMethod) )
			{
				messageID = CANCEL_RES_MESSAGE_TEMPLATES.get("MCL0");
			}			
		} else if (StringUtils.equals("EW0", serviceMode)) {
			messageID = ESCROW_RES_MESSAGE_TEMPLATES.get(payMethod);
		} else if (StringUtils.equals("API", serviceMode)) {
			messageID = API_RES_MESSAGE_TEMPLATES.get(payMethod);
		}

		if (StringUtils.isEmpty(messageID)) {
			return null;
		} else {
			return MessageTemplateRepository.getInstance().getDocumentTemplate(messageID);
		}
	}
}

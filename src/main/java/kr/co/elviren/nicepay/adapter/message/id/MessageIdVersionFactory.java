/*
 * Picks a message ID and version setter class from a service mode and a pay method, then builds a
 * new instance of it. Four static maps, filled once when the class loads, hold the classes for
 * payment, cancel, escrow and API messages. create first picks the map from serviceMode ("PY0",
 * "CL0", "EW0" or "API") and throws for any other mode. It then looks up the class, mostly by
 * payMethod, and throws a second exception when nothing matches.
 */
package kr.co.elviren.nicepay.adapter.message.id;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class MessageIdVersionFactory {

	/* 결제 서비스 타입 별 setter 등록 */
	private static final Map<String, Class<? extends MessageIdVersionSetter>> PAY_SERVICE_IDVER_CLZZ_MAP = 
			Collections.synchronizedMap(new HashMap<String, Class<? extends MessageIdVersionSetter>>());

	/* 취소 서비스 타입 별 setter 등록 */
	private static final Map<String, Class<? extends MessageIdVersionSetter>> CANCEL_SERVICE_IDVER_CLZZ_MAP = 
			Collections.synchronizedMap(new HashMap<String, Class<? extends MessageIdVersionSetter>>());
	
	/* 에스크로 서비스 타입 별 setter 등록 */
	private static final Map<String, Class<? extends MessageIdVersionSetter>> ESCROW_SERVICE_IDVER_CLZZ_MAP = 
			Collections.synchronizedMap(new HashMap<String, Class<? extends MessageIdVersionSetter>>());
	
	/* API 서비스 타입 별 setter 등록 */
	private static final Map<String, Class<? extends MessageIdVersionSetter>> API_SERVICE_IDVER_CLZZ_MAP = 
			Collections.synchronizedMap(new HashMap<String, Class<? extends MessageIdVersionSetter>>());
	
	
	
	
	/**
	 * Runs once at class load, before any create call can read the maps, and keys are matched
	 * exactly, including case.
	 */
	static
	{
		/* 빈을 로딩하지 않고 setter를 hashmap key / value로 로딩 시킨다. */
		PAY_SERVICE_IDVER_CLZZ_MAP.put("BANK", PayBankServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("VBANK", PayVbankServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("CARD", PayCardServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("CELLPHONE"  , PayCellPhoneServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("CPBILL"    , PayCpBillServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("CASHRCPT", CashReceiptServiceIdVersionSetter.class);
		// This key is distinct from "VBANK", so payMethod must carry this exact string to reach
		// the bulk account setter.
		PAY_SERVICE_IDVER_CLZZ_MAP.put("VBANKFVB01", BulkVBankAccoutCheckServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("CARD_CAPTURE", CardCaptureServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("GIFT_NICE_REAMT", GiftNiceReAmtCheckServiceIdVersionSetter.class);
		// These three keys share one class, so they write identical ID and Version values.
		PAY_SERVICE_IDVER_CLZZ_MAP.put("GIFT_NICE", GiftNiceCheckServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("GIFT_SSG" , GiftNiceCheckServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("GIFT_CULT", GiftNiceCheckServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("MULTI", MultiPayServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("BILL", BillPayServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("TENPAY", PayTenpayServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("SSG_BANK", PayBankSSGServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("ALIPAY", PayAlipayServiceIdVersionSetter.class);
		PAY_SERVICE_IDVER_CLZZ_MAP.put("CMS_BANK", PayCMSBankServiceIdVersionSetter.class);
		
		
		// These keys are fixed codes, not pay methods, and create looks them up by literal, never
		// by the caller's payMethod.
		CANCEL_SERVICE_IDVER_CLZZ_MAP.put("CL0", CancelServiceIdVersionSetter.class);
		CANCEL_SERVICE_IDVER_CLZZ_MAP.put("MCL0", MultiCancelServiceIdVersionSetter.class);
		
		ESCROW_SERVICE_IDVER_CLZZ_MAP.put("DELVREG", EscrowDeliveryRegisterIdVersionSetter.class);
		ESCROW_SERVICE_IDVER_CLZZ_MAP.put("BUYDECN", EscrowBuyDecisionIdVersionSetter.class);
		ESCROW_SERVICE_IDVER_CLZZ_MAP.put("BUYREJT", EscrowBuyRejectIdVersionSetter.class);
		
		// The same class is also registered under this key in the payment map, so it is reachable
		// in both PY0 and API modes.
		API_SERVICE_IDVER_CLZZ_MAP.put("GIFT_CULT", GiftNiceCheckServiceIdVersionSetter.class);
		
	}
	
	/**
	 * 
	 * 서비스 정보로 id / version setter를 생성한다..
	 * 
	 * @param serviceMode
	 * @param payMethod
	 * @return
	 * @throws Exception
	 */
	public MessageIdVersionSetter create(String serviceMode, String payMethod)
	throws Exception {

		// This stays null when the chosen map has no entry for payMethod, including a null
		// payMethod, and then the second exception is thrown.
		Class<? extends MessageIdVersionSetter> serviceIdVersionSetter = null;

		// StringUtils.equals accepts null, so a null serviceMode matches no branch and ends in the
		// unsupported-mode exception.
		if (StringUtils.equals("PY0",serviceMode)) {/* 결제 */
			serviceIdVersionSetter = PAY_SERVICE_IDVER_CLZZ_MAP.get(payMethod);
			
		}
		else if (StringUtils.equals("CL0",serviceMode)) { /* 취소 */
			serviceIdVersionSetter = CANCEL_SERVICE_IDVER_CLZZ_MAP.get("CL0");
			
			// With serviceMode "CL0", payMethod "MULTI" yields MultiCancelServiceIdVersionSetter,
			// and any other payMethod, even null, yields CancelServiceIdVersionSetter.
			if("MULTI".equals(payMethod)) {
				/* 다중취소용 */
				serviceIdVersionSetter = CANCEL_SERVICE_IDVER_CLZZ_MAP.get("MCL0");
			}
		}
		else if (StringUtils.equals("EW0",serviceMode))
		{
			// For escrow, payMethod carries the escrow action code, such as "DELVREG".
			serviceIdVersionSetter = ESCROW_SERVICE_IDVER_CLZZ_MAP.get(payMethod);
		}
		else if (StringUtils.equals("API",serviceMode))
		{
			serviceIdVersionSetter = API_SERVICE_IDVER_CLZZ_MAP.get(payMethod);
		}
		else 
		{
			// The mode is checked before any lookup, so an unknown mode fails even when payMethod
			// is registered.
			throw new Exception("Not Supported ServiceCode or PayMethod");
		}
		
		if (serviceIdVersionSetter != null && MessageIdVersionSetter.class.isAssignableFrom(serviceIdVersionSetter))
		{
			// newInstance uses the no-argument constructor and builds a new object on every call,
			// and its reflective exceptions pass up through the throws clause.
			return serviceIdVersionSetter.newInstance();
		}
		else
		{
			// For example, serviceMode "EW0" with payMethod "CARD" finds no escrow entry and ends
			// here.
			throw new Exception("Not Existed PayServiceIdVersionSetter");
		}
	}
}

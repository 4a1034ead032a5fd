/*
 * Sets the integrity field of a request. When the caller already supplied SignData, it is copied
 * into EncryptData; otherwise makeEncryptData computes EncryptData from EdiDate, MID, an amount
 * and LicenseKey. MULTI payments carry two amounts and get EncryptData1 and EncryptData2.
 */
package kr.co.elviren.nicepay.adapter.message;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.secure.SecureMessageCreator;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class SecureValueSetter implements MessageValueSetter<ParameterSet<String, String>> {
	
	/**
	 * <pre>      
	 *  보안에 관련된 정보에 대해 암호화된 정보를 생성한다.
	 * </pre>
	 * 
	 * @param mdto
	 * 
	 * @return
	 * @throws ServiceException
	 */
	@Override
    public ParameterSet<String, String> fillValue(ParameterSet<String, String> mdto)
			throws ServiceException {
		
		/* 복합결제와 나머지 결재로 나누었다.
		SignData라는 변수가 있으면 이미 암호화된 데이터이므로 bypass 한다.
		복합결제는 TrKeyAmt1, TrKeyAmt2 값을, 나머지 결재는 Amt 값을 가지고 암호화 처리를 한다. 
		*/
		if("MULTI".equals(mdto.getParameter("PayMethod"))){
			
			// SignData1 및 SignData2 가 있는 경우 EncrypData1 및 EncrypData2 에 Overwrite 한다.
			if(StringUtils.isNotEmpty(mdto.getParameter("SignData1")) && StringUtils.isNotEmpty(mdto.getParameter("SignData2"))){
				AppLogJournal.getInstance().writeLog("SignData1, SignData2 is not empty. overwrite encrypData from signData. bypass", mdto.getProcessID());
				mdto.setParameter("EncryptData1", mdto.getParameter("SignData1"));
				mdto.setParameter("EncryptData2", mdto.getParameter("SignData2"));
				return mdto;
			}
			
			// When exactly one of SignData1 and SignData2 is present, neither branch runs and
			// EncryptData1 and EncryptData2 keep whatever values they had.
			if(StringUtils.isEmpty(mdto.getParameter("SignData1")) && StringUtils.isEmpty(mdto.getParameter("SignData2"))){
				
				String amt1 = mdto.getParameter("TrKeyAmt1");
				String amt2 = mdto.getParameter("TrKeyAmt2");
				
				String encryptData1 = makeEncryptData(mdto,amt1);
				String encryptData2 = makeEncryptData(mdto,amt2);
				mdto.setParameter("EncryptData1", encryptData1);
				mdto.setParameter("EncryptData2", encryptData2);
			}
			
		}else{			
			// SignData 가 있는 경우 EncrypData 에 Overwrite 한다.
			if(StringUtils.isNotEmpty(mdto.getParameter("SignData"))){
				AppLogJournal.getInstance().writeLog("SignData is not empty. overwrite encrypData from signData. bypass", mdto.getProcessID());
				mdto.setParameter("EncryptData", mdto.getParameter("SignData"));
				return mdto;
			}
			
			String amt = mdto.getParameter("Amt");			
			String encryptMessage = makeEncryptData(mdto,amt);
			mdto.setParameter("EncryptData", encryptMessage);
		}
		
		return mdto;
	}
	
	/**
	 * Concatenates EdiDate + MID + amount + LicenseKey in that order, so every part must already
	 * be in the set. EdiDate is the one HeaderValueSetter fills when it is missing. A null part is
	 * appended as the text "null".
	 */
	private String makeEncryptData(ParameterSet<String, String> mdto, String amt) throws ServiceException{
		String encMode = mdto.getParameter("EncMode");
		String ediDate = mdto.getParameter("EdiDate");
		String mid = mdto.getParameter("MID");
		String mkey = mdto.getParameter("LicenseKey");

		StringBuffer sb = new StringBuffer();
		sb.append(ediDate);
		sb.append(mid);
		sb.append(amt);		
		sb.append(mkey);
		
		SecureMessageCreator messageCreator = new SecureMessageCreator();
		String encryptMessage = null;
		
		// EncMode "S12" selects createMessageSHA256 and turns any failure there into
		// ServiceException C001. Every other value, including a missing EncMode, uses
		// createMessage.
		if("S12".equals(encMode)) {
			try {
				encryptMessage = messageCreator.createMessageSHA256(sb.toString());
			} catch (Exception e) {
				throw new ServiceException("C001", "EncryptData 암호화 중 오류가 발생하였습니다.");
			}
		}else{
			encryptMessage = messageCreator.createMessage(sb.toString());
		}
		return encryptMessage;
	}
}

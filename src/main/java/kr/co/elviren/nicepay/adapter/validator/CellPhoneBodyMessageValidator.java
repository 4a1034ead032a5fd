/*
 * Validates a mobile phone payment body when no transaction key is present. Carrier, SmsOTP,
 * DstAddr, GoodsCl, PhoneID and RecKey must all be non-empty, checked in that order, and each has
 * its own code from VA02 to VA13. When TrKey holds any value other than empty or the text "null",
 * the method only logs it and returns.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class CellPhoneBodyMessageValidator implements BodyMessageValidator{

	@Override
	public void validate(ParameterSet<String,String> paramSet) throws ServiceException{
		// The key is logged before any check, so its value appears in the log even when it is
		// empty and every field check then runs.
		if(LogMode.isAppLogable()){
			AppLogJournal.getInstance().writeLog("TrKey : "+ paramSet.getParameter("TrKey"), paramSet.getProcessID());
		}	
		
		// The string "null" is treated like a missing key, so such a request still has every phone
		// field checked.
		if(StringUtils.isEmpty(paramSet.getParameter("TrKey")) || "null".equals(paramSet.getParameter("TrKey"))){
			
			//이통사구분
			if(StringUtils.isEmpty(paramSet.getParameter("Carrier"))){
				if(LogMode.isAppLogable()){
					AppLogJournal.getInstance().writeLog("이통사구분 미설정 오류입니다.", paramSet.getProcessID());
				}
				//필드 미설정
				throw new ServiceException("VA02", "이통사구분 미설정 오류입니다.");
			}
			
			// SmsOTP
			if(StringUtils.isEmpty(paramSet.getParameter("SmsOTP"))){
				if(LogMode.isAppLogable()){
					AppLogJournal.getInstance().writeLog("SMS승인번호 미설정 오류입니다.", paramSet.getProcessID());
				}
				//필드 미설정
				throw new ServiceException("VA03", "SMS승인번호 미설정 오류입니다.");
			}

			//휴대폰번호
			if(StringUtils.isEmpty(paramSet.getParameter("DstAddr"))){
				if(LogMode.isAppLogable()){
					AppLogJournal.getInstance().writeLog("휴대폰번호 미설정 오류입니다.", paramSet.getProcessID());
				}
				//필드 미설정
				throw new ServiceException("VA05", "휴대폰번호 미설정 오류입니다.");
			}
			
			
			//사업자별 필수체크
			//1 상품구분코드
			if(StringUtils.isEmpty(paramSet.getParameter("GoodsCl"))){
				// GoodsCl, PhoneID and RecKey are required on top of the basic phone fields. A
				// request that has all three earlier fields but no GoodsCl fails with VA11.
				if(LogMode.isAppLogable()){
					AppLogJournal.getInstance().writeLog("상품구분코드 미설정 오류입니다.", paramSet.getProcessID());
				}
				//필드 미설정
				throw new ServiceException("VA11", "상품구분코드 미설정 오류입니다.");
			}				
			
			//2 폰Id, 단말기인증키 필수 체크
			//폰 ID
			if(StringUtils.isEmpty(paramSet.getParameter("PhoneID"))){
				if(LogMode.isAppLogable()){
					AppLogJournal.getInstance().writeLog("모빌PhoneID 미설정 오류입니다.", paramSet.getProcessID());
				}
				//필드 미설정
				throw new ServiceException("VA12", "모빌PhoneID 미설정 오류입니다.");
			}			
			//단말기인증키
			if(StringUtils.isEmpty(paramSet.getParameter("RecKey"))){
				if(LogMode.isAppLogable()){
					AppLogJournal.getInstance().writeLog("모빌RecKey 미설정 오류입니다.", paramSet.getProcessID());
				}
				//필드 미설정
				throw new ServiceException("VA13", "모빌RecKey 미설정 오류입니다.");
			}
			
			
		}

	}


}

/*
 * Requires ServerInfo, DstAddr, Iden and Carrier to be non-empty, checked in that order. It throws
 * a ServiceException with VA01, VA05, VA09 or VA02 at the first missing one. None of the checks
 * depends on TrKey or on any other field's value.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class CellPhoneSelfDeliverBodyValidator implements ParameterSetValidator{

	@Override
	public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
		
		//거래 KEY 필수 체크 
		if(StringUtils.isEmpty(paramSet.getParameter("ServerInfo"))){
			if(LogMode.isAppLogable()){
				AppLogJournal.getInstance().writeLog("거래KEY 미설정 오류입니다.", paramSet.getProcessID());
			}
			//스펙오류
			throw new ServiceException("VA01", "거래KEY 미설정 오류입니다.");
		} 

		// DstAddr and Carrier reuse the codes VA05 and VA02 that CellPhoneBodyMessageValidator
		// gives the same fields, so a missing field gets the same code in both validators.
		if(StringUtils.isEmpty(paramSet.getParameter("DstAddr"))){
			if(LogMode.isAppLogable()){
				AppLogJournal.getInstance().writeLog("휴대폰번호 미설정 오류입니다.", paramSet.getProcessID());
			}
			//필드 미설정
			throw new ServiceException("VA05", "휴대폰번호 미설정 오류입니다.");
		}
		
		//고객고유번호체크
		if(StringUtils.isEmpty(paramSet.getParameter("Iden"))){
			// Iden is checked only for presence; its length and digits are not examined here.
			if(LogMode.isAppLogable()){
				AppLogJournal.getInstance().writeLog("고객고유번호(주민번호,사업자번호) 미설정 오류입니다.", paramSet.getProcessID());
			}
			//필드 미설정
			throw new ServiceException("VA09", "고객고유번호(주민번호,사업자번호) 미설정 오류입니다.");
		}
		
		//이동통신사 구분코드
		if(StringUtils.isEmpty(paramSet.getParameter("Carrier"))){
			if(LogMode.isAppLogable()){
				AppLogJournal.getInstance().writeLog("이통사구분 미설정 오류입니다.", paramSet.getProcessID());
			}
			//필드 미설정
			throw new ServiceException("VA02", "이통사구분 미설정 오류입니다.");
		}
		
		
	}



}

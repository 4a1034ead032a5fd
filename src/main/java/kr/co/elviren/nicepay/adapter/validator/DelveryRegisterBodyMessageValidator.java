/*
 * Validates a delivery registration request body, requiring TID, InvoiceNum, RegisterName and MID
 * to be non-empty. The checks form one else-if chain, so only the first missing field is logged
 * and raised; a request lacking both TID and MID reports VC01.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class DelveryRegisterBodyMessageValidator implements BodyMessageValidator {
	
	/**
	 * The class has no fields, so the constructor sets nothing up and validate depends only on its
	 * argument.
	 */
	public DelveryRegisterBodyMessageValidator() {
	
	}
	
	public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
		// body 유효성 체크 - 배송 등록
		if(StringUtils.isEmpty(paramSet.getParameter("TID"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("거래TID 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("VC01", "거래TID 미설정 오류입니다.");
		} else if(StringUtils.isEmpty(paramSet.getParameter("InvoiceNum"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("운송장번호 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("VC02", "운송장번호 미설정 오류입니다.");
		} else if(StringUtils.isEmpty(paramSet.getParameter("RegisterName"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("등록자명 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("VC03", "등록자명 미설정 오류입니다.");
		} else if(StringUtils.isEmpty(paramSet.getParameter("MID"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("MID 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("VC04", "MID 미설정 오류입니다.");
		}
	}
}

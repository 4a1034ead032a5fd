/*
 * Validates a multi-payment body: TrKey1 must be present, and SignData1 and SignData2 must be
 * either both set or both empty. Every failure uses code MLT01, so callers can tell the cases
 * apart only by the message.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class MultiPayMessageValidator implements BodyMessageValidator {

	public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
		// body 유효성 체크 - 멀티결제
		if(StringUtils.isEmpty(paramSet.getParameter("TrKey1"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("TRKEY1 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("MLT01", "TRKEY1 미설정 오류입니다.");
		} else if(StringUtils.isEmpty(paramSet.getParameter("SignData1")) && StringUtils.isNotEmpty(paramSet.getParameter("SignData2"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("SIGN_DATA1 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("MLT01", "SIGN_DATA1 미설정 오류입니다.");
		} else if(StringUtils.isNotEmpty(paramSet.getParameter("SignData1")) && StringUtils.isEmpty(paramSet.getParameter("SignData2"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("SIGN_DATA2 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("MLT01", "SIGN_DATA2 미설정 오류입니다.");
		}
	}
}

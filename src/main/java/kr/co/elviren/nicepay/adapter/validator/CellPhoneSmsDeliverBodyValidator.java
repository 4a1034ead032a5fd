/*
 * Rejects an SMS delivery request body when the ServerInfo or SmsOTP parameter is null or empty.
 * When app logging is on, it writes a log line first, then throws a ServiceException carrying a
 * code.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class CellPhoneSmsDeliverBodyValidator implements ParameterSetValidator {
	public CellPhoneSmsDeliverBodyValidator() {
	
	}
	
	public void validate(ParameterSet<String, String> paramSet) throws ServiceException {		
		// The checks run in order and stop at the first failure, so a request missing both fields
		// reports only VA01 and never VA03.
		if(StringUtils.isEmpty(paramSet.getParameter("ServerInfo"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("거래KEY 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("VA01", "거래KEY 미설정 오류입니다.");
		} else if(StringUtils.isEmpty(paramSet.getParameter("SmsOTP"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("SMS승인번호 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("VA03", "SMS승인번호 미설정 오류입니다.");
		}
	}
}

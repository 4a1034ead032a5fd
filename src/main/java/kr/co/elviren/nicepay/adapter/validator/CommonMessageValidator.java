/*
 * Checks the common header of a request: the encryption flag, the service mode and, only when the
 * mode is PY0, the payment method. Each missing value is written through errorLog when app logging
 * is on and is then raised as a ServiceException, so the first failure ends the check.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class CommonMessageValidator implements ParameterSetValidator {
	public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
		// 공통전문 - 암호화 플래그 유효성 검사
		if(StringUtils.isEmpty(paramSet.getParameter("EncFlag"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("암호화 플래그가 설정되지 않았습니다. N 또는 S로 설정되어야 합니다.", paramSet.getProcessID());
			throw new ServiceException("V101", "암호화 플래그 미설정 오류입니다.");
		}
		
		// 공통전문 - 서비스 모드 유효성 검사
		if(StringUtils.isEmpty(paramSet.getParameter("SERVICE_MODE"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("서비스모드가 설정되지 않았습니다.", paramSet.getProcessID());
			throw new ServiceException("V102", "서비스모드를 설정하지 않았습니다.");
		} else if(StringUtils.equals("PY0", paramSet.getParameter("SERVICE_MODE"))) {
			if(StringUtils.isEmpty(paramSet.getParameter("PayMethod"))) {
				if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("지불수단이 설정되지 않았습니다. 결제승인 서비스일 경우 BANK, CARD,V BANK, CELLPHONE 이 중 하나를 설정해야 합니다.", paramSet.getProcessID());
				throw new ServiceException("V103", "지불수단을 설정하지 않았습니다.");
			}
		}
	}
}

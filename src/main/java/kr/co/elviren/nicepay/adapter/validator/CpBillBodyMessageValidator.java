/*
 * Validates the body of a carrier billing approval request by requiring Carrier, DstAddr, Iden and
 * UserIP to be non-empty. The else-if chain tests them in that order, logs through writeLog when
 * app logging is on, and throws a ServiceException at the first missing one.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

/**
 * CP 빌링승인 요청 body 유효성 체크
 */
public class CpBillBodyMessageValidator implements BodyMessageValidator {
	public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
		// Only presence is checked, not format. A single space passes, because StringUtils.isEmpty
		// treats only null and the empty string as empty.
		if(StringUtils.isEmpty(paramSet.getParameter("Carrier"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("이통사구분 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("VB02", "이통사구분 미설정 오류입니다.");
		} else if(StringUtils.isEmpty(paramSet.getParameter("DstAddr"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("휴대폰번호 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("VB05", "휴대폰번호 미설정 오류입니다.");
		} else if(StringUtils.isEmpty(paramSet.getParameter("Iden"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("고객고유번호(주민번호,사업자번호) 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("VB09", "고객고유번호(주민번호,사업자번호) 미설정 오류입니다.");
		} else if(StringUtils.isEmpty(paramSet.getParameter("UserIP"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("고객 IP 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("VB10", "고객 IP 미설정 오류입니다.");
		}
	}
}

/*
 * Checks the merchant fields that requests share: MID, LicenseKey and MallIP must each be
 * non-empty. Separate if blocks run in that order and each one throws, so only the first missing
 * field is reported, as V201, V202 or V205, after an errorLog entry when app logging is on.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class MerchantMessageDataValidator implements ParameterSetValidator {

	@Override
	public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
		// 상점 Data 공통 - MID
		if(StringUtils.isEmpty(paramSet.getParameter("MID"))) {
			// The log text names MID, while the exception message uses the Korean label for store
			// ID. Both refer to the same MID parameter.
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("MID 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("V201", "상점ID 미설정 오류입니다.");
		}
		
		// 상점 Data 공통 - LICENSE KEY
		if(StringUtils.isEmpty(paramSet.getParameter("LicenseKey"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("LicenseKey 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("V202", "LicenseKey 미설정 오류입니다.");
		}

		// 상점 Data 공통 - Mall IP
		if(StringUtils.isEmpty(paramSet.getParameter("MallIP"))) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("MallIP 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("V205", "MallIP 미설정 오류입니다.");
		}
	}
}

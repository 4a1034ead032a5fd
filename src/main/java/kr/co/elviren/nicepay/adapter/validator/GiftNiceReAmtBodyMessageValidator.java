/*
 * Applies the same single check as GiftNiceBodyMessageValidator: it requires a non-empty ScratchNo
 * and raises FGQ01 when that value is null or empty, so both gift request kinds report the same
 * code.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class GiftNiceReAmtBodyMessageValidator implements BodyMessageValidator{
	/**
	 * Body 메세지 데이터에 대한 유효성 체크
	 */
	@Override
	public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
		// body 유효성 체크 - 상품권 번호
		if(StringUtils.isEmpty(paramSet.getParameter("ScratchNo"))) {
			// Logging depends on LogMode.isAppLogable, but the exception is thrown whether or not
			// logging is enabled.
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("상품권 미설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("FGQ01", "상품권 미설정 오류입니다.");
		}
		
	}
}

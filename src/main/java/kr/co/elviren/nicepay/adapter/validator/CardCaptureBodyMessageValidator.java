/*
 * Rejects a card capture request whose acuq_dt parameter is null or empty with ServiceException
 * code CC01. No format or date check is made, so any non-empty text passes.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class CardCaptureBodyMessageValidator implements BodyMessageValidator{

	@Override
	public void validate(ParameterSet<String,String> paramSet) throws ServiceException{

		
		//매입요청일 체크 
		if(StringUtils.isEmpty(paramSet.getParameter("acuq_dt"))){
			// Logs through writeLog, not errorLog, and only when app logging is on; the throw
			// happens either way.
			if(LogMode.isAppLogable()){
				AppLogJournal.getInstance().writeLog("매입요청일  미 설정 오류입니다.", paramSet.getProcessID());
			}
			//스펙오류
			throw new ServiceException("CC01", "매입요청일  미 설정 오류입니다.");
			
		} 

	}




}

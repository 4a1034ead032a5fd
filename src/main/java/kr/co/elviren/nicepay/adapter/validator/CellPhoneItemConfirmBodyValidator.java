/*
 * Requires ServerInfo and EncodedTID to be non-empty before an item confirmation goes on, failing
 * with VA01 or VA10 respectively. ServerInfo is checked first, so a request missing both reports
 * VA01.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

/**
 * Implements ParameterSetValidator. Unlike the card and phone body validators, it checks its
 * fields unconditionally, with no TrKey gate.
 */
public class CellPhoneItemConfirmBodyValidator implements ParameterSetValidator{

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
		
		//업체TID 필수 체크 
		if(StringUtils.isEmpty(paramSet.getParameter("EncodedTID"))){
			if(LogMode.isAppLogable()){
				AppLogJournal.getInstance().writeLog("ENCODE 업체TID 미설정 오류입니다.", paramSet.getProcessID());
			}
			//스펙오류
			throw new ServiceException("VA10", "ENCODE 업체TID 미설정 오류입니다.");
		} 
		
	}



}

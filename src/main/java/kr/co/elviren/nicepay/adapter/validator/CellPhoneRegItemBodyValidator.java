/*
 * Checks that the merchant ID, goods name and amount are present before an item is registered. It
 * throws V201, V401 or V402 at the first empty one, in that order. Only emptiness is tested: Amt
 * is not parsed, so "0" or a non-numeric value passes.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class CellPhoneRegItemBodyValidator implements ParameterSetValidator{

	@Override
	public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
		
		//상점아이디체크
		if(StringUtils.isEmpty(paramSet.getParameter("MID"))){
			// Logs through writeLog only when app logging is on; the ServiceException is thrown
			// regardless.
			if(LogMode.isAppLogable()){
				AppLogJournal.getInstance().writeLog("상점ID 미설정 오류입니다.", paramSet.getProcessID());
			}
			//필드 미설정
			throw new ServiceException("V201", "상점ID 미설정 오류입니다.");
		}
		
		//상품명체크
		if(StringUtils.isEmpty(paramSet.getParameter("GoodsName"))){
			if(LogMode.isAppLogable()){
				AppLogJournal.getInstance().writeLog("상품명 미설정 오류입니다.", paramSet.getProcessID());
			}
			//필드 미설정
			throw new ServiceException("V401", "상품명 미설정 오류입니다.");
		}

		//거래금액체크
		if(StringUtils.isEmpty(paramSet.getParameter("Amt"))){
			if(LogMode.isAppLogable()){
				AppLogJournal.getInstance().writeLog("상품금액 미설정 오류입니다.", paramSet.getProcessID());
			}
			//필드 미설정
			throw new ServiceException("V402", "상품금액 미설정 오류입니다.");
		}			

		
	}


}

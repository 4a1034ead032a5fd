/*
 * Requires four cash receipt fields to be non-empty: amount, issue type, identifying number and
 * supply amount. They are checked in that order, and the method stops at the first missing one.
 * Only presence is tested and no value is parsed, so "abc" as an amount passes here.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class CashReceiptBodyMessageValidator implements BodyMessageValidator{

	@Override
	public void validate(ParameterSet<String, String> paramSet)	throws ServiceException {
		
		if(StringUtils.isEmpty(paramSet.getParameter("ReceiptAmt"))){
			if(LogMode.isAppLogable())
				AppLogJournal.getInstance().writeLog("현금영수증 승인금액 미 설정 오류입니다.", paramSet.getProcessID());
			// Every failure in this method uses code VA02, so a caller can tell which field was
			// missing only from the message text.
			throw new ServiceException("VA02", "현금영수증 승인금액 미 설정 오류입니다.");
		}
		
		if(StringUtils.isEmpty(paramSet.getParameter("ReceiptType"))){
				if(LogMode.isAppLogable())
					AppLogJournal.getInstance().writeLog("현금영수증 발행 type 미 설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("VA02", "현금영수증 발행 type 미 설정 오류입니다.");
		}
		
		if(StringUtils.isEmpty(paramSet.getParameter("ReceiptTypeNo"))){
			if(LogMode.isAppLogable())
				AppLogJournal.getInstance().writeLog("현금영수증 식별번호 미 설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("VA02", "현금영수증 식별번호 미 설정 오류입니다.");
		}
		
		if(StringUtils.isEmpty(paramSet.getParameter("ReceiptSupplyAmt"))){
			if(LogMode.isAppLogable())
				AppLogJournal.getInstance().writeLog("현금영수증 공급가액 미 설정 오류입니다.", paramSet.getProcessID());
			throw new ServiceException("VA02", "현금영수증 공급가액 미 설정 오류입니다.");
		}
	}

}

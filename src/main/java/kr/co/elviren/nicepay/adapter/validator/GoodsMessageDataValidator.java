/*
 * Validates the goods data of a request: the amount, then, depending on PayMethod, the name, count
 * and currency. The whole block is skipped only when PayMethod is VBANKFVB01 and TransCl is "1"
 * together. Otherwise Amt must parse as a positive long. Methods other than VBANKFVB01 and
 * CARD_CAPTURE also need GoodsName, and all of those except CASHRCPT also need GoodsCnt and
 * Currency.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class GoodsMessageDataValidator implements ParameterSetValidator {
	public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
		// 상품 Data 공통 - 가상계좌 거래의 경우 상품정보 생략 가능함
		if(!"VBANKFVB01".equals(paramSet.getParameter("PayMethod")) || !"1".equals(paramSet.getParameter("TransCl"))) {
			// 상품 Data 공통 - 상품금액
			if(StringUtils.isEmpty(paramSet.getParameter("Amt"))) {
				if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("상품금액 미설정 오류입니다.", paramSet.getProcessID());
				throw new ServiceException("V402", "상품금액 미설정 오류입니다.");
			}
			// The catch takes every exception from this block, including NumberFormatException for
			// text like "12a" and the V402 thrown when amt is zero or below, and rethrows each one
			// as V402 with the same message.
			try {
				// Trimming allows surrounding whitespace, so " 1000 " parses to 1000. A value
				// above Long.MAX_VALUE fails to parse and ends as V402.
				long amt = Long.parseLong(paramSet.getParameter("Amt").trim());
					
				if(amt <= 0) {
					if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("상품금액 설정 오류입니다.", paramSet.getProcessID());
					throw new ServiceException("V402", "상품금액 설정 오류입니다.");
				}					
			} catch(Exception e) {
				if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("상품금액 설정 오류입니다.", paramSet.getProcessID());
				throw new ServiceException("V402", "상품금액 설정 오류입니다.");
			}
				
			// 상품 Data 공통 - 상품명
			if(!"VBANKFVB01".equals(paramSet.getParameter("PayMethod")) && !"CARD_CAPTURE".equals(paramSet.getParameter("PayMethod"))){
				// This is reached only when PayMethod is neither VBANKFVB01 nor CARD_CAPTURE. A
				// VBANKFVB01 request whose TransCl is not "1" therefore needs only a valid amount.
				if(StringUtils.isEmpty(paramSet.getParameter("GoodsName"))) {
					if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("상품명 미설정 오류입니다.", paramSet.getProcessID());
					throw new ServiceException("V401", "상품명 미설정 오류입니다.");
				}
				
				// 상품 Data 공통 - 상품 개수
				if(!"CASHRCPT".equals(paramSet.getParameter("PayMethod"))) {
					if(StringUtils.isEmpty(paramSet.getParameter("GoodsCnt"))) {
						if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("상품개수 미설정 오류입니다.", paramSet.getProcessID());
						throw new ServiceException("V104", "상품개수 미설정 오류입니다.");
					}
						
					// 상품 Data 공통 - 통화구분
					if(StringUtils.isEmpty(paramSet.getParameter("Currency"))) {
						if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("통화구분 미설정 오류입니다.", paramSet.getProcessID());
						throw new ServiceException("V203", "통화구분 미설정 오류입니다.");
					}
				}
			}
		}
	}
}

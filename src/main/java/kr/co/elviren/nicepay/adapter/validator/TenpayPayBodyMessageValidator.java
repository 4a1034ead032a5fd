/*
 * Checks a Tenpay-family request body one field at a time and throws a ServiceException carrying a
 * TP code at the first broken rule, writing the same reason to the app log first when
 * LogMode.isAppLogable() allows it. The checks run in this order: TransType, OnOffCl, TransCl,
 * AuthCd, PaygateCode, then TID. Later checks depend on earlier ones having passed; for example,
 * the TransCl rules read an OnOffCl already known to be "0" or "1". A normal return means the body
 * passed every rule.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

/**
 * 텐페이 전용 Validator
 * 
 */
public class TenpayPayBodyMessageValidator implements BodyMessageValidator {

	/**
	 * 
	 * @see kr.co.elviren.nicepay.adapter.validator.BodyMessageValidator#validate(kr.co.elviren.nicepay.adapter.web.dto.ParameterSet)
	 */
	@Override
	public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
		// isEmpty treats null and "" the same way, so a missing key gives TP01. The value must
		// then be exactly "0", so " 0" with spaces fails with TP02 even though the log line shows
		// it trimmed.
		if (StringUtils.isEmpty(paramSet.getParameter("TransType"))) {
			if(LogMode.isAppLogable()) {
				AppLogJournal.getInstance().writeLog("TransType 미설정 오류입니다.", paramSet.getProcessID());
			}
			throw new ServiceException("TP01", "TransType 미설정 오류입니다.");
		}else if(!StringUtils.equals("0", paramSet.getParameter("TransType"))) {
			if(LogMode.isAppLogable()) {
				AppLogJournal.getInstance().writeLog("TransType 설정 오류입니다. 0만 " + " 설정 가능합니다. 현 설정값: " + paramSet.getParameter("TransType").trim(), paramSet.getProcessID());
			}
			throw new ServiceException("TP02", "TransType 허용하지않는 값을 설정하였습니다.");
		}
		
		// Only "0" (online) and "1" (offline) pass, so every check below can assume OnOffCl holds
		// one of these two values.
		if (StringUtils.isEmpty(paramSet.getParameter("OnOffCl"))) {
			if(LogMode.isAppLogable()) {
				AppLogJournal.getInstance().writeLog("OnOffCl 미설정 오류입니다.", paramSet.getProcessID());
			}
			throw new ServiceException("TP03", "OnOffCl 미설정 오류입니다.");
		}else if(!StringUtils.equals("0", paramSet.getParameter("OnOffCl")) &&
				!StringUtils.equals("1", paramSet.getParameter("OnOffCl"))) {
			if(LogMode.isAppLogable()) {
				AppLogJournal.getInstance().writeLog("OnOffCl 설정 오류입니다. 온라인(0), 오프라인(1)만 " + " 설정 가능합니다. 현 설정값: " + paramSet.getParameter("OnOffCl").trim(), paramSet.getProcessID());
			}
			throw new ServiceException("TP04", "OnOffCl 허용하지않는 값을 설정하였습니다.");
		}
		
		// The allowed TransCl values depend on OnOffCl. Offline accepts only "1", and online
		// accepts "0", "1" or "2". For example, OnOffCl "1" with TransCl "2" fails with TP06, and
		// OnOffCl "0" with TransCl "3" fails with TP07.
		if (StringUtils.isEmpty(paramSet.getParameter("TransCl"))) {
			if(LogMode.isAppLogable()) {
				AppLogJournal.getInstance().writeLog("TransCl 미설정 오류입니다.", paramSet.getProcessID());
			}
			throw new ServiceException("TP05", "TransCl 미설정 오류입니다.");
		}else if(StringUtils.equals("1", paramSet.getParameter("OnOffCl")) &&
				!StringUtils.equals("1", paramSet.getParameter("TransCl"))) {
			if(LogMode.isAppLogable()) {
				AppLogJournal.getInstance().writeLog("TransCl 설정 오류입니다. 오프라인은 승인(1)만 " + " 설정 가능합니다. 현 설정값: " + paramSet.getParameter("TransCl").trim(), paramSet.getProcessID());
			}
			throw new ServiceException("TP06", "TransCl 허용하지않는 값을 설정하였습니다[오프라인].");
		}
		else if(StringUtils.equals("0", paramSet.getParameter("OnOffCl")) &&
				(!StringUtils.equals("0", paramSet.getParameter("TransCl")) &&
				 !StringUtils.equals("1", paramSet.getParameter("TransCl")) &&
				 !StringUtils.equals("2", paramSet.getParameter("TransCl")))) {
			if(LogMode.isAppLogable()) {
				AppLogJournal.getInstance().writeLog("TransCl 설정 오류입니다. 상태조회(0), 승인(1), 인증URL요청(2)만 " + " 설정 가능합니다. 현 설정값: " + paramSet.getParameter("TransCl").trim(), paramSet.getProcessID());
			}
			throw new ServiceException("TP07", "TransCl 허용하지않는 값을 설정하였습니다[온라인].");
		}
		
		/* 오프라인 거래는 AuthCd 필수 */
		if (StringUtils.isEmpty(paramSet.getParameter("AuthCd")) &&
				StringUtils.equals(paramSet.getParameter("OnOffCl"), "1")) {
			if(LogMode.isAppLogable()) {
				AppLogJournal.getInstance().writeLog("AuthCd 미설정 오류입니다.", paramSet.getProcessID());
			}
			throw new ServiceException("TP08", "AuthCd 미설정 오류입니다.");
		}
		
		// Only online approval (1) and online auth-URL requests (2) need a PaygateCode. An online
		// status query (0) and every offline body skip this block.
		if (StringUtils.equals("0", paramSet.getParameter("OnOffCl")) 
				&& (StringUtils.equals("1", paramSet.getParameter("TransCl"))
				 || StringUtils.equals("2", paramSet.getParameter("TransCl")))) {			
			if (StringUtils.isEmpty(paramSet.getParameter("PaygateCode"))) {
				if(LogMode.isAppLogable()) {
					AppLogJournal.getInstance().writeLog("PaygateCode 미설정 오류입니다.", paramSet.getProcessID());
				}
				throw new ServiceException("TP09", "PaygateCode 미설정 오류입니다.");
			}else {
				// The match is exact and case-sensitive, so "cnt" or "CNT " fails with TP10.
				if (!StringUtils.equals("CNT", paramSet.getParameter("PaygateCode")) &&
						!StringUtils.equals("CNQ", paramSet.getParameter("PaygateCode")) &&
						!StringUtils.equals("CNW", paramSet.getParameter("PaygateCode"))){
					if(LogMode.isAppLogable()) {
						AppLogJournal.getInstance().writeLog("PaygateCode 설정 오류입니다." +
								"Tenpay(CNT), QQPay(CNQ), WeChatPay(CNW)만 " + " 설정 가능합니다." + 
								" 현 설정값: " + paramSet.getParameter("PaygateCode").trim(), paramSet.getProcessID());
					}
					throw new ServiceException("TP10", "PaygateCode 설정 오류입니다.");
				}
			}
		}
		
		// An online status query is the only case where TID is required. For every other
		// OnOffCl/TransCl combination, TID is not checked here.
		if (StringUtils.equals("0", paramSet.getParameter("OnOffCl")) 
				&& StringUtils.equals("0", paramSet.getParameter("TransCl"))
				&& StringUtils.isEmpty(paramSet.getParameter("TID"))) {
			if(LogMode.isAppLogable()) {
				AppLogJournal.getInstance().writeLog("TID 미설정 오류입니다. 상태조회 시에는 TID값을 설정해 주세요.", paramSet.getProcessID());
			}
			throw new ServiceException("TP11", "TID 미설정 오류입니다.");
		}
	}	
}

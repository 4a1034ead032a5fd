/*
 * Validates a purchase-decision request by requiring TID, MID and BuyerAuthNum in that order. It
 * throws VC01, VC04 or VC05 for the first one that is null or empty. Failures are recorded through
 * writeLog, not errorLog, and only when application logging is enabled.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class BuyDecisionBodyMessageValidator implements BodyMessageValidator {

    @Override
    public void validate(ParameterSet<String, String> paramSet) throws ServiceException {

        if (StringUtils.isEmpty(paramSet.getParameter("TID")) == true) { // 거래 ID
            if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                AppLogJournal.getInstance().writeLog("거래TID 미설정 오류입니다.", paramSet.getProcessID());
            }
            throw new ServiceException("VC01", "거래TID 미설정 오류입니다."); // 거래TID 미설정 오류
        }

        if (StringUtils.isEmpty(paramSet.getParameter("MID")) == true) { // 상점ID
            if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                AppLogJournal.getInstance().writeLog("MID 미설정 오류입니다.", paramSet.getProcessID());
            }
            throw new ServiceException("VC04", "MID 미설정 오류입니다.");
        }

        // Only emptiness is tested here: a value of spaces counts as present, because isEmpty,
        // unlike isBlank, does not trim.
        if (StringUtils.isEmpty(paramSet.getParameter("BuyerAuthNum")) == true) { // 고객고유번호
            if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                AppLogJournal.getInstance().writeLog("고객고유번호 미입력 오류입니다.", paramSet.getProcessID());
            }
            throw new ServiceException("VC05", "고객고유번호 미입력 오류입니다.");
        }
    }
}

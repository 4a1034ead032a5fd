/*
 * Requires the three recurring-payment fields BillKey, CardInterest and CardQuota, checked in that
 * order. The first empty one is logged as an error when application logging is enabled, then
 * thrown as a ServiceException, so later fields are not examined.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class BillPayBodyMessageValidator implements BodyMessageValidator {

    @Override
    public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
        // 1. 정기결제시 빌키는 필수 값
        // 2. 정기결제시 카드 무이자 여부
        // 3. 정기결제시 무이자 할부개월

        if (StringUtils.isEmpty(paramSet.getParameter("BillKey")) == true) { // 빌키 설정 여부 체크
            if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                AppLogJournal.getInstance().errorLog("빌키 미설정 오류입니다.",paramSet.getProcessID());
            }
            throw new ServiceException("V501", "빌키 미설정 오류입니다."); // 빌키 미설정 오류
        }

        // A missing CardInterest and a missing CardQuota both raise V505, so only the message
        // tells them apart.
        if (StringUtils.isEmpty(paramSet.getParameter("CardInterest")) == true) { // 카드 무이자 여부 미설정
            if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                AppLogJournal.getInstance().errorLog("카드 무이자여부 미설정 오류입니다.",paramSet.getProcessID());
            }
            throw new ServiceException("V505", "카드 무이자여부 미설정 오류입니다.");
        }

        // CardQuota only has to be present; any nonempty text, such as "00" or "abc", passes.
        if (StringUtils.isEmpty(paramSet.getParameter("CardQuota")) == true) { // 할부개월
            if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                AppLogJournal.getInstance().errorLog("할부개월  미설정 오류입니다.",paramSet.getProcessID());
            }
            throw new ServiceException("V505", "할부개월 미설정 오류입니다.");
        }
    }
}

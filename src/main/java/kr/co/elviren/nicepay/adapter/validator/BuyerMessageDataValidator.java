/*
 * Checks the buyer fields of a payment request, with the required fields chosen by PayMethod.
 * Requests with PayMethod VBANKFVB01 or CARD_CAPTURE skip every check. All others need BuyerName,
 * and all but CASHRCPT also need BuyerTel and BuyerEmail. The first empty field is logged as an
 * error when application logging is enabled, then thrown with its own code.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class BuyerMessageDataValidator implements ParameterSetValidator{
    /**
     * 결제 요청시 필요한 구매자 정보 요청값을 검증한다.
     *
     * @throws kr.co.elviren.nicepay.adapter.exception.ServiceException
     */
    @Override
    public void validate(ParameterSet<String, String> paramSet) throws ServiceException {

        // A null PayMethod matches neither excluded value, so a request without one gets the full
        // checks.
        if ((!"VBANKFVB01".equals(paramSet.getParameter("PayMethod"))) && (!"CARD_CAPTURE".equals(paramSet.getParameter("PayMethod")))) { // VBANKFVB01, CARD_CAPTURE 가 아닌 경우만 검증
            if (StringUtils.isEmpty(paramSet.getParameter("BuyerName")) == true) { // 구매자이름 미설정
                if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                    AppLogJournal.getInstance().errorLog("구매자이름 미설정 오류입니다.",paramSet.getProcessID());
                }
                throw new ServiceException("V301", "구매자이름 미설정 오류입니다.");
            }

            // Example: PayMethod CASHRCPT with BuyerName set and no phone or email passes.
            // PayMethod CARD with the same fields fails with V303.
            if (("CASHRCPT".equals(paramSet.getParameter("PayMethod"))) == false) { // 결제수단이 현금영수증이 아닌경우만 구매자 정보 판단
                if (StringUtils.isEmpty(paramSet.getParameter("BuyerTel")) == true) { // 구매자 전화번호 미설정
                    if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                        AppLogJournal.getInstance().errorLog("구매자연락처 미설정 오류입니다.",paramSet.getProcessID());
                    }
                    throw new ServiceException("V303", "구매자연락처 미설정 오류입니다.");
                }

                if (StringUtils.isEmpty(paramSet.getParameter("BuyerEmail")) == true) { // 구매자 이메일 미설정
                    if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                        AppLogJournal.getInstance().errorLog("구매자메일주소 미설정 오류입니다.",paramSet.getProcessID());
                    }
                    throw new ServiceException("V304", "구매자메일주소 미설정 오류입니다.");
                }
            }
        }
    }

}

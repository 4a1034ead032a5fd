/*
 * Requires the account easy-pay fields only when no usable TrKey is sent; when TrKey is present,
 * nothing else is checked. EasyBankCode, EasyBankUserNo and EasyBankKey are tested in that order.
 * The first empty one raises VE01, VE02 or VE03, after an error log when application logging is
 * on.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class CMSBankBodyMessageValidator implements BodyMessageValidator {

    @Override
    public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
        //기본적인 TrKey 의 유효성을 체크한다.
        if (StringUtils.isBlank(paramSet.getParameter("TrKey")) || "null".equals(paramSet.getParameter("TrKey"))) {
            // TrKey is tested with isBlank, so a spaces-only TrKey or the literal "null" counts as
            // absent. The easy-pay fields use isEmpty, so spaces there count as present.
            if (StringUtils.isEmpty(paramSet.getParameter("EasyBankCode"))) {// 계좌간편결제 은행코드 미설정시
                if (LogMode.isAppLogable()) {
                    AppLogJournal.getInstance().errorLog("계좌간편결제 은행코드 미설정 오류입니다.", paramSet.getProcessID());
                }
                throw new ServiceException("VE01", "계좌간편결제 은행코드 미설정 오류입니다.");
            }

            if (StringUtils.isEmpty(paramSet.getParameter("EasyBankUserNo"))) {    // 계좌간편결제 회원일련번호 미설정시
                if (LogMode.isAppLogable()) {
                    AppLogJournal.getInstance().errorLog("계좌간편결제 회원일련번호 미설정 오류입니다.", paramSet.getProcessID());
                }
                throw new ServiceException("VE02", "계좌간편결제 회원일련번호 미설정 오류입니다.");
            }

            if (StringUtils.isEmpty(paramSet.getParameter("EasyBankKey"))) {    // 계좌간편결제 인증Key를 못받은경우
                if (LogMode.isAppLogable()) {
                    AppLogJournal.getInstance().errorLog("계좌간편결제 인증Key 미설정 오류입니다.", paramSet.getProcessID());
                }
                throw new ServiceException("VE03", "계좌간편결제 인증Key 미설정 오류입니다.");
            }
        }

    }
}

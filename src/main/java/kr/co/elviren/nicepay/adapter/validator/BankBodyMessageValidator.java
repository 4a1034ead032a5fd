/*
 * Rejects a bank request body only when it has neither a usable TrKey nor BankEncData. The error
 * is logged first when application logging is on.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class BankBodyMessageValidator implements BodyMessageValidator {

    @Override
    public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
        //기본적인 TrKey 의 유효성을 체크한다.
        if ((StringUtils.isEmpty(paramSet.getParameter("TrKey")) || "null".equals(paramSet.getParameter("TrKey")))
                && StringUtils.isEmpty(paramSet.getParameter("BankEncData"))) {
            // Example: TrKey "null" with BankEncData "" reaches here and raises V602. Any nonempty
            // TrKey other than "null" passes, even without BankEncData.
            if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("금융결제원 암호화 데이터 미설정오류입니다.",paramSet.getProcessID());
            throw new ServiceException("V602", "금융결제원 암호화 데이터 미설정 오류입니다.");
        }
    }
}

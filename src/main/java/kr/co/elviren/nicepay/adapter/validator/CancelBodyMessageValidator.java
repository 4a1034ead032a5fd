/*
 * Validates a cancel request by checking CancelAmt, CancelMSG, MID and PayMethod in that order,
 * throwing on the first problem found. CancelAmt must also parse as a long, while the other fields
 * only need to be nonempty. Each failure is written to the error log first when application
 * logging is enabled.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class CancelBodyMessageValidator implements BodyMessageValidator
{
    @Override
    public void validate(ParameterSet<String, String> parameterSet) throws ServiceException {

        if (StringUtils.isEmpty(parameterSet.getParameter("CancelAmt")) == true) { // 취소금액
            if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                AppLogJournal.getInstance().errorLog("취소금액 미설정 오류입니다.",parameterSet.getProcessID());
            }
            throw new ServiceException("V801", "취소금액 미설정 오류입니다.");
        } else {
            // Long.parseLong accepts an optional sign, so "-500" and "+500" pass. Values such as
            // "1,000", "10.5", " 100" and anything beyond the long range fail.
            try { // 아니면.. 숫자인지를 판단한다.
                Long.parseLong(parameterSet.getParameter("CancelAmt"));
            } catch(Exception e) // 에러발생시
            {
                if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                    AppLogJournal.getInstance().errorLog("취소금액 설정 오류입니다.",parameterSet.getProcessID());
                }
                // The empty and unparsable cases share V801 and differ only in their message.
                throw new ServiceException("V801", "취소금액 설정 오류입니다.");
            }
        }

        if (StringUtils.isEmpty(parameterSet.getParameter("CancelMSG")) == true) { // 취소사유
            if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                AppLogJournal.getInstance().errorLog("취소사유 미설정 오류입니다.",parameterSet.getProcessID());
            }
            throw new ServiceException("V802", "취소사유 미설정 오류입니다.");
        }

        if (StringUtils.isEmpty(parameterSet.getParameter("MID")) == true) { // 상점ID
            if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                AppLogJournal.getInstance().errorLog("상점ID 미설정 오류입니다.",parameterSet.getProcessID());
            }
            throw new ServiceException("V201", "상점ID 미설정 오류입니다.");
        }

        if (StringUtils.isEmpty(parameterSet.getParameter("PayMethod")) == true) { // 취소서비스일경우 결제수단정보가 미설정인경우!!
            if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                AppLogJournal.getInstance().errorLog("지불수단이 설정되지 않았습니다. 취소 서비스일 경우 BANK, CARD, CELLPHONE 이 중 하나를 설정해야 합니다.",parameterSet.getProcessID());
            }
            // The log line names BANK, CARD and CELLPHONE, but any nonempty PayMethod is accepted
            // here.
            throw new ServiceException("V103", "지불수단을 설정하지 않았습니다.");
        }
    }

}

package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

/**
 * Bank code and account number are always required; TransCl then decides between account holder
 * name and expiry date.
 */
public class BulkVBankAccountCheckBodyMessageValidator implements BodyMessageValidator {

    @Override
    public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
        // VbankBankCode - 필수
        if (StringUtils.isEmpty(paramSet.getParameter("VbankBankCode")) == true) { // 가상계좌 은행코드
            if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                AppLogJournal.getInstance().writeLog("가상계좌 은행코드 미 설정 오류입니다.",paramSet.getProcessID());
            }
            throw new ServiceException("FVB1", "가상계좌 은행코드 미 설정 오류입니다.");
        }

        // VbankNum - 필수
        if (StringUtils.isEmpty(paramSet.getParameter("VbankNum")) == true) { // 가상계좌번호
            if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                AppLogJournal.getInstance().writeLog("가상계좌번호 미 설정 오류입니다.",paramSet.getProcessID());
            }
            throw new ServiceException("FVB2", "가상계좌번호 미 설정 오류입니다.");
        }

        // 거래구분 - TransCl
        if ("1".equals(StringUtils.trim(paramSet.getParameter("TransCl")))) { // TransCl 이 1 인 경우 예금주명 필수
            if (StringUtils.isEmpty(paramSet.getParameter("VBankAccountName")) == true) { // 가상계좌 예금주명
                if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                    AppLogJournal.getInstance().writeLog("가상계좌 입금 예금주명 미 설정 오류입니다.",paramSet.getProcessID());
                }
                throw new ServiceException("FVB6", "가상계좌 입금 예금주명 미 설정 오류입니다.");
            }
        } else { // 그 외에는 입금마감일자 필수
            // Any TransCl other than "1", including an empty or missing one, requires the expiry date.
            if (StringUtils.isEmpty(paramSet.getParameter("VbankExpDate")) == true) { // 입금마감일자
                if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                    AppLogJournal.getInstance().writeLog("입금 마감일자 미 설정 오류입니다.",paramSet.getProcessID());
                }
                throw new ServiceException("FVB3", "입금 마감일자 미 설정 오류입니다.");
            }
        }

        // Only the exact value "1" turns on the escrow checks; TransType is not trimmed, so " 1"
        // skips them.
        if ("1".equals(paramSet.getParameter("TransType"))) // 에스크로로 거래설정인경우.. 에스크로 구매자인증 번호랑 구매자 이메일이 필수
        {
            if (StringUtils.isEmpty(paramSet.getParameter("BuyerAuthNum")) == true) { // 에스크로 구매자인증번호
                if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                    AppLogJournal.getInstance().writeLog("에스크로 인증값 설정 오류입니다.",paramSet.getProcessID());
                }
                throw new ServiceException("FVB4", "에스크로 인증값 설정 오류입니다.");
            }
            if (StringUtils.isEmpty(paramSet.getParameter("BuyerEmail")) == true) { // 에스크로 구매자이메일
                if (LogMode.isAppLogable()) { // 어플리케이션로그 작성
                    AppLogJournal.getInstance().writeLog("에스크로 이메일 설정 오류입니다.",paramSet.getProcessID());
                }
                throw new ServiceException("FVB5", "에스크로 이메일 설정 오류입니다.");
            }
        }
    }
}

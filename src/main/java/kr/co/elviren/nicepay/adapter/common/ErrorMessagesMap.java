/*
 * Maps short error codes to fixed Korean user-facing messages, so callers can turn a code into
 * display text. The table is filled once by the static initializer when the class loads and is
 * only read afterwards. Callers can test for a code with containsErrorCode, or call
 * getErrorMessage, which always returns some text.
 */
package kr.co.elviren.nicepay.adapter.common;

import java.util.Hashtable;

/**
 * Declared abstract and has only static members, so it is used only through the class name, never
 * as an instance.
 */
public abstract class ErrorMessagesMap {
    /**
     * Filled only inside the static block and never changed later, so reads after class loading
     * see the complete table; Hashtable also synchronizes each call.
     */
    private final static Hashtable<String, String> errorMap = new Hashtable<String, String>();
    static {


        // Each code is a one-letter group prefix plus three characters, e.g. S999 or VA13;
        // different codes such as VA02 and VB02 may carry the same text.
        errorMap.put("S999", "XX기타오류가 발생하였습니다.");
        errorMap.put("S001", "요청템플릿이 존재하지 않습니다.");
        errorMap.put("S002", "응답템플릿이 존재하지 않습니다.");

        /* Transmission Error */
        errorMap.put("T001", "수신메시지 인코딩 중 예외가 발생하였습니다.");
        errorMap.put("T002", "비정상적인 수신 전문입니다.");
        errorMap.put("T003", "수신데이터 파싱 중 예외가 발생하였습니다.");
        errorMap.put("T004", "요청 전문의 헤더부 생성 중 오류가 발생하였습니다.");
        errorMap.put("T005", "요청 전문의 바디부 생성 중 오류가 발생하였습니다.");
        errorMap.put("T006", "송신메시지 인코딩 중 예외가 발생하였습니다.");


        errorMap.put("X001", "서버 도메인명이 잘못 설정되었습니다.");
        errorMap.put("X002", "서버로 소켓 연결 중 오류가 발생하였습니다.");
        errorMap.put("X003", "전문 수신 중 오류가 발생하였습니다.");
        errorMap.put("X004", "전문 송신 중 오류가 발생하였습니다.");
        errorMap.put("X005", "전문 수신 시간이 지연되었습니다.");
        errorMap.put("X006", "서버 처리 시간이 지연되었습니다.");

        /* Application Error */
        errorMap.put("V005", "지원하지 않는 지불수단입니다.");
        errorMap.put("V101", "암호화 플래그 미설정 오류입니다.");
        errorMap.put("V102", "서비스모드를 설정하지 않았습니다.");
        errorMap.put("V103", "지불수단을 설정하지 않았습니다.");
        errorMap.put("V104", "상품개수 미설정 오류입니다.");
        errorMap.put("V201", "상점ID 미설정 오류입니다.");
        errorMap.put("V202", "LicenseKey 미설정 오류입니다.");
        errorMap.put("V203", "통화구분 미설정 오류입니다.");
        errorMap.put("V205", "MallIP 미설정 오류입니다.");
        errorMap.put("V301", "구매자이름 미설정 오류입니다.");
        errorMap.put("V303", "구매자연락처 미설정 오류입니다.");
        errorMap.put("V304", "구매자메일주소 미설정 오류입니다.");
        errorMap.put("V401", "상품명 미설정 오류입니다.");
        errorMap.put("V402", "상품금액 미설정 오류입니다.");
        errorMap.put("V501", "카드형태 미설정 오류입니다.");
        errorMap.put("V503", "카드코드 미설정 오류입니다.");
        errorMap.put("V505", "카드무이자여부 미설정 오류입니다.");
        errorMap.put("V506", "카드인증구분 미설정 오류입니다.");
        errorMap.put("V507", "카드형태 설정 오류입니다.");
        errorMap.put("V508", "카드형태 허용하지 않는 값을 설정하였습니다.");
        errorMap.put("V510", "유효기간 미설정 오류입니다.");
        errorMap.put("V511", "유효기간 허용하지 않는 값을 설정하였습니다.");
        errorMap.put("V512", "유효기간의 월 형태가 잘못 설정되었습니다.");
        errorMap.put("V513", "카드 비밀번호 미입력 오류입니다.");
        errorMap.put("V602", "금융결제원 암호화 데이터 미설정 오류입니다.");
        errorMap.put("V701", "가상계좌입금q만료일 미설정 오류입니다.");

        errorMap.put("VE01", "계좌간편결제 은행코드 미설정 오류입니다.");
        errorMap.put("VE02", "계좌간편결제 회원일련번호 미설정 오류입니다.");
        errorMap.put("VE03", "계좌간편결제 인증Key 미설정 오류입니다.");

        errorMap.put("VA01", "거래KEY 미설정 오류입니다.");
        errorMap.put("VA02", "이통사구분 미설정 오류입니다.");
        errorMap.put("VA03", "SMS승인번호 미설정 오류입니다.");
        errorMap.put("VA04", "업체TID 미설정 오류입니다.");
        errorMap.put("VA05", "휴대폰번호 미설정 오류입니다.");
        errorMap.put("VA09", "고객고유번호(주민번호,사업자번호) 미설정 오류입니다.");
        errorMap.put("VA10", "ENCODE 업체TID 미설정 오류입니다.");
        errorMap.put("VA11", "상품구분코드 미설정 오류입니다.");
        errorMap.put("VA12", "모빌PhoneID 미설정 오류입니다.");
        errorMap.put("VA13", "모빌RecKey 미설정 오류입니다.");

        errorMap.put("VB02", "이통사구분 미설정 오류입니다.");
        errorMap.put("VB05", "휴대폰번호 미설정 오류입니다.");
        errorMap.put("VB09", "고객고유번호(주민번호,사업자번호) 미설정 오류입니다.");
        errorMap.put("VB10", "고객 IP 미설정 오류입니다.");

        errorMap.put("VC01", "거래TID 미설정 오류입니다.");
        errorMap.put("VC02", "운송장번호 미설정 오류입니다.");
        errorMap.put("VC03", "등록자명 미설정 오류입니다.");
        errorMap.put("VC04", "MID 미설정 오류입니다.");
        errorMap.put("VC05", "고객고유번호 미입력 오류입니다.");

        errorMap.put("V801", "취소금액 미설정 오류입니다.");
        errorMap.put("V802", "취소사유 미설정 오류입니다.");

        errorMap.put("C001", "암호화 중 오류가 발생하였습니다.");
        errorMap.put("C002", "복호화 중 오류가 발생하였습니다.");

    }

    /**
     * Because Hashtable rejects null keys, passing null throws NullPointerException instead of
     * returning false.
     */
    public static boolean containsErrorCode(String errCode) {
        return errorMap.containsKey(errCode);
    }

    /**
     * Falls back to a default text for any unknown code, so callers never get null back for a
     * non-null code; a null code still throws NullPointerException.
     */
    public static String getErrorMessage(String errCode) {
        if (errorMap.containsKey(errCode)) {
            return errorMap.get(errCode);
        } else {
            // This fallback is a literal here and is not read from the map, so editing the S999
            // entry does not change it.
            return "기타오류가 발생하였습니다.";
        }
    }
}

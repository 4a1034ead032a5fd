package kr.co.elviren.nicepay.adapter.common;

/**
 * Holds only static codes and is never meant to be instantiated. Each constant's value equals its
 * name, so a code can be logged or compared by its name. Changing a value needs dependent classes
 * recompiled, because string constants are inlined.
 */
public abstract class ErrorCodes {

    //System Error - string
    public static final String S999 	= "S999";
    public static final String S001  	= "S001";
    public static final String S002  	= "S002";

    // Tcp Connection ErrorCode
    public static final String T001		= "T001";
    public static final String T002		= "T002";
    public static final String T003		= "T003";
    public static final String T004		= "T004";
    public static final String T005		= "T005";
	public static final String T006		= "T006";

    // Process Error ErrorCode
    public static final String X001		= "X001";
    public static final String X002		= "X002";
    public static final String X003		= "X003";
    public static final String X004		= "X004";
    public static final String X005		= "X005";
    public static final String X006		= "X006";

    // Validation Error Code
    // General
    public static final String V005		= "V005";

    public static final String V101		= "V101"; // 지불수단 확인
    public static final String V102		= "V102"; // 취소패스워드
    public static final String V103		= "V103"; // 서비스모드 확인
    public static final String V104		= "V104"; // 거래번호 확인

    //CARD
    public static final String V201		= "V201"; // 카드번호
    public static final String V202		= "V202"; // 할부개월
    public static final String V203		= "V203"; // 구매자정보
    public static final String V205		= "V205"; // 카드정보

    //IPG-C
    public static final String V301		= "V301";
    public static final String V303		= "V303";
    public static final String V304		= "V304";

    //BANK
    public static final String V401		= "V401";
    public static final String V402		= "V402";

    // VBank
    public static final String V501		= "V501"; // VBankCmd
    public static final String V503		= "V503";
    public static final String V505		= "V505";
    public static final String V506		= "V506";
    public static final String V507		= "V507";
    public static final String V508		= "V508";
    public static final String V510		= "V510";
    public static final String V511		= "V511";
    public static final String V512		= "V512";
    public static final String V513		= "V513";

    //BILL.
    public static final String V602		= "V602"; //BillTupe


    // Code
    public static final String V701		= "V701";

    // Auth Response Error Code
    public static final String VA01		= "VA01";
    public static final String VA02		= "VA02";
    public static final String VA03		= "VA03";
    public static final String VA04		= "VA04";
    public static final String VA05		= "VA05";
    public static final String VA09		= "VA09"; // CashReceipt 오류코드
    public static final String VA10		= "VA10"; // CashReceipt 오류코드
    public static final String VA11		= "VA11"; // CashReceipt 오류코드
    public static final String VA12		= "VA12"; // CashReceipt 오류코드
    public static final String VA13		= "VA13"; // CashReceipt 오류코드

    // Bank Response Error Code
    public static final String VB02		= "VB02"; // 계좌이체
    public static final String VB05		= "VB05"; // CashReceipt 오류코드
    public static final String VB09		= "VB09"; // CashReceipt 오류코드
    public static final String VB10		= "VB10"; // CashReceipt 오류코드

    // Vbank Response Error Code
    public static final String VC01		= "VC01";
    public static final String VC02		= "VC02";
    public static final String VC03		= "VC03";
    public static final String VC04		= "VC04";
    public static final String VC05		= "VC05";

	//Bill Respnose Error Code
	public static final String V801		= "V801";
	public static final String V802		= "V802";

    //CMS Respinse Error Code
    public static final String VE01     = "VE01";
    public static final String VE02     = "VE02";
    public static final String VE03     = "VE03";

    // Response Error Code
    public static final String C001     = "C001";
    public static final String C002		= "C002";

}

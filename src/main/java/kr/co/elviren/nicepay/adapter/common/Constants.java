/*
 * Collects the fixed strings and numbers shared by the adapter: key strings such as PayMethod, Amt
 * or TID, code values for payment methods, service modes, card types and service identifiers, host
 * strings and ports, socket timing values and the names of Java system properties. Nothing here
 * runs; other classes read these values by name. Every field except TRACE_ROUTE_COUNT is static
 * final with a literal initialiser, so Java treats it as a compile-time constant and copies its
 * value into each class that reads it; after changing one, recompile those readers too. Several
 * codes share the same text across groups, so a value is only meaningful together with the key it
 * is paired with.
 */
package kr.co.elviren.nicepay.adapter.common;

/**
 * Declared abstract and holding only static fields, so it cannot be instantiated directly and each
 * value is read as Constants.NAME.
 */
public abstract class Constants {

    /**
     * The release number inside this version string is repeated in the module-info string two
     * lines below, so both need updating together.
     */
    public static final String NICEPAY_VERSION				= "Nicepay Java V.nicepay_tx-0.9.9.28_20190702";
    public static final String NICEPAY_MODULE_CL			= "TX";
    public static final String NICEPAY_MODULE_INFO			= "JAVA_TX_0.9.9.28";
    /**
     * Host targets are kept as plain strings, most in numeric dotted form and one as a host name,
     * so nothing in this class resolves or validates them.
     */
    public static final String NICEPAY_DOMAIN_NAME			= "203.0.113.1";
	public static final String NICEPAY_PG_DOMAIN 			= "connect.pg.example";
    public static final String NICEPAY_TEST_DOMAIN_NAME	    = "203.0.113.13";
    public static final String NICEPAY_PG1_DOMAIN_NAME	    = "172.20.141.11";
    public static final String NICEPAY_PG2_DOMAIN_NAME	    = "172.20.141.12";
    public static final String NICEPAY_SANGIL_DOMAIN_NAME	= "172.31.141.32";
    /**
     * Unlike every other field this one is neither final nor initialised, so it starts at 0, is
     * shared by all code in the class loader and can be changed at runtime; it is also not inlined
     * into readers the way the constants are.
     */
    public static int TRACE_ROUTE_COUNT;
    /**
     * The normal and test listen ports hold the same number, so switching which of the two
     * constants is read does not change the port; of the three listen ports, the capture port is
     * the only different one.
     */
    public static final int NICEPAY_ADAPTOR_LISTEN_PORT	    = 9001;
    public static final int NICEPAY_ADAPTOR_TEST_LISTEN_PORT= 9001;
	public static final int NICEPAY_ADAPTOR_CAPUTRE_LISTEN_PORT= 9407;

    /**
     * Two encryption-mode codes with distinct values; they are code values, whereas ENC_MODE
     * further down is the key string EncMode itself.
     */
    public static final String ENC_MODE_TRIPLEDES			= "S10";
    public static final String ENC_MODE_SHA256              = "S12";

    // 지불수단
    public static final String PAY_METHOD 					= "PayMethod";
    /**
     * Payment-method codes are upper-case words, and Java string equality is case-sensitive, so a
     * lower-case card would be a different value.
     */
    public static final String CARD_PAY_METHOD				= "CARD";
    public static final String BANK_PAY_METHOD				= "BANK";
    public static final String VBANK_PAY_METHOD				= "VBANK";
    public static final String CELLPHONE_PAY_METHOD			= "CELLPHONE";
    public static final String GIFT_NICE_PAY_METHOD			= "GIFT_NICE";
    public static final String GIFT_SSG_PAY_METHOD			= "GIFT_SSG";
    /**
     * Despite its longer field name the value is only MULTI; match on the value, not the name.
     */
    public static final String MULTI_SSG_PAY_METHOD			= "MULTI";
    public static final String GIFT_NICE_REAMT_METHOD		= "GIFT_NICE_REAMT";
    public static final String CPBILL_PAY_METHOD    = "CPBILL"; // 기명식선불
	public static final String BILL_PAY_METHOD    = "BILL"; //후불결제
	public static final String CARD_CAPTURE_PAY_METHOD    = "CARD_CAPTURE"; //ISP 결제캡쳐

    //DS 전용
    public static final String TENPAY_PAY_METHOD = "TENPAY"; // TenPay
    /**
     * Holds the same text as the constant just above, so comparing a method string against either
     * matches both; their service codes further down differ (20 versus 22).
     */
    public static final String QQPAY_PAY_METHOD = "TENPAY"; // QQPay
    public static final String ALIPAY_PAY_METHOD = "ALIPAY"; // AliPay
	public static final String BANK_SSG_PAY_METHOD = "SSG_BANK"; // bank에 SSG틀로 발송 
	public static final String GIFT_CULT_PAY_METHOD			= "GIFT_CULT"; //문화상품권
	public static final String CMS_BANK_PAY_METHOD          = "CMS_BANK"; //계좌실시간이체(출금동의) 

    // Escrow 관련
    public static final String ESCROW_DELIVERY_REGISTER		= "DELVREG";
    /**
     * Escrow action codes are seven-letter strings; the escrow service-mode code EW0 is separate
     * and sits with the service codes below.
     */
    public static final String ESCROW_BUY_DECISION			= "BUYDECN";
    public static final String ESCROW_BUY_REJECT			= "BUYREJT";

    // 서비스 모드
    public static final String SERVICE_MODE					= "SERVICE_MODE";
	/**
	 * Service-mode code values, distinct from the key string SERVICE_MODE above.
	 */
	public static final String PAY_SERVICE_CODE				= "PY0";
    public static final String CANCEL_SERVICE_CODE			= "CL0";
    /**
     * At four characters this is longer than the three-character codes around it, and API has no
     * digit, so code that slices or pads these values must not assume a fixed width.
     */
    public static final String MULTI_CANCEL_SERVICE_CODE	= "MCL0";
    public static final String CELLPHONE_REG_ITEM			= "CP0";	// 상품등록(기본CP + 1)
    public static final String CELLPHONE_SELF_DLVER			= "CP1";	// 휴대폰개별전송
    public static final String CELLPHONE_SMS_DLVER			= "CP2";	// SMS아이템번호전송
    public static final String CELLPHONE_ITEM_CONFM			= "CP4";	// 아이템번호 승인
    public static final String ESCROW_SERVICE_CODE			= "EW0";
    public static final String API_SERVICE_CODE              = "API";    // 검증/기타

    // 채번/공통 정보
    public static final String VERSION 						= "Version";
    public static final String ENC_FLAG 					= "EncFlag";
    public static final String ENC_MODE 					= "EncMode";

    // 거래정보 관련
    public static final String GOODS_CNT 					= "GoodsCnt";
    public static final String GOODS_NAME					= "GoodsName";
    /**
     * The key text differs from the field name here (GOODS_AMT holds Amt), so search for the
     * quoted value when tracing a key through the code.
     */
    public static final String GOODS_AMT					= "Amt";
    public static final String MOID 						= "Moid";
    public static final String CURRENCY						= "Currency";

    // 가맹점환경 관련
    public static final String MID 							= "MID";
    /**
     * Another key whose text differs from its field name: MERCHANT_KEY holds LicenseKey.
     */
    public static final String MERCHANT_KEY					= "LicenseKey";
    public static final String ENCODE_KEY					= "EncodeKey";
    public static final String MALL_IP						= "MallIP";
    public static final String RETURN_URL 					= "ReturnURL";

    // 구매자정보
    public static final String MALL_USER_ID					= "MallUserID";
    public static final String BUYER_NAME					= "BuyerName";
    /**
     * Field names use NO while the values use Num, as with CARD_NO below; the value is what counts
     * when matching.
     */
    public static final String BUYER_AUTH_NO				= "BuyerAuthNum";
    public static final String BUYER_TEL					= "BuyerTel";
    public static final String BUYER_EMAIL					= "BuyerEmail";
    public static final String PARENT_EMAIL					= "ParentEmail";
    public static final String BUYER_ADDRESS 				= "BuyerAddr";
    public static final String BUYER_POST_NO 				= "BuyerPostNo";

    // 카드정보
    public static final String CARD_TYPE 					= "CardType";
    public static final String CARD_CODE					= "CardCode";
    public static final String CARD_NO 						= "CardNum";
    public static final String CARD_AUTH_FLAG				= "AuthFlag";
    public static final String CARD_KEYIN_CL				= "KeyInCl";
    public static final String CARD_AUTH_TYPE				= "AuthType";
    public static final String CARD_QUOTA 					= "CardQuota";
    public static final String CARD_INTEREST 				= "CardInterest";
    public static final String CARD_EXPIRE 					= "CardExpire";
    public static final String CARD_PWD 					= "CardPwd";
    public static final String CARD_POINT 					= "CardPoint";
    public static final String CARD_XID 					= "CardXID";
    public static final String CARD_ECI 					= "CardECI";
    public static final String CARD_CAVV 					= "CardCAVV";
    /**
     * This value starts with a lower-case letter, unlike the keys around it; string equality is
     * case-sensitive, so it must be matched exactly as written.
     */
    public static final String CARD_JOIN_CODE				= "joinCode";	// 본인인증정보

    // ISP 카드정보
    public static final String ISP_PGID 					= "ISPPGID";
    public static final String ISP_CODE 					= "ISPCode";
    public static final String ISP_SESSION_KEY 				= "ISPSessionKey";
    public static final String ISP_ENC_DATA 				= "ISPEncData";
    /**
     * These six keys switch to upper case with underscores, unlike the camel-case ISP keys just
     * above, so the naming style of a key cannot be assumed from its group.
     */
    public static final String ISP_NOINT_INF				= "ISP_NOINT_INF";
    public static final String ISP_QUOTA_INF				= "ISP_QUOTA_INF";
    public static final String ISP_NOINT					= "ISP_NOINT";
    public static final String ISP_QUOTA					= "ISP_QUOTA";
    public static final String ISP_CARDCODE					= "ISP_CARDCODE";
    public static final String ISP_CONAME					= "ISP_CONAME";

    // 쿠폰정보
    public static final String COUPON_ID					= "CouponId";
    public static final String COUPON_AMT					= "CouponAmt";
    public static final String CVC						    = "CVC";
    // 에스크로정보
    public static final String ESCROW_CUST_FEE				= "EscrowCustFee";

    // 계좌/가상계좌정보
    public static final String BANK_CODE 					= "BankCode";
    public static final String BANK_NAME 					= "BankName";
    public static final String BAR_CD 						= "BarCd";
    public static final String BANK_ENC_DATA 				= "BankEncData";
    /**
     * The same text VbankExpDate is also held by EXP_DATE in the virtual-account group, so both
     * constants name one key; changing one without the other would split them.
     */
    public static final String VBANK_EXPIRE_DATE 			= "VbankExpDate";
    public static final String VBANK_EXPIRE_TIME 			= "VbankExpTime";

    // 취소정보
    public static final String CANCEL_AMT 					= "CancelAmt";
    public static final String CANCEL_MSG 					= "CancelMSG";
    public static final String CANCEL_PWD 					= "CancelPwd";
    public static final String CANCEL_IP 					= "CancelIP";
    public static final String CANCEL_ID 					= "CancelID";
    public static final String CANCEL_REQ_NAME 				= "CancelReqName";
    public static final String CANCEL_SERVER_NAME 			= "CancelServerName";


    // 암호화필드
    public static final String SECURE_PARAMS				= "SECURE_PARAMS";

    // 상수 값
    public static final String PERSONAL_CARD_TYPE			= "01";
    /**
     * The card-type codes 01 to 03 are two-digit strings; 01 also appears as a card auth type, a
     * service code and a key-in class, so the value alone does not say which field it belongs to.
     */
    public static final String BUSINESS_CARD_TYPE			= "02";
    public static final String FOREIGN_CARD_TYPE			= "03";

    /**
     * Single-digit codes; 0 and 1 recur with other meanings in the next group, so they are only
     * meaningful with their key.
     */
    public static final String CREDIT_CARD					= "0";
    public static final String CHECK_CARD					= "1";

    public static final String EACH_BY_CARD_SERVICE			= "0";
    public static final String KEYIN						= "1";
    public static final String KEYIN_AUTH					= "2";

    /**
     * Auth-type codes reuse the two-digit form of the card types: CARD_AUTH_TYPE_KEYIN and
     * PERSONAL_CARD_TYPE are both 01.
     */
    public static final String CARD_AUTH_TYPE_KEYIN			= "01";
    public static final String CARD_AUTH_TYPE_ISP			= "02";
    public static final String CARD_AUTH_TYPE_VISA3D		= "03";

    /**
     * Service-identifier codes whose value equals the field name, in 01/02 pairs; the inline
     * comments further down show that the suffix meaning varies by pair (for FCC, 01 is a
     * settlement conversion and 02 an approval, while FTP, FSB and FAP use 02 for cancellation),
     * so don't infer meaning from the suffix alone.
     */
    public static final String NPG01FCD01					= "NPG01FCD01";
    public static final String NPG01FCD02					= "NPG01FCD02";
    public static final String NPG01FBK01					= "NPG01FBK01";
    public static final String NPG01FBK02					= "NPG01FBK02";
    public static final String NPG01FVK01					= "NPG01FVK01";
    public static final String NPG01FVK02					= "NPG01FVK02";
    public static final String NPG01FCP01					= "NPG01FCP01";
    public static final String NPG01FCP02					= "NPG01FCP02";
    public static final String NPG01FCB01					= "NPG01FCB01";
    public static final String NPG01FCB02					= "NPG01FCB02";
    public static final String NPG01FBR01					= "NPG01FBR01";
    public static final String NPG01FBR02					= "NPG01FBR02";
    public static final String NPG01IPGC1					= "NPG01IPGC1";
    public static final String NPG01IPGC2					= "NPG01IPGC2";
    public static final String NPG01MLC01					= "NPG01MLC01";
    public static final String NPG01MLC02					= "NPG01MLC02";
    public static final String NPG01FER01					= "NPG01FER01";
    public static final String NPG01FER02					= "NPG01FER02";
    public static final String NPG01FED01					= "NPG01FED01";
    public static final String NPG01FED02					= "NPG01FED02";
    public static final String NPG01FEF01					= "NPG01FEF01";
    public static final String NPG01FEF02					= "NPG01FEF02";
    public static final String NPG01FCH01					= "NPG01FCH01";
    public static final String NPG01FCH02					= "NPG01FCH02";
    public static final String NPG01FVB01					= "NPG01FVB01";
    public static final String NPG01FVB02					= "NPG01FVB02";
    public static final String NPG01FGP01					= "NPG01FGP01";
    public static final String NPG01FGP02					= "NPG01FGP02";
    public static final String NPG01FGQ01					= "NPG01FGQ01";
    public static final String NPG01FGQ02					= "NPG01FGQ02";
    public static final String NPG01FCC01					= "NPG01FCC01"; // CPBILL(선불정산전환) 서비스아이디
    public static final String NPG01FCC02					= "NPG01FCC02"; // CPBILL(선불결제승인) 서비스아이디
    public static final String NPG01MLT01					= "NPG01MLT01"; // MULTI(멀티CASE결제승인) 서비스아이디
    public static final String NPG01MLT02					= "NPG01MLT02"; // MULTI(멀티CASE결제승인취소) 서비스아이디
    public static final String NPG01FTP01					= "NPG01FTP01"; // 치앙텐결제승인번호
    public static final String NPG01FTP02					= "NPG01FTP02"; // 치앙텐 결제취소번호
    public static final String NPG01FSB01					= "NPG01FSB01"; // SSG계좌이체
    public static final String NPG01FSB02					= "NPG01FSB02"; // SSG거래 취소번호
    public static final String NPG01FAP01					= "NPG01FAP01"; // 알리페이승인번호
    public static final String NPG01FAP02					= "NPG01FAP02"; // 알리페이 결제취소번호
    public static final String NPG01FEB01					= "NPG01FEB01";
    public static final String NPG01FEB02					= "NPG01FEB02";

	// AutoBill에 필요한 Key
    public static final String ID								= "ID";
    /**
     * The field is named EDIT_DATE but its value is EdiDate, without the t; use the value when
     * matching.
     */
    public static final String EDIT_DATE						= "EdiDate";
    public static final String LENGTH							= "Length";
    public static final String TID								= "TID";
    public static final String TID_TAIL							= "TidTail";
    public static final String ERROR_SYSTEM						= "ErrorSys";
    public static final String ERROR_CODE						= "ErrorCD";
    public static final String ERROR_MSG						= "ErrorMsg";
    /**
     * End minus start equals the size (30 - 24 = 6), so a half-open range such as
     * String.substring(24, 30) yields exactly six characters; keep the three in step if one of
     * them changes.
     */
    public static final int LENGTH_START_POS					= 24;
    public static final int LENGTH_END_POS						= 30;
    public static final int LENGTH_MSG_SIZE						= 6;

    // 암호화
    public static final String ENCRYPT_DATA						= "EncryptData";
    /**
     * Numbered variants sit beside the plain key; the three are separate keys, not one key with an
     * index, and the same holds for the sign keys below.
     */
    public static final String ENCRYPT_DATA1					= "EncryptData1";
    public static final String ENCRYPT_DATA2					= "EncryptData2";

    // 무결성
    public static final String SIGN_DATA						= "SignData";
    public static final String SIGN_DATA1						= "SignData1";
	public static final String SIGN_DATA2						= "SignData2";

    // 기타 에러 메시지
    public static final String ETC_ERROR_MESSAGE				= "기타오류가 발생하였습니다.";

    // 소켓 옵션
    public static final int SOCKET_SO_TIMEOUT				= 30000;
    /**
     * No unit is stated for these timing values; relative to one another, connect is the shortest,
     * and delay, at 60000, is exactly twice the socket value of 30000.
     */
    public static final int CONNECT_TIMEOUT					= 5000;
    public static final int DELAY_TIMEOUT					= 60000;

    // Java System Properties
    public static final String EVENT_LOG					= "EVENT_LOG";
    /**
     * These are names to look up, not values: EVENT_LOG, APP_LOG and the rest are the property
     * names themselves.
     */
    public static final String APP_LOG						= "APP_LOG";
    public static final String NICEPAY_LOG_HOME				= "NICEPAY_LOG_HOME";
    public static final String USE_DOMAIN					= "USE_DOMAIN";
    /**
     * CONNECT_TIMEOUT_PARAM holds the text CONNECT_TIMEOUT, which matches the name of the int
     * constant above but is a separate String; the compiler does not link the two.
     */
    public static final String CONNECT_TIMEOUT_PARAM		= "CONNECT_TIMEOUT";
    public static final String RECEIVE_TIMEOUT_PARAM		= "RECEIVE_TIMEOUT";
    public static final String DELAY_TIMEOUT_PARAM			= "DELAY_TIMEOUT";
	public static final String RECEIVE_TIMEOUT_CL			= "RECEIVE_TIMEOUT_CL";
    /**
     * Java does not interpolate string literals, so this value is the literal text including the
     * dollar sign and braces; any replacement has to be done by code that searches for this exact
     * text.
     */
    public static final String LOG_DIRECTORY_CONF_NAME		= "${nicepay.log.dir}";

    // 휴대폰결제 관련
    public static final String CP_ID						= "CPID";
    /**
     * Phone-payment keys mix styles: CPID and CPPWD are all upper case while ItemType and the rest
     * are camel case, and exact case counts.
     */
    public static final String CP_PWD						= "CPPWD";
    public static final String ITEM_TYPE					= "ItemType";
    public static final String ITEM_COUNT					= "ItemCount";
    public static final String ITEM_INFO					= "ItemInfo";
    public static final String SERVICE						= "Service";
    public static final String EMAIL						= "Email";
    public static final String IPADDR						= "IPAddr";
    public static final String SERVER_INFO					= "ServerInfo";
    public static final String DST_ADDR						= "DstAddr";
    public static final String IDEN							= "Iden";
    public static final String CARRIER						= "Carrier";
    public static final String SMS_OTP						= "SmsOTP";
    public static final String ENCODED_TID					= "EncodedTID";
    public static final String CP_TID						= "CPTID";
	public static final String GOODS_CL						= "GoodsCl";

    // 가상계좌
    public static final String VBANK_CODE					= "VbankBankCode";
    /**
     * Same text as VBANK_EXPIRE_DATE in the account group above, so both constants refer to one
     * key.
     */
    public static final String EXP_DATE						= "VbankExpDate";
    public static final String ACCT_NAME					= "VBankAccountName";
    public static final String REFUND_ACCT					= "VbankRefundAccount";
    public static final String REFUND_BANK_CODE				= "VbankRefundBankCode";
    public static final String REFUND_ACCT_NAME				= "VbankRefundName";
    public static final String NET_CANCEL_CODE				= "NetCancelCode"; // 가상계좌 부분취소시 

    // PGID
    public static final String SVC_CD_CARD					= "01";
    /**
     * Service codes are two-digit strings so that leading zeros such as 01 survive; the numbering
     * is not contiguous (06 to 10, 12, 13 and 25 are absent, and the multi case jumps to 99), so
     * don't derive one code from another by arithmetic.
     */
    public static final String SVC_CD_BANK					= "02";
    public static final String SVC_CD_VBANK					= "03";
    public static final String SVC_CD_RECEIPT				= "04";
    public static final String SVC_CD_CELLPHONE				= "05";
    public static final String SVC_CD_GIFT_NICE				= "11";
	public static final String SVC_CD_GIFT_CULT				= "14"; // 문화상품권
	public static final String SVC_CD_TENPAY				= "20"; // TenPay
	public static final String SVC_CD_GIFT_SSG				= "21"; // SSG 상품권
    public static final String SVC_CD_QQPAY					= "22";
    public static final String SVC_CD_ALIPAY				= "23";
	public static final String SVC_CD_BANK_SSG              = "24"; // SSG계좌 SSG_BANK
    public static final String SVC_CD_CMS_BANK				= "26"; // CMS 계좌이체
    public static final String SVC_CD_MULTI					= "99"; //멀티케이스

    public static final String CARD_KEYIN_CL01				= "01"; // KEYIN 카드결제
    public static final String CARD_KEYIN_CL11				= "11"; // CPBILL 결제

	public static final String MALL_RESERVED				= "MallReserved";//가맹점예비필드
	public static final String RETRY_URL					= "RetryURL";//결제실패시 재시도 페이지
	public static final String USER_IP						= "UserIP"; //유저IP

	public static final String DELV_CORP_NAME				= "DeliveryCoNm"; // 배송업체
	public static final String INVOICE_NO					= "InvoiceNum"; // 운송장번호
	public static final String REGISTER_NAME				= "RegisterName"; // 등록자
	public static final String TRANS_TYPE					= "TransType"; // 배송/수령구분(CP1)
	/**
	 * SUB_ID keeps upper case with an underscore in its value, unlike the camel-case keys around
	 * it.
	 */
	public static final String SUB_ID						= "SUB_ID"; // 제휴사유저 ID
    public static final String REC_KEY						= "RecKey"; // SSG상품권Key
    public static final String PHONE_ID						= "PhoneID";
    public static final String FN_CD						= "FnCd"; // 금융사코드
    public static final String ACQU_REQ_DATE				= "AcquReqDate"; // YYYYMMDD
    public static final String PARTIAL_CANCEL_CODE			= "PartialCancelCode"; // 부분취소 가능여부 0:가능, 1:불가능
    
    // 현금영수증
    public static final String RECEIPT_PAY_METHOD  			= "CASHRCPT"; // 현금영수증 CASHRCPT
    /**
     * The line above holds a method code, CASHRCPT, while this and the following receipt constants
     * are key names; don't treat the whole group as one kind.
     */
    public static final String RECEIPT_AMT         			= "ReceiptAmt"; // 현금영수증 RECEIPTAMT
    public static final String RECEIPT_TYPE        			= "ReceiptType"; // 현금영수증 RECEIPTTYPE(0:소득공제용,1:지출증빙용)
    public static final String RECEIPT_TYPE_NO     			= "ReceiptTypeNo"; // 현금영수증 RECEIPTTYPENO
    public static final String RECEIPT_SUPPLY_AMT  			= "ReceiptSupplyAmt"; // 현금영수증 RECEIPTSUPPLYAMT
    public static final String RECEIPT_VAT         			= "ReceiptVAT"; // 현금영수증 RECEIPTVAT
    public static final String RECEIPT_SERVICE_AMT 			= "ReceiptServiceAmt"; // 현금영수증 RECEIPTSERVICEAMT
    public static final String RECEIPT_SUB_NUM     			= "ReceiptSubNum"; // 현금영수증 RECEIPTSUBNUM
    public static final String RECEIPT_SUB_CONM    			= "ReceiptSubCoNm"; // 현금영수증 RECEIPTSUBCONM
    public static final String RECEIPT_SUB_BOSSNM  			= "ReceiptSubBossNm"; // 현금영수증 RECEIPTSUBBOSSNM
    public static final String RECEIPT_SUB_TEL     			= "ReceiptSubTel"; // 현금영수증 RECEIPTSUBTEL
	/**
	 * Another key with a lower-case first letter; match testFlag exactly.
	 */
	public static final String TEST_FLAG					= "testFlag"; // 테스트플래그

	public static final String TR_KEY						= "TrKey"; // 신용카드거래유니크번호(인증TR_KEY(CERT_NO)) 
	public static final String BILL_FLG						= "BillFlg"; // 선결제 FLAG(Y or N)
	public static final String FVB_PAY_METHOD				= "VBANKFVB01";

    // SSG 결제 관련 
    public static final String SERVICE_AMT 	               	= "ServiceAmt";	// SSG
    public static final String SUPPLY_AMT 	               	= "SupplyAmt";	// SSG
    public static final String GOODS_VAT 	               	= "GoodsVat";	// SSG

    public static final String TAX_FREE_AMT 				= "TaxFreeAmt";	// 비과세금액
    public static final String RECEIPT_TAX_FREE_AMT 		= "ReceiptTaxFreeAmt";	// 현금영수증영수증비과세금액

    public static final String BONDCHKSKIP_CODE 			= "BondChkSkipCode";	// 보증보험실명조회skip 가능여부 0:가능(실명미조회), 1:불가능(실명조회)

	// PG사간 연동에 필요한 KEY
	public static final String CART_CNT						= "CartCnt"; // 물품목록 개수
	public static final String CART_DATA					= "CartData"; // 물품목록
	public static final String CART_TYPE					= "CartType"; // 물품종류
	public static final String EDI_NO 						= "EdiNo";
	public static final String CARD_SUB_NUM					= "CardSubNum";	// 가맹점별 카드사 발급된 번호
	public static final String CARD_SUB_CONM				= "CardSubCoNm"; // 가맹점별 카드사명
	public static final String CARD_SUB_BOSSNM				= "CardSubBossNm"; // 가맹점별 카드사 대표자명
	public static final String CARD_SUB_TEL 				= "CardSubTel"; // 가맹점별 카드사 전화번호
	public static final String ON_OFF_CL					= "OnOffCl"; // ON:0, OFF:1
	public static final String GOODS_CODE					= "GoodsCode"; // SSG 전용
	public static final String TRANS_CL						= "TransCl"; // 1:일반결제, 2:카드정보등록
	public static final String AUTH_CD						= "AuthCd"; // 신용카드거래 승인번호
	public static final String TERM_NO 						= "TermNo";
	public static final String INTERFACE_TYPE 				= "InterfaceType";
	public static final String PAYGATE_CODE 				= "PaygateCode";
	public static final String PAY_ENC_DATA_LEN 			= "PayEncDataLen";
	public static final String PAY_ENC_DATA 				= "PayEncData";
	public static final String EXCH_RATE 					= "ExchRate";
	public static final String AFT_EXCH_AMT 				= "AftExchAmt";
	// TENPAY
	public static final String TEN_TR_TYPE = "0"; // TAG 0x02 이면서  이면서  TENPAY : 0, QQPAY : 0
	/**
	 * TEN_TR_TYPE above, TEN_ONLINE here and TEN_STATUS_QUERY all hold 0; per the inline comments
	 * each is read under a different tag, so the tag, not the constant name, decides what a 0
	 * means.
	 */
	public static final String TEN_ONLINE = "0"; // TAG 0x03 이면서  이면서  TENPAY : 0, QQPAY : 0
	public static final String TEN_OFFLINE = "1"; // TAG 0x03 이면서  이면서  TENPAY : 1, QQWALLET : 1
	public static final String TEN_STATUS_QUERY = "0"; // TAG 0x01 이면서  QQWALLET : 0
	public static final String TEN_AUTHOR = "1"; // TAG 0x01 이면서 TENPAY : 1
	public static final String TEN_URL_REQ = "2"; // TAG 0x01 이면서 TENPAY : 2
	public static final String TEN_PC_WEB = "PW"; // TAG 0x02 이면서 TENPAY : PW, QQPAY : P WECHAT : PW
	public static final String TEN_PC_MES = "PM"; // TAG 0x02 이면서                   WECHAT : PM
	/**
	 * Three-letter codes, one per wallet variant named in the inline comments, all under the same
	 * tag.
	 */
	public static final String TEN_TENPAY = "CNT"; // TAG 0x06 TENPAY
	public static final String TEN_QQPAY = "CNQ"; // TAG 0x06  QQPAY
	public static final String TEN_WECHATPAY = "CNW"; // TAG 0x06  WECHAT

	// MOB WALLETS
	public static final String PAY_TYPE = "PayType"; // 클릭페이결제수단
	/**
	 * Wallet codes run from 1 to 6 as single-digit strings with no gaps.
	 */
	public static final String CLICKPAY_CL = "ClickpayCl"; // 모바일간편결제 CL값
	public static final String MOB_WALLETS_UPAY = "1"; // 모바일월렛
	public static final String MOB_WALLETS_NICE_CLICK = "2"; // 클릭페이
	public static final String MOB_WALLETS_KAKAO_OTC = "3"; // web연동용
	public static final String MOB_WALLETS_KAKAO = "4"; // SDK연동용
	public static final String MOB_WALLETS_NFC = "5"; // NFC결제
	public static final String MOB_WALLETS_SYRUP = "6"; // SYRUP월렛


	/**
	 * DEBUG_MODE is the text 1, a flag value rather than a key; it shares that text with several
	 * codes such as MOB_WALLETS_UPAY, KEYIN and SUM_DATE_TIME, so compare it only where a debug
	 * flag is expected.
	 */
	public static final String DEBUG_MODE				= "1";
	// MOBILE 상품권 결제
	public static final String TR_KEY_AMT1 = "TrKeyAmt1"; // 가맹점결제금액(신용카드 또는 계좌이체금액)
	/**
	 * Per the inline comments these two amounts split one merchant payment: the first for card or
	 * bank transfer, the second for the voucher part.
	 */
	public static final String TR_KEY_AMT2 = "TrKeyAmt2"; // 가맹점결제금액(상품권금액)

	/**
	 * Keys for financial-institution login and authentication; FN_USER_PW and FN_USER_KEY name
	 * credential fields and hold only the key text, not credential values.
	 */
	public static final String PROCESS_ID 				= "ProcessID";	
	public static final String FN_USER_ID 	   				= "FnUserID";			
	public static final String FN_USER_PW 	 				= "FnUserPW";				
	public static final String FN_USER_KEY 				= "FnUserKey";			
	public static final String SERVICE_TYPE 				= "ServiceType";				
	public static final String SOCIAL_NO	 				= "SocialNo";				
	public static final String FN_CERT_NO	 				= "FnCertNo";				
	public static final String FN_AUTH_TYPE	 				= "FnAuthType";	
	public static final String SUM_DATE_TIME = "1";  // 단일거래 정산을 위한 현재일자 세팅


	//CMS함납
	public static final String CMS_BANK_FN_CD					= "TBIL";	
	/**
	 * The value above, TBIL, is a fixed code; the three keys here have text starting with EasyBank
	 * rather than matching their CMS_BANK field names.
	 */
	public static final String CMS_BANK_CD						= "EasyBankCode";
	public static final String CMS_BANK_USER_NO					= "EasyBankUserNo";
	public static final String CMS_BANK_KEY						= "EasyBankKey";

}

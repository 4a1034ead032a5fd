/*
 * Builds the parameter set for a credit card approval from the incoming web request. Most values
 * are read, turned into an empty string when missing or empty, and stored. Many are stored under a
 * key other than their request name: FormBankCd becomes CardCode, CardNo becomes CardNum, AuthFlg
 * becomes AuthFlag, PayType becomes ClickpayCl, and KVP_* becomes ISP*. CardType is derived from
 * the length of BuyerAuthNum, and ISPSavePoint from VP_RET_SAVEPOINT. TransType falls back to "0".
 * A new WebMessageDTO is returned on each call.
 */
package kr.co.elviren.nicepay.adapter.web.param;

import javax.servlet.http.HttpServletResponse;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.web.NicePayHttpServletRequestWrapper;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.apache.commons.lang.StringUtils;

/**
* <PRE>
* 1. ClassName	: CardWebParamGather
* 2. FileName	: CardWebParamGather.java
* 3. Package	: kr.co.elviren.nicepay.adapter.web.param
* 4. Comment	: 신용카드승인요청에 필요한 파라미터를 수집하는 원격 파라미터 수집 클래스 
* </PRE>
*/
public class CardWebParamGather implements WebParamGather {
	
	@Override
	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {
		ParameterSet<String, String> webParam = new WebMessageDTO();
		
		// The card company code is read from the request field FormBankCd, not from a field named
		// CardCode.
		String cardCode = StringUtils.defaultIfEmpty(request.getParameter("FormBankCd"),"");
		webParam.setParameter("CardCode", cardCode);
		
		String cardPwd = StringUtils.defaultIfEmpty(request.getParameter("CardPwd"),"");
		webParam.setParameter("CardPwd", cardPwd);
		
		String cardNo = StringUtils.defaultIfEmpty(request.getParameter("CardNo"),"");
		webParam.setParameter("CardNum", cardNo);
		
		String cardInterest = StringUtils.defaultIfEmpty(request.getParameter("CardInterest"),"");
		webParam.setParameter("CardInterest", cardInterest);
		
		String cardQuota = StringUtils.defaultIfEmpty(request.getParameter("CardQuota"),"");
		webParam.setParameter("CardQuota", cardQuota);
		
		String expireDate = StringUtils.defaultIfEmpty(request.getParameter("CardExpire"),"");
		webParam.setParameter("CardExpire", expireDate);
		
		// 포인트 인증 여부, 포인트 인증 타입
		String cardPoint = StringUtils.defaultIfEmpty(request.getParameter("CardPoint"),"");
		webParam.setParameter("CardPoint", cardPoint);
		String authFlag = StringUtils.defaultIfEmpty(request.getParameter("AuthFlg"),"");
		webParam.setParameter("AuthFlag", authFlag);	
		String authType = StringUtils.defaultIfEmpty(request.getParameter("AuthType"),"");
		webParam.setParameter("AuthType", authType);	
		String keyinCl = StringUtils.defaultIfEmpty(request.getParameter("KeyInCl"),"");
		webParam.setParameter("KeyInCl", keyinCl);
		
		
		// 인증번호가 10자리면 "02", 그 외에는 "01"
		String buyerAuthNum = StringUtils.defaultIfEmpty(request.getParameter("BuyerAuthNum"),"");
		String cardType = "";
		// Only the length of BuyerAuthNum is checked. Exactly 10 characters gives "02"; any other
		// length, such as 6 or a missing value, gives "01".
		if( buyerAuthNum.length() == 10){
			cardType = "02";
		}else{
			cardType = "01";
		}
		// CardType is always set to either "01" or "02", even when no BuyerAuthNum was sent.
		webParam.setParameter("CardType", cardType);	

		// 3D Secure 인증 정보
		String eci = StringUtils.defaultIfEmpty(request.getParameter("eci"),"");
		String xid = StringUtils.defaultIfEmpty(request.getParameter("xid"),"");
		String cavv = StringUtils.defaultIfEmpty(request.getParameter("cavv"),"");
		String joinCode = StringUtils.defaultIfEmpty(request.getParameter("joinCode"),"");
		
		// The 3D Secure values get a Card prefix in their keys, except joinCode, which keeps its
		// request name.
		webParam.setParameter("CardECI", eci);
		webParam.setParameter("CardXID", xid);
		webParam.setParameter("CardCAVV", cavv);
		webParam.setParameter("joinCode", joinCode);

		// 공통 -ISP
		String kvpPgid = StringUtils.defaultIfEmpty(request.getParameter("KVP_PGID"),"");
		// KVP_CARDCODE is read a second time below into KVP_CARDCODE. Both reads give the same
		// value, which is stored under both ISPCode and ISP_CARDCODE.
		String kvpCardCode = StringUtils.defaultIfEmpty(request.getParameter("KVP_CARDCODE"),"");
		String kvpSessionKeyEnc = StringUtils.defaultIfEmpty(request.getParameter("KVP_SESSIONKEY"),"");
		String kvpEncData = StringUtils.defaultIfEmpty(request.getParameter("KVP_ENCDATA"),"");
		
		// 할부, 무이자 정보 ISP페이지로 부터 받은 경우
		// 무이자할부 한도 정보
		String KVP_NOINT_INF               = StringUtils.defaultIfEmpty(request.getParameter("KVP_NOINT_INF"),"");
		String KVP_QUOTA_INF               = StringUtils.defaultIfEmpty(request.getParameter("KVP_QUOTA_INF"),"");
		// 무이자
		String KVP_NOINT                   = StringUtils.defaultIfEmpty(request.getParameter("KVP_NOINT"),"");      
		// 유이자
		String KVP_QUOTA                   = StringUtils.defaultIfEmpty(request.getParameter("KVP_QUOTA"),"");       
		// 카드코드
		String KVP_CARDCODE                = StringUtils.defaultIfEmpty(request.getParameter("KVP_CARDCODE"),"");
		// 카드명칭
		String KVP_CONAME                  = StringUtils.defaultIfEmpty(request.getParameter("KVP_CONAME"),"");
		
		// webParam에 위에서 수신한 정보 설정
		webParam.setParameter("ISPPGID", kvpPgid);
		webParam.setParameter("ISPCode", kvpCardCode);
		webParam.setParameter("ISPSessionKey", kvpSessionKeyEnc);
		webParam.setParameter("ISPEncData", kvpEncData);
		
		// The installment and interest values from the ISP page are renamed from KVP_ to ISP_ and
		// otherwise kept as sent.
		webParam.setParameter("ISP_NOINT_INF", KVP_NOINT_INF);
		webParam.setParameter("ISP_QUOTA_INF", KVP_QUOTA_INF);
		webParam.setParameter("ISP_NOINT", KVP_NOINT);
		webParam.setParameter("ISP_QUOTA", KVP_QUOTA);
		webParam.setParameter("ISP_CARDCODE", KVP_CARDCODE);
		webParam.setParameter("ISP_CONAME", KVP_CONAME);
		// End - ISP
		
		// 일반승인: 0, 에스크로: 1
		String transType = StringUtils.defaultIfEmpty(request.getParameter("TransType"),"0");
		// Unlike most fields here, TransType falls back to "0" rather than "". A request without
		// it is therefore stored with the normal-approval value.
		webParam.setParameter("TransType", transType);
		
		String TrKey = StringUtils.defaultIfEmpty(request.getParameter("TrKey"),"");
		webParam.setParameter("TrKey", TrKey);
		
		// ISP 포인트세이브 발생 여부
		String VP_RET_SAVEPOINT            = StringUtils.defaultIfEmpty(request.getParameter("VP_RET_SAVEPOINT"),"");		
		// Only the exact, case-sensitive string "TRUE" sets ISPSavePoint to "1". The values
		// "true", "" and a missing parameter all give "0", so the key is present either way.
		if("TRUE".equals(VP_RET_SAVEPOINT)){
			webParam.setParameter("ISPSavePoint", "1");
		}else{
			webParam.setParameter("ISPSavePoint", "0");
		}
		
		String AcquReqDate = StringUtils.defaultIfEmpty(request.getParameter("AcquReqDate"),"");  // 매입요청일자
		webParam.setParameter("AcquReqDate", AcquReqDate);
		
		// 부가세 관련 금액
		String ServiceAmt = StringUtils.defaultIfEmpty(request.getParameter("ServiceAmt"),"");
		webParam.setParameter("ServiceAmt", ServiceAmt);
		String SupplyAmt = StringUtils.defaultIfEmpty(request.getParameter("SupplyAmt"),"");
		webParam.setParameter("SupplyAmt", SupplyAmt);
		String GoodsVat = StringUtils.defaultIfEmpty(request.getParameter("GoodsVat"),"");
		webParam.setParameter("GoodsVat", GoodsVat);
		
		// CartCnt and CartData are copied as two separate strings, and nothing here ties the count
		// to the data.
		String CartCnt = StringUtils.defaultIfEmpty(request.getParameter("CartCnt"),"");
		webParam.setParameter("CartCnt", CartCnt);
		
		String CartData = StringUtils.defaultIfEmpty(request.getParameter("CartData"),"");
		webParam.setParameter("CartData", CartData);
		
		String EdiNo = StringUtils.defaultIfEmpty(request.getParameter("EdiNo"),"");
		webParam.setParameter("EdiNo", EdiNo);
		
		String CardSubNum = StringUtils.defaultIfEmpty(request.getParameter("CardSubNum"),"");
		webParam.setParameter("CardSubNum", CardSubNum);
		String CardSubCoNm = StringUtils.defaultIfEmpty(request.getParameter("CardSubCoNm"),"");
		webParam.setParameter("CardSubCoNm", CardSubCoNm);
		String CardSubBossNm = StringUtils.defaultIfEmpty(request.getParameter("CardSubBossNm"),"");
		webParam.setParameter("CardSubBossNm", CardSubBossNm);
		String CardSubTel = StringUtils.defaultIfEmpty(request.getParameter("CardSubTel"),"");
		webParam.setParameter("CardSubTel", CardSubTel);
		String TaxFreeAmt = StringUtils.defaultIfEmpty(request.getParameter("TaxFreeAmt"),"");
		webParam.setParameter("TaxFreeAmt", TaxFreeAmt);
		
		// The request field PayType is stored under ClickpayCl, with a lower-case p in the key.
		String ClickPayCl = StringUtils.defaultIfEmpty(request.getParameter("PayType"),"");
		webParam.setParameter("ClickpayCl", ClickPayCl);
		
		// CouponId and CouponAmt are copied independently, so one may hold a value while the other
		// is empty.
		String CouponId = StringUtils.defaultIfEmpty(request.getParameter("CouponId"),"");
		webParam.setParameter("CouponId", CouponId);
		String CouponAmt = StringUtils.defaultIfEmpty(request.getParameter("CouponAmt"),"");
		webParam.setParameter("CouponAmt", CouponAmt);
		
		String CVC = StringUtils.defaultIfEmpty(request.getParameter("CVC"),"");
		webParam.setParameter("CVC", CVC);
		
		String escrowCustFee = StringUtils.defaultIfEmpty(request.getParameter("EscrowCustFee"),"");
		webParam.setParameter("EscrowCustFee", escrowCustFee);
		
		String transCl = StringUtils.defaultIfEmpty(request.getParameter("TransCl"),"");
		webParam.setParameter("TransCl", transCl);
		
		// Every key set above is present in the returned set. A value whose request parameter was
		// missing holds "", so no value from this method is null.
		return webParam;
	}

}

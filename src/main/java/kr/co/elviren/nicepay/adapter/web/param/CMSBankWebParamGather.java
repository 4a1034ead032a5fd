/*
 * Builds the parameter set for a CMS instant bank withdrawal from the incoming web request. Each
 * value is read by its request name and turned into an empty string when missing or empty. It is
 * then stored under the same name in a new WebMessageDTO, which is returned. Only FnCd and
 * TransType get a non-empty fallback.
 */
package kr.co.elviren.nicepay.adapter.web.param;

import javax.servlet.http.HttpServletResponse;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.web.NicePayHttpServletRequestWrapper;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.apache.commons.lang.StringUtils;

/**
*  CMS 즉시출금에 따른 파라미터 수집
*/
public class CMSBankWebParamGather implements WebParamGather {

	@Override
	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {
		// A new DTO is made on every call, and the class has no fields, so calls never share
		// state.
		ParameterSet<String, String> webParam = new WebMessageDTO();
		
		// defaultIfEmpty replaces both a missing (null) and an empty value. A request without
		// FnCd, or with FnCd="", is therefore passed on as "TBIL".
		String fnCd = StringUtils.defaultIfEmpty(request.getParameter("FnCd"),"TBIL");	
		// The CMS values arrive under the EasyBank* request names and are stored under those same
		// names.
		String cmsBankCode = StringUtils.defaultIfEmpty(request.getParameter("EasyBankCode"),""); // CMS출금코드 / 간편계좌번호 
		String cmsBankUserNo = StringUtils.defaultIfEmpty(request.getParameter("EasyBankUserNo"),""); // CMS출금 관리번호 / 간편결제 고객번호 / 간편계좌결제 고객번호값
		String cmsBankKey = StringUtils.defaultIfEmpty(request.getParameter("EasyBankKey"),""); // CMS출금키 간편계좌결제 단말기 키
		
		
		// 부가세 관련 금액
		String supplyAmt = StringUtils.defaultIfEmpty(request.getParameter("SupplyAmt"),""); 
		String goodsVat = StringUtils.defaultIfEmpty(request.getParameter("GoodsVat"),"");   
		String serviceAmt = StringUtils.defaultIfEmpty(request.getParameter("ServiceAmt"),"");
		String taxFreeAmt = StringUtils.defaultIfEmpty(request.getParameter("TaxFreeAmt"),"");

		// 현금영수증 발급용 변수
		String receiptType = StringUtils.defaultIfEmpty(request.getParameter("ReceiptType"),"");    
		String receiptTypeNo = StringUtils.defaultIfEmpty(request.getParameter("ReceiptTypeNo"),"");  
		String receiptSubNum = StringUtils.defaultIfEmpty(request.getParameter("ReceiptSubNum"),"");
		
		// A missing or empty TransType becomes "0", so the normal-approval value is stored unless
		// the request sends something else.
		String transType = StringUtils.defaultIfEmpty(request.getParameter("TransType"),"0"); // 일반승인  : 0 / 에스크로 : 1
		
		String cartCnt = StringUtils.defaultIfEmpty(request.getParameter("CartCnt"),""); // 장바구니 건수
		String cartData = StringUtils.defaultIfEmpty(request.getParameter("CartData"),""); // 장바구니 정보 (Variant형)
		String trKey = StringUtils.defaultIfEmpty(request.getParameter("TrKey"),""); // 보안키
		
		// Every key set from here on holds a non-null string, because each value above fell back
		// to a literal.
		webParam.setParameter("FnCd", fnCd);
		webParam.setParameter("EasyBankCode", cmsBankCode);
		webParam.setParameter("EasyBankUserNo", cmsBankUserNo);
		webParam.setParameter("EasyBankKey", cmsBankKey);
		
		// 부가세 관련 금액 세팅
		webParam.setParameter("SupplyAmt", supplyAmt);
		webParam.setParameter("GoodsVat", goodsVat);
		webParam.setParameter("ServiceAmt", serviceAmt);
		webParam.setParameter("TaxFreeAmt", taxFreeAmt);
		
		// 현금영수증 세팅
		webParam.setParameter("ReceiptType", receiptType);
		webParam.setParameter("ReceiptTypeNo", receiptTypeNo);
		webParam.setParameter("ReceiptSubNum", receiptSubNum);
		
		webParam.setParameter("TransType", transType);
				
		webParam.setParameter("CartCnt", cartCnt);
		webParam.setParameter("CartData", cartData);		
		webParam.setParameter("TrKey", trKey);		
		return webParam;
	}

}

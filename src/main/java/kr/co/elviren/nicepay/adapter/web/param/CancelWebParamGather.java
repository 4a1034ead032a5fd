/*
 * Builds the parameter set for a payment cancellation from the incoming web request. PayMethod is
 * not read from the request but worked out from two characters of the TID. The other values are
 * copied across, and each missing or empty one becomes an empty string. All values go into a new
 * WebMessageDTO, which is returned.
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
* 1. ClassName	: CancelWebParamGather
* 2. FileName	: CancelWebParamGather.java
* 3. Package	: kr.co.elviren.nicepay.adapter.web.param
* 4. Comment	: 결제 취소에 필요한 파라미터를 수집하는 원격 파라미터 수집 클래스 
* </PRE>
*/
public class CancelWebParamGather implements WebParamGather {
	
	@Override
	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {
		ParameterSet<String, String> webParam = new WebMessageDTO();
		
		// A missing TID reads as "", and only its length decides whether a service code can be
		// taken.
		String tid = StringUtils.defaultIfEmpty(request.getParameter("TID"), "");
		// Stays empty unless the TID is long enough, and an empty code in turn leaves PayMethod
		// empty.
		String svcCd = "";
		// TID의 11~12번째 자리가 서비스 코드
		if(tid.length() >= 30) svcCd = tid.substring(10, 12);
		
		String payMethod ="";

		// Codes are matched exactly, and "20" and "22" both map to TENPAY. For example, svcCd "26"
		// gives "CMS_BANK". Any code not listed, including the empty one, leaves payMethod as "",
		// and that empty value is still stored.
		if(StringUtils.equals("01", svcCd)) payMethod = "CARD";
		else if(StringUtils.equals("02", svcCd)) payMethod = "BANK";
		else if(StringUtils.equals("05", svcCd)) payMethod = "CELLPHONE";
		else if(StringUtils.equals("03", svcCd)) payMethod = "VBANK";
		else if(StringUtils.equals("04", svcCd)) payMethod = "CASHRCPT";
		else if(StringUtils.equals("11", svcCd)) payMethod = "GIFT_NICE";
		else if(StringUtils.equals("21", svcCd)) payMethod = "GIFT_SSG";
		else if(StringUtils.equals("99", svcCd)) payMethod = "MULTI";
		else if(StringUtils.equals("20", svcCd)) payMethod = "TENPAY";
		else if(StringUtils.equals("22", svcCd)) payMethod = "TENPAY";
		else if(StringUtils.equals("23", svcCd)) payMethod = "ALIPAY";
		else if(StringUtils.equals("24", svcCd)) payMethod = "SSG_BANK";
		else if(StringUtils.equals("14", svcCd)) payMethod = "GIFT_CULT";
		else if(StringUtils.equals("26", svcCd)) payMethod = "CMS_BANK";	// CMS 출금 취소용
		
		webParam.setParameter("PayMethod", payMethod);
		
		// CancelAmt is copied as text and is not compared here with any other amount or with the
		// TID.
		String cancelAmt = StringUtils.defaultIfEmpty(request.getParameter("CancelAmt"), "");
		webParam.setParameter("CancelAmt", cancelAmt);
		
		String cancelPwd = StringUtils.defaultIfEmpty(request.getParameter("CancelPwd"), "");
		webParam.setParameter("CancelPwd", cancelPwd);
		
		String cancelMsg = StringUtils.defaultIfEmpty(request.getParameter("CancelMsg"), "");
		// The value read as CancelMsg is stored under the key CancelMSG, so code reading the set
		// must use that spelling.
		webParam.setParameter("CancelMSG", cancelMsg);
		
		String cancelIP = StringUtils.defaultIfEmpty(request.getParameter("CancelIP"), "");
		webParam.setParameter("CancelIP", cancelIP);
		
		String partialCancelCode = StringUtils.defaultIfEmpty(request.getParameter("PartialCancelCode"), "");
		webParam.setParameter("PartialCancelCode", partialCancelCode);
		
		// MID is read from the request on its own and is not taken from the TID.
		String mid = StringUtils.defaultIfEmpty(request.getParameter("MID"), "");
		webParam.setParameter("MID", mid);
		
		String cancelId = StringUtils.defaultIfEmpty(request.getParameter("CancelID"), "");
		webParam.setParameter("CancelID", cancelId);
		
		String cancelReqName = StringUtils.defaultIfEmpty(request.getParameter("CancelReqName"), "");
		webParam.setParameter("CancelReqName", cancelReqName);
		
		String cancelServerName = StringUtils.defaultIfEmpty(request.getParameter("CancelServerName"), "");
		webParam.setParameter("CancelServerName", cancelServerName);
		
		String netCancelCode = StringUtils.defaultIfEmpty(request.getParameter("NetCancelCode"), "");
		webParam.setParameter("NetCancelCode", netCancelCode);

		// 부가세 관련 금액
		String ServiceAmt = StringUtils.defaultIfEmpty(request.getParameter("ServiceAmt"),"");
		webParam.setParameter("ServiceAmt", ServiceAmt);
		
		String SupplyAmt = StringUtils.defaultIfEmpty(request.getParameter("SupplyAmt"),"");
		webParam.setParameter("SupplyAmt", SupplyAmt);
		
		String GoodsVat = StringUtils.defaultIfEmpty(request.getParameter("GoodsVat"),"");
		webParam.setParameter("GoodsVat", GoodsVat);
		
		String CartType = StringUtils.defaultIfEmpty(request.getParameter("CartType"),"");
		webParam.setParameter("CartType", CartType);
		String TaxFreeAmt = StringUtils.defaultIfEmpty(request.getParameter("TaxFreeAmt"),"");
		webParam.setParameter("TaxFreeAmt", TaxFreeAmt);
		String BondChkSkipCode = StringUtils.defaultIfEmpty(request.getParameter("BondChkSkipCode"),"");
		webParam.setParameter("BondChkSkipCode", BondChkSkipCode);
		
		// 환불 계좌번호, 예금주명, 은행코드
		String RefundAcctNo = StringUtils.defaultIfEmpty(request.getParameter("RefundAcctNo"),"");
		webParam.setParameter("RefundAcctNo", RefundAcctNo);
		String RefundAcctNm = StringUtils.defaultIfEmpty(request.getParameter("RefundAcctNm"),"");
		webParam.setParameter("RefundAcctNm", RefundAcctNm);
		String RefundBankCd = StringUtils.defaultIfEmpty(request.getParameter("RefundBankCd"),"");
		webParam.setParameter("RefundBankCd", RefundBankCd);
		
		// 부분취소 후 최소잔액
		String ccPartRemainAmt = request.getParameter("CcPartRemainAmt");
		webParam.setParameter("CcPartRemainAmt", ccPartRemainAmt);
		
		String transCl = StringUtils.defaultIfEmpty(request.getParameter("TransCl"),"");
		webParam.setParameter("TransCl", transCl);
		
		String TrKey = StringUtils.defaultIfEmpty(request.getParameter("TrKey"),"");
		webParam.setParameter("TrKey", TrKey);
		return webParam;
	}

}

/*
 * Copies virtual-account fields from the request into a new WebMessageDTO: bank code, account
 * number, holder name, and expiry date and time. Amount and cart fields are copied the same way.
 * Missing values become empty strings, except TransType and TransCl, which default to "0". TransCl
 * is then normalised to either "1" or "0", and only the "1" case also sets Amt to "1". The
 * response is not read.
 */
package kr.co.elviren.nicepay.adapter.web.param;

import javax.servlet.http.HttpServletResponse;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.web.NicePayHttpServletRequestWrapper;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.apache.commons.lang.StringUtils;

/***********************************************************************************************
 *
 * [BulkVBankAccountCheckWebParamGather]
 * - 가상계좌 계좌 검증
 *
 **********************************************************************************************/
public class BulkVBankAccountCheckWebParamGather implements WebParamGather {

	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response)
			throws ServiceException {
		// Declared as WebMessageDTO, though only ParameterSet methods are used on it.
		WebMessageDTO webParam = new WebMessageDTO();
		//은행코드
		String VbankBankCode = StringUtils.defaultIfEmpty(request.getParameter("VbankBankCode"),"");
		webParam.setParameter("VbankBankCode", VbankBankCode);
		
		//가상계좌번호
		String VbankNum = StringUtils.defaultIfEmpty(request.getParameter("VbankNum"),"");
		webParam.setParameter("VbankNum", VbankNum);
		
		//가상계좌 예금주명
		String VBankAccountName = StringUtils.defaultIfEmpty(request.getParameter("VBankAccountName"),"");
		webParam.setParameter("VBankAccountName", VBankAccountName);
		
		//입금예정일
		String VbankExpDate = StringUtils.defaultIfEmpty(request.getParameter("VbankExpDate"),"");
		webParam.setParameter("VbankExpDate", VbankExpDate);
		
		//입금예정시간
		String VbankExpTime = StringUtils.defaultIfEmpty(request.getParameter("VbankExpTime"),"");
		webParam.setParameter("VbankExpTime", VbankExpTime);

        String ServiceAmt = StringUtils.defaultIfEmpty(request.getParameter("ServiceAmt"), "");
        webParam.setParameter("ServiceAmt", ServiceAmt);

        String SupplyAmt = StringUtils.defaultIfEmpty(request.getParameter("SupplyAmt"), "");
        webParam.setParameter("SupplyAmt", SupplyAmt);

        String GoodsVat = StringUtils.defaultIfEmpty(request.getParameter("GoodsVat"), "");
        webParam.setParameter("GoodsVat", GoodsVat);

        // 카트 개수
        String CartCnt = StringUtils.defaultIfEmpty(request.getParameter("CartCnt"), "");
        webParam.setParameter("CartCnt", CartCnt);

        String CartData = StringUtils.defaultIfEmpty(request.getParameter("CartData"), "");
        webParam.setParameter("CartData", CartData);

        String TaxFreeAmt = StringUtils.defaultIfEmpty(request.getParameter("TaxFreeAmt"), "");
        webParam.setParameter("TaxFreeAmt", TaxFreeAmt);

        String TransType = StringUtils.defaultIfEmpty(request.getParameter("TransType"), "0");
        webParam.setParameter("TransType", TransType);

        // The raw TransCl value is stored first and then overwritten by the branch below, so the
        // stored value is always "1" or "0".
        String TransCL = StringUtils.defaultIfEmpty(request.getParameter("TransCl"), "0");
        webParam.setParameter("TransCl", TransCL);

        // Exact match only: TransCl=1 gives TransCl=1 and Amt=1. TransCl=2 or "01" falls to the
        // else branch and is stored as 0, and an absent TransCl defaults to 0.
        if ( "1".equals(TransCL) )
        {
            webParam.setParameter("TransCl", "1");
            // Amt is written only on this path; otherwise the result has no Amt key at all.
            webParam.setParameter("Amt", "1");
        }
        else
            webParam.setParameter("TransCl", "0");

        return webParam;
	}
}

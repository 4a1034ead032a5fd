/*
 * Copies card payment fields from the request into a new WebMessageDTO and returns it: billing
 * key, interest and installment settings, amounts, cart data and sub-merchant details. Each key is
 * stored under the same name it is read with. StringUtils.defaultIfEmpty turns a missing or empty
 * parameter into an empty string, so all fourteen keys are always present. No amount defaults to
 * "0" here, unlike the bank gatherers, and the response is not read.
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
 * [BillWebParamGather]
 * - 수기결제
 *
 **********************************************************************************************/
public class BillWebParamGather implements WebParamGather {

	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {

		ParameterSet <String ,String> webParam = new WebMessageDTO();
		
		// 빌키
        String billKey = StringUtils.defaultIfEmpty(request.getParameter("BillKey"), "");
        // BillKey is stored as given, and an absent key becomes an empty string rather than an
        // error.
        webParam.setParameter("BillKey", billKey);
				
		// 무이자 여부
		String cardInterest = StringUtils.defaultIfEmpty(request.getParameter("CardInterest"), "");
		webParam.setParameter("CardInterest", cardInterest);
		// 할부개월
		String cardQuota = StringUtils.defaultIfEmpty(request.getParameter("CardQuota"), "");
		// CardQuota stays a string, and a missing value is stored as empty, not as zero.
		webParam.setParameter("CardQuota", cardQuota);

		// AcquReqDate is copied as text without parsing.
		String AcquReqDate = StringUtils.defaultIfEmpty(request.getParameter("AcquReqDate"), "");
		webParam.setParameter("AcquReqDate", AcquReqDate);
		
        // 봉사료
        String ServiceAmt = StringUtils.defaultIfEmpty(request.getParameter("ServiceAmt"), "");
        webParam.setParameter("ServiceAmt", ServiceAmt);

        // 공급가액
        String SupplyAmt = StringUtils.defaultIfEmpty(request.getParameter("SupplyAmt"), "");
        webParam.setParameter("SupplyAmt", SupplyAmt);

         // 부가세액
        String GoodsVat = StringUtils.defaultIfEmpty(request.getParameter("GoodsVat"), "");
        webParam.setParameter("GoodsVat", GoodsVat);

        // 카트 개수
        String CartCnt = StringUtils.defaultIfEmpty(request.getParameter("CartCnt"), "");
        webParam.setParameter("CartCnt", CartCnt);

        String CartData = StringUtils.defaultIfEmpty(request.getParameter("CartData"), "");
        webParam.setParameter("CartData", CartData);

        // The four CardSub fields are copied independently, so a request may supply some and leave
        // the others as empty strings.
        String CardSubNum = StringUtils.defaultIfEmpty(request.getParameter("CardSubNum"), "");
        webParam.setParameter("CardSubNum", CardSubNum);
        
        String CardSubCoNm = StringUtils.defaultIfEmpty(request.getParameter("CardSubCoNm"), "");
        webParam.setParameter("CardSubCoNm", CardSubCoNm);

        String CardSubBossNm = StringUtils.defaultIfEmpty(request.getParameter("CardSubBossNm"), "");
        webParam.setParameter("CardSubBossNm", CardSubBossNm);

        String CardSubTel = StringUtils.defaultIfEmpty(request.getParameter("CardSubTel"), "");
        webParam.setParameter("CardSubTel", CardSubTel);

        // 면세금액
        String TaxFreeAmt = StringUtils.defaultIfEmpty(request.getParameter("TaxFreeAmt"), "");
        // TaxFreeAmt defaults to empty here, so an absent value gives TaxFreeAmt="" rather than
        // "0".
        webParam.setParameter("TaxFreeAmt", TaxFreeAmt);

		return webParam;
	}
}

/*
 * Collects account-transfer and cash receipt fields from the request into a new WebMessageDTO,
 * renaming some on the way: hd_pi becomes BankEncData, CashReceiptType becomes ReceiptType, and
 * Amt becomes ReceiptAmt. Several amounts are read twice. One copy goes into a Receipt key
 * defaulting to "0", the other under its own name defaulting to empty, so both forms reach the
 * caller. The keys are those of BankWebParamGather plus BankName, FnCd and BarCd. The response is
 * not read.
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
 * [BankSSGWebParamGather]
 * - 은행코드 및 현금영수증 데이타 담는 클래스
 *
 **********************************************************************************************/
public class BankSSGWebParamGather implements WebParamGather {

	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {
		ParameterSet<String, String> webParam = new WebMessageDTO();

		String hd_pi = StringUtils.defaultIfEmpty(request.getParameter("hd_pi"), "");
		String bankCode = StringUtils.defaultIfEmpty(request.getParameter("BankCode"), "");

		String receitType = StringUtils.defaultIfEmpty(request.getParameter("CashReceiptType"), "");
		String receitTypeNo = StringUtils.defaultIfEmpty(request.getParameter("ReceiptTypeNo"), "");

		// A missing or empty TransType becomes "0", so this key is never blank.
		String transType = StringUtils.defaultIfEmpty(request.getParameter("TransType"), "0");

		//현금영수증 금액에 관련한 파라메터'
		String receiptAmt = StringUtils.defaultIfEmpty(request.getParameter("Amt"), "0");
		// With SupplyAmt absent, ReceiptSupplyAmt is stored as "0", while the SupplyAmt key set
		// further down is stored as an empty string.
		String receiptSupplyAmt = StringUtils.defaultIfEmpty(request.getParameter("SupplyAmt"), "0");
		String receiptVAT = StringUtils.defaultIfEmpty(request.getParameter("GoodsVat"), "0");
		String receiptServiceAmt = StringUtils.defaultIfEmpty(request.getParameter("ServiceAmt"), "0");

		// The request field hd_pi is stored under the key BankEncData, with its content passed
		// through unchanged.
		webParam.setParameter("BankEncData", hd_pi);
		webParam.setParameter("BankCode", bankCode);
		webParam.setParameter("ReceiptType", receitType);
		webParam.setParameter("ReceiptTypeNo", receitTypeNo);
		webParam.setParameter("TransType", transType);


		//현금영수증 금액에 관련한 파라메터 설정
		webParam.setParameter("ReceiptAmt", receiptAmt);
		webParam.setParameter("ReceiptSupplyAmt", receiptSupplyAmt);
		webParam.setParameter("ReceiptVAT", receiptVAT);
		webParam.setParameter("ReceiptServiceAmt", receiptServiceAmt);

		//거래 KEY
		String TrKey = StringUtils.defaultIfEmpty(request.getParameter("TrKey"), "");
		webParam.setParameter("TrKey", TrKey);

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

        // CartCnt and CartData are copied as raw text; no parsing happens here.
        String CartData = StringUtils.defaultIfEmpty(request.getParameter("CartData"), "");
        webParam.setParameter("CartData", CartData);

        // 현금영수증 면세금액
        String ReceiptTaxFreeAmt = StringUtils.defaultIfEmpty(request.getParameter("TaxFreeAmt"), "0");
        webParam.setParameter("ReceiptTaxFreeAmt", ReceiptTaxFreeAmt);
        
     // 면세금액
        String TaxFreeAmt = StringUtils.defaultIfEmpty(request.getParameter("TaxFreeAmt"), "");
        webParam.setParameter("TaxFreeAmt", TaxFreeAmt);

     	//은행명
     	String bankName = StringUtils.defaultIfEmpty(request.getParameter("BankName"), "");
     	webParam.setParameter("BankName", bankName);
     	// 발급사코드
     	String fnCd = StringUtils.defaultIfEmpty(request.getParameter("FnCd"), "");
     	webParam.setParameter("FnCd", fnCd);

     	// BarCd, like BankName and FnCd, defaults to an empty string when absent.
     	String barCd = StringUtils.defaultIfEmpty(request.getParameter("BarCd"), "");
     	webParam.setParameter("BarCd", barCd);

        return webParam;
	}
}

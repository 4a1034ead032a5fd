/*
 * Reads the virtual-account fields of a payment request into a new WebMessageDTO and renames some
 * keys on the way: BankCode becomes VbankBankCode and CashReceiptType becomes ReceiptType. Missing
 * or empty values become "", except where a fallback is coded.
 */
package kr.co.elviren.nicepay.adapter.web.param;

import javax.servlet.http.HttpServletResponse;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.web.NicePayHttpServletRequestWrapper;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.apache.commons.lang.StringUtils;

/**
 * VBankWebParamGather
 * 가상계좌 결제 인터페이스 Class
 *
 */
public class VBankWebParamGather implements WebParamGather {

	@SuppressWarnings("unchecked")
	public ParameterSet<String, String> gather(
			NicePayHttpServletRequestWrapper request,
			HttpServletResponse response) throws ServiceException {
		ParameterSet<String, String> webParam = new WebMessageDTO();
		
		String bankCode = StringUtils.defaultIfEmpty(request.getParameter("BankCode"), "");
		webParam.setParameter("VbankBankCode", bankCode);
		
		String vbankAccountName = StringUtils.defaultIfEmpty(request.getParameter("VbankAccountName"), "");
		// An absent or empty account name falls back to BuyerName, and to "" if that is empty too;
		// for example, a request with only BuyerName sent puts its value under VBankAccountName.
		if(StringUtils.isEmpty(vbankAccountName)) {
			vbankAccountName = StringUtils.defaultIfEmpty(
					request.getParameter("BuyerName"), "");
		}
		webParam.setParameter("VBankAccountName", vbankAccountName);
		String cashReceitType = StringUtils.defaultIfEmpty(request.getParameter("CashReceiptType"), "");
		webParam.setParameter("ReceiptType", cashReceitType);
		String receiptTypeNo = StringUtils.defaultIfEmpty(request.getParameter("ReceiptTypeNo"), "");
		webParam.setParameter("ReceiptTypeNo", receiptTypeNo);
		
		
		String vbankExpDate = StringUtils.defaultIfEmpty(request.getParameter("VbankExpDate"), "");
		webParam.setParameter("VbankExpDate", vbankExpDate);
		// When TransType is missing or empty, it defaults to "0" rather than "".
		String transType = StringUtils.defaultIfEmpty(request.getParameter("TransType"), "0");
		webParam.setParameter("TransType", transType);
		
		
		return webParam;

	}

}

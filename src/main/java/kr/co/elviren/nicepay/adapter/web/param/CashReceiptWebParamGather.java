/*
 * Builds the parameter set for issuing a cash receipt from the incoming web request. Each Receipt*
 * value is read by name, turned into an empty string when missing or empty, and stored under the
 * same name. The values go into a new WebMessageDTO, which is returned. Nothing is derived or
 * checked, and no key is left null.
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
* 1. ClassName	: CashReceiptWebParamGather
* 2. FileName	: CashReceiptWebParamGather.java
* 3. Package	: kr.co.elviren.nicepay.adapter.web.param
* 4. Comment	: 현금영수증발급에 필요한 파라미터를 수집하는 원격 파라미터 수집 클래스 
* </PRE>
*/
public class CashReceiptWebParamGather implements WebParamGather {

	@Override
	public ParameterSet<String, String> gather( NicePayHttpServletRequestWrapper request, HttpServletResponse response ) throws ServiceException {
		
		// The concrete DTO type is used for the local variable, and it leaves the method through
		// the ParameterSet return type.
		WebMessageDTO webParam = new WebMessageDTO();

		// Amounts stay strings exactly as sent, so a value such as "1,000" or "abc" is stored
		// unchanged. No parsing or range check happens in this method.
		String ReceiptAmt = StringUtils.defaultIfEmpty(request.getParameter("ReceiptAmt"),"");
		webParam.setParameter("ReceiptAmt", ReceiptAmt);
		String ReceiptType = StringUtils.defaultIfEmpty(request.getParameter("ReceiptType"),"");
		webParam.setParameter("ReceiptType", ReceiptType);
		String ReceiptTypeNo = StringUtils.defaultIfEmpty(request.getParameter("ReceiptTypeNo"),"");
		webParam.setParameter("ReceiptTypeNo", ReceiptTypeNo);
		
		// 부가세 관련 금액
		String ReceiptSupplyAmt = StringUtils.defaultIfEmpty(request.getParameter("ReceiptSupplyAmt"),"");
		webParam.setParameter("ReceiptSupplyAmt", ReceiptSupplyAmt);
		String ReceiptVAT= StringUtils.defaultIfEmpty(request.getParameter("ReceiptVAT"),"");
		webParam.setParameter("ReceiptVAT", ReceiptVAT);
		String ReceiptServiceAmt= StringUtils.defaultIfEmpty(request.getParameter("ReceiptServiceAmt"),"");
		webParam.setParameter("ReceiptServiceAmt", ReceiptServiceAmt);
		
		String ReceiptSubNum= StringUtils.defaultIfEmpty(request.getParameter("ReceiptSubNum"),"");
		webParam.setParameter("ReceiptSubNum", ReceiptSubNum);
		String ReceiptSubCoNm= StringUtils.defaultIfEmpty(request.getParameter("ReceiptSubCoNm"),"");
		webParam.setParameter("ReceiptSubCoNm", ReceiptSubCoNm);		
		String ReceiptSubBossNm= StringUtils.defaultIfEmpty(request.getParameter("ReceiptSubBossNm"),"");
		webParam.setParameter("ReceiptSubBossNm", ReceiptSubBossNm);
		String ReceiptSubTel= StringUtils.defaultIfEmpty(request.getParameter("ReceiptSubTel"),"");
		webParam.setParameter("ReceiptSubTel", ReceiptSubTel);

		// ReceiptTaxFreeAmt is set last. Like the other values, it holds "" rather than null when
		// the request lacks it.
		String ReceiptTaxFreeAmt = StringUtils.defaultIfEmpty(request.getParameter("ReceiptTaxFreeAmt"),"");
		webParam.setParameter("ReceiptTaxFreeAmt", ReceiptTaxFreeAmt);
		
		return webParam;
	}

}

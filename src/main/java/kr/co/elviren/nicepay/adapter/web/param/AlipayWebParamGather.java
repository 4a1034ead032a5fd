/*
 * Copies the Alipay approval fields from the HTTP request into a new WebMessageDTO under the same
 * key names and returns it. Each value passes through StringUtils.defaultIfEmpty, so a missing or
 * empty request parameter is stored as an empty string. As a result, every listed key is always
 * present in the result. The response argument is not read.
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
 * [AlipayWebParamGather]
 * - 알리페이 승인
 *
 **********************************************************************************************/
public class AlipayWebParamGather implements WebParamGather {

	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {

		// A fresh DTO is built on each call, so no parameter state is shared between requests.
		ParameterSet <String ,String> webParam = new WebMessageDTO();

		//거래유형
		String transType = StringUtils.defaultIfEmpty(request.getParameter("TransType"), "");
		// TransType defaults to an empty string here, unlike the bank gatherers, which default it
		// to "0".
		webParam.setParameter("TransType", transType);

		//거래매체
		String onOffCl= StringUtils.defaultIfEmpty(request.getParameter("OnOffCl"), "");
		webParam.setParameter("OnOffCl", onOffCl);

		//상품코드
		String goodsCode = StringUtils.defaultIfEmpty(request.getParameter("GoodsCode"), "");
		webParam.setParameter("GoodsCode", goodsCode);

		//거래구분
		String transCl = StringUtils.defaultIfEmpty(request.getParameter("TransCl"), "");
		webParam.setParameter("TransCl", transCl);

		//가맹점 인증코드
		String authCd = StringUtils.defaultIfEmpty(request.getParameter("AuthCd"), "");
		webParam.setParameter("AuthCd", authCd);

		//단말기번호
		String termNo = StringUtils.defaultIfEmpty(request.getParameter("TermNo"), "");
		webParam.setParameter("TermNo", termNo);


		//인터페이스 정보
		String interfaceType = StringUtils.defaultIfEmpty(request.getParameter("InterfaceType"), "");
		webParam.setParameter("InterfaceType", interfaceType);

		//Payment Gateway Code
		String paygateCode = StringUtils.defaultIfEmpty(request.getParameter("PaygateCode"), "");
		webParam.setParameter("PaygateCode", paygateCode);

		//Payment Escrow data
		String payEncData = StringUtils.defaultIfEmpty(request.getParameter("PayEncData"), "");
		// PayEncData is copied as text; nothing here inspects or decodes it.
		webParam.setParameter("PayEncData", payEncData);

		//환율
		String exchRate = StringUtils.defaultIfEmpty(request.getParameter("ExchRate"), "");
		webParam.setParameter("ExchRate", exchRate);

		//외화금액
		String aftExchAmt = StringUtils.defaultIfEmpty(request.getParameter("AftExchAmt"), "");
		webParam.setParameter("AftExchAmt", aftExchAmt);

		//거래 KEY
		String trKey = StringUtils.defaultIfEmpty(request.getParameter("TrKey"), "");
		webParam.setParameter("TrKey", trKey);

		// Returned as the ParameterSet interface, so callers see only the parameter methods, not
		// the loop group methods of WebMessageDTO.
		return webParam;
	}
}

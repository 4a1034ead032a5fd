/*
 * Copies the five request parameters that the Tenpay, QQ Pay and WeChat Pay validator checks into
 * a new WebMessageDTO. Any parameter that is absent or empty is stored as "", so later checks see
 * an empty string rather than null.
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
 * [TenpayPayWebParamGather]
 * - 텐페이, QQ페이, 위챗페이 승인
 *
 **********************************************************************************************/
public class TenpayPayWebParamGather implements WebParamGather {

	/**
	 * The fields TenpayPayBodyMessageValidator checks. TransType defaults to "" as in the Alipay
	 * gather, so a missing one fails TP01.
	 */
	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {
		// A fresh DTO is made on each call, so no values carry over from one request to the next.
		ParameterSet<String, String> webParam = new WebMessageDTO();

		// With "" as the default, defaultIfEmpty only changes null: an absent parameter becomes ""
		// and an empty one stays empty.
		String transType = StringUtils.defaultIfEmpty(request.getParameter("TransType"), "");
		webParam.setParameter("TransType", transType);

		String onOffCl = StringUtils.defaultIfEmpty(request.getParameter("OnOffCl"), "");
		webParam.setParameter("OnOffCl", onOffCl);

		String transCl = StringUtils.defaultIfEmpty(request.getParameter("TransCl"), "");
		webParam.setParameter("TransCl", transCl);

		String authCd = StringUtils.defaultIfEmpty(request.getParameter("AuthCd"), "");
		webParam.setParameter("AuthCd", authCd);

		String paygateCode = StringUtils.defaultIfEmpty(request.getParameter("PaygateCode"), "");
		webParam.setParameter("PaygateCode", paygateCode);

		// Only these five keys are set. Every other request parameter is left out of the returned
		// set.
		return webParam;
	}
}

/*
 * Reads the TID, MID and BuyerAuthNum form fields for an escrow buy decision into a new message.
 * BuyRejectWebParamGather inherits this method unchanged, so changing it changes both.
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
 * [BuyDecisionWebParamGather]
 * - 에스크로 구매결정
 *
 **********************************************************************************************/
public class BuyDecisionWebParamGather implements WebParamGather {

	/**
	 * The fields BuyDecisionBodyMessageValidator checks.
	 */
	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {
		ParameterSet<String, String> webParam = new WebMessageDTO();

		// defaultIfEmpty turns a missing or empty parameter into "", so every key is always
		// present and validators never see null.
		String tid = StringUtils.defaultIfEmpty(request.getParameter("TID"), "");
		webParam.setParameter("TID", tid);

		String mid = StringUtils.defaultIfEmpty(request.getParameter("MID"), "");
		webParam.setParameter("MID", mid);

		String buyerAuthNum = StringUtils.defaultIfEmpty(request.getParameter("BuyerAuthNum"), "");
		webParam.setParameter("BuyerAuthNum", buyerAuthNum);

		return webParam;
	}
}

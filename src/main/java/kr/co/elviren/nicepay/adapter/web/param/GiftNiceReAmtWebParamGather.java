/*
 * Gathers the single form field a gift card balance inquiry needs into a new message of its own.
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
 * [GiftNiceReAmtWebParamGather]
 * - 상품권 잔액조회
 *
 **********************************************************************************************/
public class GiftNiceReAmtWebParamGather implements WebParamGather {

	/**
	 * Only the scratch number; a missing parameter is stored as "".
	 */
	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {
		ParameterSet<String, String> webParam = new WebMessageDTO();

		// A parameter sent empty is stored as "" just like a missing one, so the key is always
		// present.
		String scratchNo = StringUtils.defaultIfEmpty(request.getParameter("ScratchNo"), "");
		webParam.setParameter("ScratchNo", scratchNo);

		return webParam;
	}
}

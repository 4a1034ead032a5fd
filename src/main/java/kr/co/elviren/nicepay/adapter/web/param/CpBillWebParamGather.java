/*
 * Copies the CP billing form fields Carrier, DstAddr and Iden into a new message; UserIP is
 * gathered by the common gather instead.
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
 * [CpBillWebParamGather]
 * - CP 빌링 승인
 *
 **********************************************************************************************/
public class CpBillWebParamGather implements WebParamGather {

	/**
	 * The fields CpBillBodyMessageValidator checks besides UserIP, which the common gather takes.
	 */
	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {
		ParameterSet<String, String> webParam = new WebMessageDTO();

		// Each field falls back to "" when absent or empty, so all three keys are always present
		// for the validator.
		String carrier = StringUtils.defaultIfEmpty(request.getParameter("Carrier"), "");
		webParam.setParameter("Carrier", carrier);

		String dstAddr = StringUtils.defaultIfEmpty(request.getParameter("DstAddr"), "");
		webParam.setParameter("DstAddr", dstAddr);

		String iden = StringUtils.defaultIfEmpty(request.getParameter("Iden"), "");
		webParam.setParameter("Iden", iden);

		return webParam;
	}
}

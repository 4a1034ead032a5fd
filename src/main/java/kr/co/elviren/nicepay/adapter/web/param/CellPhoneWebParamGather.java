/*
 * Copies the seven cell-phone approval form fields from the request into a new message, in a fixed
 * order. It does no checking of its own; CellPhoneBodyMessageValidator later decides which of
 * these fields must be filled.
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
 * [CellPhoneWebParamGather]
 * - 휴대폰결제 승인
 *
 **********************************************************************************************/
public class CellPhoneWebParamGather implements WebParamGather {

	/**
	 * The fields CellPhoneBodyMessageValidator checks; with a TrKey set the validator skips the
	 * others.
	 */
	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {
		ParameterSet<String, String> webParam = new WebMessageDTO();

		// All seven keys are set whether or not TrKey is given; a parameter that is absent and one
		// sent empty both end up as "".
		String trKey = StringUtils.defaultIfEmpty(request.getParameter("TrKey"), "");
		webParam.setParameter("TrKey", trKey);

		String carrier = StringUtils.defaultIfEmpty(request.getParameter("Carrier"), "");
		webParam.setParameter("Carrier", carrier);

		String smsOTP = StringUtils.defaultIfEmpty(request.getParameter("SmsOTP"), "");
		webParam.setParameter("SmsOTP", smsOTP);

		String dstAddr = StringUtils.defaultIfEmpty(request.getParameter("DstAddr"), "");
		webParam.setParameter("DstAddr", dstAddr);

		String goodsCl = StringUtils.defaultIfEmpty(request.getParameter("GoodsCl"), "");
		webParam.setParameter("GoodsCl", goodsCl);

		String phoneID = StringUtils.defaultIfEmpty(request.getParameter("PhoneID"), "");
		webParam.setParameter("PhoneID", phoneID);

		String recKey = StringUtils.defaultIfEmpty(request.getParameter("RecKey"), "");
		webParam.setParameter("RecKey", recKey);

		return webParam;
	}
}

/*
 * Gathers the form fields for gift card approval into one new message, shared by the GIFT_NICE,
 * GIFT_SSG and GIFT_CULT pay methods, so each message carries the keys of all three even when only
 * one applies.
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
 * [GiftNiceWebParamGather]
 * - 상품권 승인 (GIFT_NICE, GIFT_SSG, GIFT_CULT)
 *
 **********************************************************************************************/
public class GiftNiceWebParamGather implements WebParamGather {

	/**
	 * Gift card fields: the scratch number, the SSG key and the culture gift account fields. Every
	 * key is always set, a missing parameter as "".
	 */
	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {
		ParameterSet<String, String> webParam = new WebMessageDTO();

		// ScratchNo is the key used by the scratch-number gift card; RecKey follows for the SSG
		// case.
		String scratchNo = StringUtils.defaultIfEmpty(request.getParameter("ScratchNo"), "");
		webParam.setParameter("ScratchNo", scratchNo);

		String recKey = StringUtils.defaultIfEmpty(request.getParameter("RecKey"), "");
		webParam.setParameter("RecKey", recKey);

		// The Fn* fields, ServiceType and SocialNo make up the culture gift account group, and
		// they are copied as sent without any masking here.
		String fnUserID = StringUtils.defaultIfEmpty(request.getParameter("FnUserID"), "");
		webParam.setParameter("FnUserID", fnUserID);

		String fnUserPW = StringUtils.defaultIfEmpty(request.getParameter("FnUserPW"), "");
		webParam.setParameter("FnUserPW", fnUserPW);

		String fnUserKey = StringUtils.defaultIfEmpty(request.getParameter("FnUserKey"), "");
		webParam.setParameter("FnUserKey", fnUserKey);

		String serviceType = StringUtils.defaultIfEmpty(request.getParameter("ServiceType"), "");
		webParam.setParameter("ServiceType", serviceType);

		String socialNo = StringUtils.defaultIfEmpty(request.getParameter("SocialNo"), "");
		webParam.setParameter("SocialNo", socialNo);

		String fnCertNo = StringUtils.defaultIfEmpty(request.getParameter("FnCertNo"), "");
		webParam.setParameter("FnCertNo", fnCertNo);

		String fnAuthType = StringUtils.defaultIfEmpty(request.getParameter("FnAuthType"), "");
		webParam.setParameter("FnAuthType", fnAuthType);

		return webParam;
	}
}

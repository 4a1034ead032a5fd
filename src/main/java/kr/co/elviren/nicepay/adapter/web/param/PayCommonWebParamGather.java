/*
 * Copies the payment request fields shared by all payment types out of the wrapped servlet request
 * into a fresh WebMessageDTO and returns it. Each field is read by name, turned from null or empty
 * into "", and stored under a key; most keys match the request name, but EncodeKey is stored as
 * LicenseKey. Nothing is kept between calls and the response is not touched, so one instance can
 * serve any number of requests.
 */
package kr.co.elviren.nicepay.adapter.web.param;

import javax.servlet.http.HttpServletResponse;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.web.NicePayHttpServletRequestWrapper;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.apache.commons.lang.StringUtils;

public class PayCommonWebParamGather implements WebParamGather {

	@SuppressWarnings("unchecked")
	public ParameterSet<String, String> gather(
			NicePayHttpServletRequestWrapper request,
			HttpServletResponse response) throws ServiceException {
		// A new DTO is made on each call, so values from one request never carry over into the
		// next.
		WebMessageDTO webParam = new WebMessageDTO();
		
		// defaultIfEmpty maps both a missing parameter (null) and an empty one to "", so each key
		// below is set and later readers never get null for it; for example, a request without TID
		// yields TID = "".
		String tid = StringUtils.defaultIfEmpty(request.getParameter("TID"), "");
		webParam.setParameter("TID", tid);
		
		String goodsCnt = StringUtils.defaultIfEmpty(request.getParameter("GoodsCnt"), "");
		webParam.setParameter("GoodsCnt", goodsCnt);
		
		String goodsName = StringUtils.defaultIfEmpty(request.getParameter("GoodsName"), "");
		webParam.setParameter("GoodsName", goodsName);
		
		// The amount is passed on as text exactly as sent; "1000" stays "1000" and is not parsed
		// here.
		String goodsAmt = StringUtils.defaultIfEmpty(request.getParameter("Amt"), "");
		webParam.setParameter("Amt", goodsAmt);

		String moid = StringUtils.defaultIfEmpty(request.getParameter("Moid"), "");
		webParam.setParameter("Moid", moid);
		
		String mid = StringUtils.defaultIfEmpty(request.getParameter("MID"), "");
		webParam.setParameter("MID", mid);

		// The request calls this field EncodeKey, but the DTO key is LicenseKey, so code reading
		// the DTO must ask for LicenseKey.
		String merchantKey = StringUtils.defaultIfEmpty(request.getParameter("EncodeKey"), "");
		webParam.setParameter("LicenseKey", merchantKey);

		String mallIP = StringUtils.defaultIfEmpty(request.getParameter("MallIP"), "");
		webParam.setParameter("MallIP", mallIP);

		String userIP = StringUtils.defaultIfEmpty(request.getParameter("UserIP"), "");
		webParam.setParameter("UserIP", userIP);
		
		String mallReserved = StringUtils.defaultIfEmpty(request.getParameter("MallReserved"), "");
		webParam.setParameter("MallReserved", mallReserved);			
		
		String retryURL = StringUtils.defaultIfEmpty(request.getParameter("RetryURL"), "");
		webParam.setParameter("RetryURL", retryURL);
		
		String mallUserID = StringUtils.defaultIfEmpty(request.getParameter("MallUserID"), "");
		webParam.setParameter("MallUserID", mallUserID);

		String buyerName = StringUtils.defaultIfEmpty(request.getParameter("BuyerName"), "");
		webParam.setParameter("BuyerName", buyerName);
		
		String buyerAuthNum = StringUtils.defaultIfEmpty(request.getParameter("BuyerAuthNum"),"");
		webParam.setParameter("BuyerAuthNum", buyerAuthNum);

		String buyerTel = StringUtils.defaultIfEmpty(request.getParameter("BuyerTel"), "");
		webParam.setParameter("BuyerTel", buyerTel);
		String buyerEmail = StringUtils.defaultIfEmpty(request.getParameter("BuyerEmail"), "");
		webParam.setParameter("BuyerEmail", buyerEmail);
		String parentEmail = StringUtils.defaultIfEmpty(request.getParameter("ParentEmail"), "");
		webParam.setParameter("ParentEmail", parentEmail);		

		String buyerAddr = StringUtils.defaultIfEmpty(request.getParameter("BuyerAddr"), "");
		webParam.setParameter("BuyerAddr", buyerAddr);
		String buyerPostNo = StringUtils.defaultIfEmpty(request.getParameter("BuyerPostNo"), "");
		webParam.setParameter("BuyerPostNo", buyerPostNo);

		
		String subID = StringUtils.defaultIfEmpty(request.getParameter("SUB_ID"), "");
		webParam.setParameter("SUB_ID", subID);		

		// HeaderValueSetter shapes a new TID with it; "" gives a plain time-based TID.
		String tidTail = StringUtils.defaultIfEmpty(request.getParameter("TidTail"), "");
		webParam.setParameter("TidTail", tidTail);

		return webParam;
	}
}

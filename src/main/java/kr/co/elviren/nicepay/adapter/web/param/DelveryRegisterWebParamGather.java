/*
 * Copies the escrow delivery-registration fields into a new message: the transaction and merchant
 * IDs plus the carrier, invoice and registrant details.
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
 * [DelveryRegisterWebParamGather]
 * - 에스크로 배송등록
 *
 **********************************************************************************************/
public class DelveryRegisterWebParamGather implements WebParamGather {

	/**
	 * The fields DelveryRegisterBodyMessageValidator checks, with the delivery company.
	 */
	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {
		ParameterSet<String, String> webParam = new WebMessageDTO();

		// TID and MID come first, as in the buy-decision gather; each missing value is stored as
		// "" rather than left out.
		String tid = StringUtils.defaultIfEmpty(request.getParameter("TID"), "");
		webParam.setParameter("TID", tid);

		String mid = StringUtils.defaultIfEmpty(request.getParameter("MID"), "");
		webParam.setParameter("MID", mid);

		// DeliveryCoNm, InvoiceNum and RegisterName are copied as sent, with no trimming or length
		// check here.
		String deliveryCoNm = StringUtils.defaultIfEmpty(request.getParameter("DeliveryCoNm"), "");
		webParam.setParameter("DeliveryCoNm", deliveryCoNm);

		String invoiceNum = StringUtils.defaultIfEmpty(request.getParameter("InvoiceNum"), "");
		webParam.setParameter("InvoiceNum", invoiceNum);

		String registerName = StringUtils.defaultIfEmpty(request.getParameter("RegisterName"), "");
		webParam.setParameter("RegisterName", registerName);

		return webParam;
	}
}

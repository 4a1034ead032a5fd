/*
 * Copies the split payment fields into a new message: two transaction keys, their two amounts and
 * their two signatures.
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
 * [MultiPayWebParamGather]
 * - 복합결제 승인
 *
 **********************************************************************************************/
public class MultiPayWebParamGather implements WebParamGather {

	/**
	 * Both transaction keys with their amounts and signatures. SecureValueSetter signs TrKeyAmt1
	 * and TrKeyAmt2 unless both SignData1 and SignData2 are given.
	 */
	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {
		ParameterSet<String, String> webParam = new WebMessageDTO();

		String trKey1 = StringUtils.defaultIfEmpty(request.getParameter("TrKey1"), "");
		webParam.setParameter("TrKey1", trKey1);

		String trKey2 = StringUtils.defaultIfEmpty(request.getParameter("TrKey2"), "");
		webParam.setParameter("TrKey2", trKey2);

		// Amounts are kept as the text sent, with no numeric check here; for example "1000" stays
		// a string, and a missing amount becomes "".
		String trKeyAmt1 = StringUtils.defaultIfEmpty(request.getParameter("TrKeyAmt1"), "");
		webParam.setParameter("TrKeyAmt1", trKeyAmt1);

		String trKeyAmt2 = StringUtils.defaultIfEmpty(request.getParameter("TrKeyAmt2"), "");
		webParam.setParameter("TrKeyAmt2", trKeyAmt2);

		// A missing signature is stored as "", so SecureValueSetter finds an empty value rather
		// than null when it decides whether to sign.
		String signData1 = StringUtils.defaultIfEmpty(request.getParameter("SignData1"), "");
		webParam.setParameter("SignData1", signData1);

		String signData2 = StringUtils.defaultIfEmpty(request.getParameter("SignData2"), "");
		webParam.setParameter("SignData2", signData2);

		return webParam;
	}
}

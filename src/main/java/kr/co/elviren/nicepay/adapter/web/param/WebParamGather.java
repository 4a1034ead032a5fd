/*
 * Declares the single step each parameter gatherer offers: read named fields from the wrapped
 * request and return them as string keys and values in a ParameterSet.
 */
package kr.co.elviren.nicepay.adapter.web.param;

import javax.servlet.http.HttpServletResponse;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.web.NicePayHttpServletRequestWrapper;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

/**
 * WebParamGather.java
 * 요청 파라미터를 추출 매소드를 가진 Class
 *
 */
public interface WebParamGather {

	@SuppressWarnings("unchecked")
	public ParameterSet<String, String> gather(
			NicePayHttpServletRequestWrapper request, 
			HttpServletResponse response) throws ServiceException;

}

package kr.co.elviren.nicepay.adapter.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Wraps the merchant's request; the parameter gathers read its form fields.
 */
public class NicePayHttpServletRequestWrapper extends HttpServletRequestWrapper {

	/**
	 * Overrides nothing, so every call goes to the wrapped request unchanged.
	 */
	public NicePayHttpServletRequestWrapper(HttpServletRequest request) {
		super(request);
	}
}

package kr.co.elviren.nicepay.adapter.message;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;

/**
 * Parses a received message of type I into a result of type R.
 */
public interface MessageParser<R, I> {

	/**
	 * Parse failures are thrown as ServiceException, whose code reaches the merchant as
	 * ResultCode.
	 */
	R parseMessage(I msg) throws ServiceException;
}

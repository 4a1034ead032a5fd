package kr.co.elviren.nicepay.adapter.message;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;

/**
 * Builds a message of type R from an input of type I.
 */
public interface MessageCreator<R, I> {

	/**
	 * Failures are thrown as ServiceException, whose code reaches the merchant as ResultCode.
	 */
	R createMessage(I msg) throws ServiceException;
}

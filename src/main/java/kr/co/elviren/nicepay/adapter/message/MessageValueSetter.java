package kr.co.elviren.nicepay.adapter.message;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;

/**
 * Fills values into a message and returns it.
 */
public interface MessageValueSetter<T> {

	/**
	 * Failures are thrown as ServiceException, whose code becomes the reply's ResultCode.
	 */
	T fillValue(T message) throws ServiceException;
}

/*
 * Request-reply contract in which every overload sends a message, as text or bytes, returns the
 * raw reply bytes, and reports failure as a ServiceException.
 */
package kr.co.elviren.nicepay.adapter.io;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;

public interface Transport {
	
	public byte[] doTrx(String msg, String encoding) throws ServiceException;
	
	public byte[] doTrx(String msg) throws ServiceException;
	
	public byte[] doTrx(byte[] msg) throws ServiceException;
	
	public byte[] doTrx(byte[] msg, String encoding) throws ServiceException;
}

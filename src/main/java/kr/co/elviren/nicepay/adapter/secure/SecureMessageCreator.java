/*
 * Produces digest strings for messages by delegating to SecureUtil; both methods return Base64
 * text of a lowercase hex digest string rather than of the raw digest bytes.
 */
package kr.co.elviren.nicepay.adapter.secure;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.message.MessageCreator;

public class SecureMessageCreator implements MessageCreator<String, String>
{
	/**
	 * MD5 , Base64
	 */
	@Override
	public String createMessage(String msg) throws ServiceException {
		return SecureUtil.transformToMD5Hex(msg);
	}

	/**
	 * SHA-256 , Base64
	 */
	public String createMessageSHA256(String msg) throws Exception {
		return SecureUtil.transformToSHA256Hex(msg);
	}
}

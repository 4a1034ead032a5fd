/*
 * Passes a web message DTO to a SecureValueSetter typed over String parameter sets, and returns
 * nothing itself.
 */
package kr.co.elviren.nicepay.adapter.secure;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.message.MessageValueSetter;
import kr.co.elviren.nicepay.adapter.message.SecureValueSetter;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

public class SecureMessageProcessor {
	/**
	 * 보안모듈처리 메소드
	 */
	public void doProcess(WebMessageDTO messageDTO) throws ServiceException {
		// A new setter is built on each call, so no setter state carries between messages.
		MessageValueSetter<ParameterSet<String, String>> secureValueSetter = new SecureValueSetter();
		// Any ServiceException from fillValue propagates unchanged to the caller.
		secureValueSetter.fillValue(messageDTO);
	}
}

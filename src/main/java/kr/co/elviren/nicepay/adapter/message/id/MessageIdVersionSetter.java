package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * Writes the telegram Version and ID of one service into the message.
 */
public interface MessageIdVersionSetter {

	/**
	 * doProcess calls this after validation and before the service builds the request.
	 */
	void fillIdAndVersion(WebMessageDTO webMessageDTO);
}

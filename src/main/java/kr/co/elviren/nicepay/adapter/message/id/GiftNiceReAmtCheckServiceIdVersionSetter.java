/*
 * Writes fixed Version and ID parameters into the message, and the factory returns it only for
 * payment mode with pay method GIFT_NICE_REAMT.
 */
package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * 나이스상품권 결제 타입 설정
 *
 */
public class GiftNiceReAmtCheckServiceIdVersionSetter implements MessageIdVersionSetter {


	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FGQ01");
	}

}

/*
 * Writes fixed Version and ID parameters into the message, and the factory returns it for
 * GIFT_NICE, GIFT_SSG and GIFT_CULT payments and for API GIFT_CULT.
 */
package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * 나이스상품권 결제 타입 설정
 *
 */
public class GiftNiceCheckServiceIdVersionSetter implements MessageIdVersionSetter {


	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FGP01");
	}

}

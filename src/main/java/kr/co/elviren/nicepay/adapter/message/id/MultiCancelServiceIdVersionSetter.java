package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * 다중 취소 메시지 버전 및 거래 ID 설정
 *
 */
public class MultiCancelServiceIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets ID MLC01; chosen by cancel mode CL0 only when payMethod is MULTI.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "MLC01");
	}

}

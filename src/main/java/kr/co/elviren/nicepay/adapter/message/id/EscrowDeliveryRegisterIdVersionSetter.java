package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * 에스크로 배송등록 메시지 버전 및 거래 ID 설정
 *
 */
public class EscrowDeliveryRegisterIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets ID FER01; selected for escrow mode EW0 with DELVREG.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		// Version is NPG01 in every setter; only ID tells the services apart.
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FER01");
	}

}

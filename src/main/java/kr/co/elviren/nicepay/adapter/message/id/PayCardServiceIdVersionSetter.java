package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * 신용카드 메시지 버전 및 거래 ID 설정
 *
 */
public class PayCardServiceIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets ID FCD01; selected for payment mode PY0 with pay method CARD.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		// Version is NPG01 in every setter; only ID tells the services apart.
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FCD01");
	}

}

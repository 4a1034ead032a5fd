package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * 카드 매입 서비스 메시지 버전 및 거래 ID 설정
 *
 *
 */
public class CardCaptureServiceIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets ID FCC01; selected for payment mode PY0 with pay method CARD_CAPTURE.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FCC01");
	}

}

package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * 가상계좌 메시지 버전 및 거래 ID 설정
 *
 */
public class PayVbankServiceIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets ID FVK01; selected for payment mode PY0 with pay method VBANK.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		// Version is NPG01 in every setter; only ID tells the services apart.
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FVK01");
	}

}

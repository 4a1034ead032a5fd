package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * 다중 결제 서비스 메시지 버전 및 거래 ID 설정
 * 
 *
 */
public class MultiPayServiceIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets ID MLT01; selected for payment mode PY0 with pay method MULTI.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "MLT01");
	}

}

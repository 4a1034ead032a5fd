package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * Alipay 간편결제 메시지 버전 및 거래 ID 설정  
 * 
 *
 */
public class PayAlipayServiceIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets ID FAP01; selected for payment mode PY0 with pay method ALIPAY.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FAP01");
	}

}

package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * Tenpay 간편결제 메시지 버전 및 거래 ID 설정  
 * 
 *
 */
public class PayTenpayServiceIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets ID FTP01; selected for payment mode PY0 with pay method TENPAY.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FTP01");
	}

}

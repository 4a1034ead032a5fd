package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * 빌 간편결제 메시지 버전 및 거래 ID 설정 
 * 
 *
 */
public class BillPayServiceIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets Version to NPG01 and ID to FBR01; the factory picks this setter for payment mode PY0
	 * with pay method BILL.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FBR01");
	}

}

package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * 실시간계좌이체 메시지 버전 및 거래 ID 설정
 *
 */
public class PayBankServiceIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets ID FBK01; selected for payment mode PY0 with pay method BANK.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		// Version is NPG01 in every setter; only ID tells the services apart.
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FBK01");
	}

}

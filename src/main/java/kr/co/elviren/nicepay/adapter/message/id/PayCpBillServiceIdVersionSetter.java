package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * CP 빌링 메시지 버전 및 거래 ID 설정
 *
 */
public class PayCpBillServiceIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets ID FCB01; selected for payment mode PY0 with pay method CPBILL.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		// Version is NPG01 in every setter; only ID tells the services apart.
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FCB01");
	}

}

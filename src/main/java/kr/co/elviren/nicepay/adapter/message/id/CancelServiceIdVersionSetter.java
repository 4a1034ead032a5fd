package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * 취소 메시지 버전 및 거래 ID 설정
 *
 */
public class CancelServiceIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets ID IPGC1; selected for cancel mode CL0 with any pay method but MULTI.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		// Version is NPG01 in every setter; only ID tells the services apart.
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "IPGC1");
	}

}

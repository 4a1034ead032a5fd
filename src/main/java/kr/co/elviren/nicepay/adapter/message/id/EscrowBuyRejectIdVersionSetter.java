package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * 에스크로 구매거절 메시지 버전 및 거래 ID 설정
 *
 */
public class EscrowBuyRejectIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets ID FEF01; selected for escrow mode EW0 with BUYREJT.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		// Version is NPG01 in every setter; only ID tells the services apart.
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FEF01");
	}

}

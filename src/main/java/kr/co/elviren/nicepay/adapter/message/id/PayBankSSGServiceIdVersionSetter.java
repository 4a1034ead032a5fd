package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * SSG 계좌이체 메시지 버전 및 거래 ID 설정
 *
 *
 */
public class PayBankSSGServiceIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets ID FSB01, separate from plain BANK; selected by pay method SSG_BANK.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FSB01");
	}

}

package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * 전체 가상계좌 등록 메시지 버전 및 거래 ID 설정
 *
 */
public class BulkVBankAccoutCheckServiceIdVersionSetter implements MessageIdVersionSetter {


	/**
	 * Sets ID FVB01; the factory reaches it only through the composite pay method key VBANKFVB01,
	 * not plain VBANK.
	 */
	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FVB01");
	}

}

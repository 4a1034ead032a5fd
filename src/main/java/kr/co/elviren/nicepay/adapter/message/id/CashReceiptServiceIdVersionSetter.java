/*
 * Writes fixed Version and ID parameters into the given message, and the factory returns it for
 * payment mode with pay method CASHRCPT.
 */
package kr.co.elviren.nicepay.adapter.message.id;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * 현금영수증 메시지 버전 및 거래 ID 설정  
 * 
 *
 */
public class CashReceiptServiceIdVersionSetter implements MessageIdVersionSetter {


	public void fillIdAndVersion(WebMessageDTO webMessageDTO) {
		webMessageDTO.setParameter("Version"	, "NPG01");
		webMessageDTO.setParameter("ID"				, "FCH01");
	}

}

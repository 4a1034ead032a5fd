/*
 * Picks the service that handles a web message, making a new instance on each call. Only mode
 * "PY0" with pay method "CARD_CAPTURE" gets the card capture service. Every other pair, null
 * values included since StringUtils.equals accepts null, gets the general adaptor service.
 */
package kr.co.elviren.nicepay.adapter.service.factory;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.service.IoAdaptorCardCaptureService;
import kr.co.elviren.nicepay.adapter.service.IoAdaptorService;
import kr.co.elviren.nicepay.adapter.service.Service;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.apache.commons.lang.StringUtils;

public class ServiceFactory {

	public Service<WebMessageDTO, WebMessageDTO> createService(String serviceMode, String paymethod) throws ServiceException {
		Service<WebMessageDTO, WebMessageDTO> service = null;
		
		if (StringUtils.equals("PY0", serviceMode)) {
			if(StringUtils.equals("CARD_CAPTURE", paymethod)) {
				service = new IoAdaptorCardCaptureService();
			} else {
				service = new IoAdaptorService();
			}
		} else {
			service = new IoAdaptorService();
		}
		
		return service;
	}
}

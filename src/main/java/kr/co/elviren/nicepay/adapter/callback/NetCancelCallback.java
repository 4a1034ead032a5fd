/*
 * Sends a net-cancel (CL0) request after a payment service failure. A caller passes in the
 * original request DTO and the thrown ServiceException through the setters, then calls doCallback.
 * Both must be set first, since doCallback reads them without null checks. A cancel is sent only
 * in PY0 service mode, only for an error code in the fixed target set, and never for TENPAY
 * payments. The cancel copies TID, MID, amount and key fields from the original request, sets up a
 * transport from its timeout and routing parameters, and sends through a service built by
 * ServiceFactory.
 */
package kr.co.elviren.nicepay.adapter.callback;

import java.util.HashSet;
import java.util.Set;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.io.IoAdaptorTransport;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.message.MessageTemplateCreator;
import kr.co.elviren.nicepay.adapter.service.IoAdaptorService;
import kr.co.elviren.nicepay.adapter.service.factory.ServiceFactory;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;
import kr.co.elviren.pg.document.model.Document;

import org.apache.commons.lang.StringUtils;

public class NetCancelCallback implements Callback {
	
	private WebMessageDTO webMessageDTO;
	
	private ServiceException serviceException;
	
	/**
	 * Error codes that qualify for a net cancel, checked only in PY0 mode by
	 * isServiceExceptionTargetNetCancel. Any other code, including a null one, gives no cancel.
	 */
	private static final Set<String> NETCANCEL_TARGET_ERROR_CODES;
	
	 static {
		 NETCANCEL_TARGET_ERROR_CODES = new HashSet<String>();
		 NETCANCEL_TARGET_ERROR_CODES.add("C002");
		 NETCANCEL_TARGET_ERROR_CODES.add("S002");
		 NETCANCEL_TARGET_ERROR_CODES.add("X003");
		 NETCANCEL_TARGET_ERROR_CODES.add("X005");
		 NETCANCEL_TARGET_ERROR_CODES.add("X006");
		 NETCANCEL_TARGET_ERROR_CODES.add("T001");
		 NETCANCEL_TARGET_ERROR_CODES.add("T002");
		 NETCANCEL_TARGET_ERROR_CODES.add("T003");
	 }
	
	public void setWebMessageDTO(WebMessageDTO webMessageDTO) {
		this.webMessageDTO = webMessageDTO;
	}

	public void setServiceException(ServiceException serviceException)
														   {
		this.serviceException = serviceException;
	}

	@Override
	public void doCallback() {
		// TENPAY 결제 건은 망취소 대상에서 제외
		if("TENPAY".equals(webMessageDTO.getParameter("PayMethod"))) {
			return;
		}
		try
		{
			if (isServiceExceptionTargetNetCancel())
			{
				if(LogMode.isAppLogable())
					AppLogJournal.getInstance().writeLog("망취소 진행...["+serviceException.getErrorCode()+"|"+serviceException.getMessage()+"]", webMessageDTO.getProcessID());
				WebMessageDTO requestMsgDTO = new WebMessageDTO();
				// EncMode is forwarded only when it equals S10; any other value is left out of the
				// cancel request.
				if ("S10".equals(webMessageDTO.getParameter("EncMode")))
				{
					if(LogMode.isAppLogable())
						AppLogJournal.getInstance().writeLog("ENC MODE is S10", webMessageDTO.getProcessID());
					requestMsgDTO.setParameter("EncMode", webMessageDTO.getParameter("EncMode"));
				}
				requestMsgDTO.setParameter("Version", "NPG01");
				// MULTI payments use a different message ID and, below, a response template keyed
				// by the pay method.
				if("MULTI".equals(webMessageDTO.getParameter("PayMethod")))
					requestMsgDTO.setParameter("ID", "MLC01");
				else
					requestMsgDTO.setParameter("ID", "IPGC1");
				requestMsgDTO.setParameter("TID", webMessageDTO.getParameter("TID"));
				requestMsgDTO.setParameter("EncFlag", webMessageDTO.getParameter("EncFlag"));
				requestMsgDTO.setParameter("PayMethod", webMessageDTO.getParameter("PayMethod")); 
				// Cancels the full original amount, because Amt is copied as CancelAmt.
				requestMsgDTO.setParameter("CancelAmt", webMessageDTO.getParameter("Amt"));
				if (StringUtils.equals(serviceException.getErrorCode(), "X005"))
					requestMsgDTO.setParameter("CancelMSG", "망취소(전문 수신 지연)");
				else
					requestMsgDTO.setParameter("CancelMSG", "망취소");
				requestMsgDTO.setParameter("MID", webMessageDTO.getParameter("MID"));
				requestMsgDTO.setParameter("CancelPwd", "");
				requestMsgDTO.setParameter("LicenseKey", webMessageDTO.getParameter("LicenseKey"));
				requestMsgDTO.setParameter("CancelIP", webMessageDTO.getParameter("MallIP"));
				requestMsgDTO.setParameter("NetCancelCode", "1");
				String debugMode = webMessageDTO.getParameter("DEBUG_MODE");
				if (StringUtils.isNotEmpty(debugMode))
				{
					requestMsgDTO.setParameter("DEBUG_MODE", debugMode);
				}
				
				requestMsgDTO.setParameter("ErrorMsg", String.format("%s^%s", "TX", "JAVA_TX_0.9.9.28"));
				
				MessageTemplateCreator msgTemplateCreator = new MessageTemplateCreator();
				Document cancelRequestDocument = msgTemplateCreator.createRequestDocumentTemplate("CL0", "");
				Document cancelResponseDocument;
				if("MULTI".equals(webMessageDTO.getParameter("PayMethod")))
					cancelResponseDocument = msgTemplateCreator.createResponseDocumentTemplate("CL0", webMessageDTO.getParameter("PayMethod"));
				else
					cancelResponseDocument = msgTemplateCreator.createResponseDocumentTemplate("CL0", "");
				IoAdaptorService adaptorService = (IoAdaptorService)(new ServiceFactory().createService("CL0", ""));
				adaptorService.setRequestTemplateDocument(cancelRequestDocument);
				adaptorService.setResponseTemplateDocument(cancelResponseDocument);
				IoAdaptorTransport ioAdaptorTransport = new IoAdaptorTransport();
				// Timeouts arrive in seconds and are converted to milliseconds, so CONNECT_TIMEOUT
				// "5" becomes 5000. A non-numeric value is logged and the transport keeps its
				// default.
				String connectTimeOut = webMessageDTO.getParameter("CONNECT_TIMEOUT");
				if (connectTimeOut != null)
				{
					try {
						ioAdaptorTransport.setConnectTimeOut(Integer.parseInt(connectTimeOut) * 1000);
					}
					catch (Exception e) {
						if(LogMode.isAppLogable())
							AppLogJournal.getInstance().writeLog("CONNECT_TIMEOUT 설정오류. Default 설정 적용", webMessageDTO.getProcessID());
                    }
				}
				
				String receiveTimeOut = webMessageDTO.getParameter("RECEIVE_TIMEOUT");
				if (receiveTimeOut != null)
				{
					try {
						ioAdaptorTransport.setReceiveTimeOut(Integer.parseInt(receiveTimeOut) * 1000);
					}
					catch (Exception e) {
						if(LogMode.isAppLogable())
							AppLogJournal.getInstance().writeLog("RECEIVE_TIMEOUT 설정오류. Default 설정 적용", webMessageDTO.getProcessID());
                    }
				}
				
				// X005 오류로 인한 망취소일 경우 수신 타임아웃 500ms로 변경.
				if (StringUtils.equals(serviceException.getErrorCode(), "X005"))
				{
					// Set after RECEIVE_TIMEOUT, so for X005 it overrides any configured value and
					// the cancel waits 500 ms.
					ioAdaptorTransport.setReceiveTimeOut(500);
				}
				
				// 개발서버 타입
				String testFlag = webMessageDTO.getParameter("testFlag");
				// Only the exact strings TRUE, true or TEST switch the transport to test mode, so
				// "True" leaves it unchanged.
				if ("TRUE".equals(testFlag) || "true".equals(testFlag) || "TEST".equals(testFlag))
				{
					if(LogMode.isAppLogable())
						AppLogJournal.getInstance().writeLog("TX mode is TEST!!!!", webMessageDTO.getProcessID());
					ioAdaptorTransport.setTestFlag("TEST");
				}
				
				String requestPgIp = webMessageDTO.getParameter("requestPgIp");
				String requestPgPort = webMessageDTO.getParameter("requestPgPort");
				// The PG address is replaced only when both IP and port are non-empty. A
				// non-numeric port throws NumberFormatException, which leaves doCallback because
				// only ServiceException is caught.
				if (StringUtils.isNotEmpty(requestPgIp) && StringUtils.isNotEmpty(requestPgPort))
				{
					ioAdaptorTransport.setPgIp(requestPgIp, Integer.parseInt(requestPgPort));
				}
				
				adaptorService.setTransport(ioAdaptorTransport);
				// Sends the cancel built above; a ServiceException raised here is logged by the
				// catch below and not rethrown.
				adaptorService.service(requestMsgDTO);
			}
		}
		catch (ServiceException e) {
			if(LogMode.isAppLogable())
				AppLogJournal.getInstance().errorLog("망상 취소시 예외가 발생하였습니다. :" + e.getMessage(), webMessageDTO.getProcessID());
			
			
			System.out.println("E: "  +  e.toString());
		}	
	}
	
	/**
	 * True only when SERVICE_MODE is PY0 and the stored exception's code is in
	 * NETCANCEL_TARGET_ERROR_CODES. For example, PY0 with X005 gives true, while PY0 with any
	 * unlisted code, or any other mode, gives false.
	 */
	private boolean isServiceExceptionTargetNetCancel()
	{
		if (StringUtils.equals("PY0", webMessageDTO.getParameter("SERVICE_MODE")))
		{
			String errorCode = serviceException.getErrorCode();
			if (NETCANCEL_TARGET_ERROR_CODES.contains(errorCode))
				return true;
			else
				return false;
		}
		else
			return false;
	}

}

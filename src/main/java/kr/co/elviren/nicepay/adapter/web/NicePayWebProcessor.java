/*
 * Turns one merchant request into a gateway reply. doProcess turns on the logs named in the
 * settings, gathers the common form fields and then the mode-specific ones, and merges in the
 * stored settings. It then validates by service mode, stamps the telegram Version and ID, builds
 * the service with its request and response templates and transport, and calls it. The settings
 * object lives as long as the processor and is read by every doProcess call, so all setParam calls
 * must come before doProcess. An exception inside the main block becomes an error reply; a
 * ServiceException also runs the net-cancel callback, and the event log is written on both paths.
 */
package kr.co.elviren.nicepay.adapter.web;

import javax.servlet.http.HttpServletResponse;

import kr.co.elviren.nicepay.adapter.callback.Callback;
import kr.co.elviren.nicepay.adapter.callback.NetCancelCallback;
import kr.co.elviren.nicepay.adapter.callback.ServiceExceptionCallbackHandler;
import kr.co.elviren.nicepay.adapter.error.ErrorMessageHandler;
import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.io.IoAdaptorCaptureTransport;
import kr.co.elviren.nicepay.adapter.io.IoAdaptorTransport;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.EventLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.message.MessageTemplateCreator;
import kr.co.elviren.nicepay.adapter.message.id.MessageIdVersionFactory;
import kr.co.elviren.nicepay.adapter.secure.SecureMessageProcessor;
import kr.co.elviren.nicepay.adapter.service.IoAdaptorService;
import kr.co.elviren.nicepay.adapter.service.factory.ServiceFactory;
import kr.co.elviren.nicepay.adapter.validator.BuyerMessageDataValidator;
import kr.co.elviren.nicepay.adapter.validator.CancelBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.CommonMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.GoodsMessageDataValidator;
import kr.co.elviren.nicepay.adapter.validator.MerchantMessageDataValidator;
import kr.co.elviren.nicepay.adapter.validator.factory.BodyMessageValidatorFactory;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;
import kr.co.elviren.nicepay.adapter.web.param.PayCommonWebParamGather;
import kr.co.elviren.nicepay.adapter.web.param.WebParamGather;
import kr.co.elviren.nicepay.adapter.web.param.WebParamGatherFactory;

import org.apache.commons.lang.StringUtils;

/**
 * <pre>
 *  가맹점 서블릿이 호출하는 요청 처리기.
 *  파라미터 수집, 유효성 검사, 전문 ID 설정, 전문 송수신 후 응답을 돌려준다.
 * </pre>
 * The merchant gives its settings (SERVICE_MODE, PayMethod, EncFlag, requestPgIp, ...) with
 * setParam; doProcess puts them into the message beside the request's fields, where a gathered
 * value that is not empty wins. Every failure comes back as a reply whose ResultCode is the error
 * code.
 */
public class NicePayWebProcessor {

	/**
	 * Settings outlive a single request: each doProcess merges them into a fresh message, so one
	 * configured processor can serve repeated calls.
	 */
	private WebMessageDTO settings = new WebMessageDTO();

	/**
	 * Nothing is applied here; the value is only read when doProcess runs, so a setting given
	 * after doProcess affects only later calls.
	 */
	public void setParam(String key, String value) {
		settings.setParameter(key, value);
	}

	public WebMessageDTO doProcess(NicePayHttpServletRequestWrapper request, HttpServletResponse response) {
		// Both journals share this one directory; when NICEPAY_LOG_HOME was never set, whatever
		// getParameter returns is passed on unchanged.
		String logHome = settings.getParameter("NICEPAY_LOG_HOME");
		// Only the exact string "1" turns a log on; "Y" or "true" leaves it off.
		if ("1".equals(settings.getParameter("APP_LOG"))) {
			LogMode.enableAppLogMode();
			AppLogJournal.getInstance().setLogDirectoryPath(logHome);
			AppLogJournal.getInstance().initialize();
		}
		if ("1".equals(settings.getParameter("EVENT_LOG"))) {
			LogMode.enableEventLogMode();
			EventLogJournal.getInstance().setLogDirectoryPath(logHome);
			EventLogJournal.getInstance().configureEventLog4J();
		}
		// The PID is taken even when the app log is off, because it tags the message and every log
		// line of this request.
		String pid = AppLogJournal.getInstance().updatePID();
		String serviceMode = settings.getParameter("SERVICE_MODE");

		// A new message per call, so no field from an earlier request can carry over.
		WebMessageDTO message = new WebMessageDTO();
		message.setParameter("ProcessID", pid);
		WebMessageDTO result;
		try {
			message.add(new PayCommonWebParamGather().gather(request, response));
			// The factory chooses by SERVICE_MODE and the PayMethod setting, not a form field;
			// null means this combination has no extra fields beyond the common ones.
			WebParamGather gather = new WebParamGatherFactory().createParamGather(serviceMode, settings.getParameter("PayMethod"));
			if (gather != null) {
				message.add(gather.gather(request, response));
			}
			// The merge must follow both gathers, so that keys the request left empty, such as
			// PayMethod or requestPgIp, are filled from the settings before they are read below.
			message.merge(settings);
			// For CL0 this is the pay method CancelWebParamGather took from the TID.
			String payMethod = message.getParameter("PayMethod");

			// Validation runs before the ID is stamped and before any I/O, so a failed check
			// throws ServiceException and nothing is sent.
			validate(message, serviceMode, payMethod);
			// For example, PY0 with CARD writes Version NPG01 and ID FCD01 into the message.
			new MessageIdVersionFactory().create(serviceMode, payMethod).fillIdAndVersion(message);

			// If the factory returned something other than an IoAdaptorService, the cast throws
			// ClassCastException, which the catch treats as a plain exception with no net-cancel
			// callback.
			IoAdaptorService service = (IoAdaptorService) new ServiceFactory().createService(serviceMode, payMethod);
			MessageTemplateCreator templateCreator = new MessageTemplateCreator();
			service.setRequestTemplateDocument(templateCreator.createRequestDocumentTemplate(serviceMode, payMethod));
			service.setResponseTemplateDocument(templateCreator.createResponseDocumentTemplate(serviceMode, payMethod));
			// Only payment mode registers a SecureMessageProcessor; cancel, escrow and API
			// services run without one.
			if ("PY0".equals(serviceMode)) {
				service.registerSecureMessageProcessor(new SecureMessageProcessor());
			}
			// The transport is built from the merged message, so timeouts, testFlag and
			// requestPgIp come from the settings unless the request supplied them.
			service.setTransport(createTransport(message, payMethod));
			result = service.service(message);
		} catch (Exception e) {
			// A failure while gathering leaves the settings (GATHER_URL, requestPgIp, ...) out.
			message.merge(settings);
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("처리 중 예외가 발생하였습니다. : " + e.getMessage(), e, pid);
			ErrorMessageHandler errorMessageHandler = new ErrorMessageHandler();
			// TID is null here when the failure came before any gather set it.
			errorMessageHandler.setTID(message.getParameter("TID"));
			errorMessageHandler.setWebMessageDTO(message);
			result = errorMessageHandler.doHandle(e);

			// Only a ServiceException runs the net-cancel callback; any other exception gets just
			// the error reply.
			if (e instanceof ServiceException) {
				NetCancelCallback netCancelCallback = new NetCancelCallback();
				netCancelCallback.setWebMessageDTO(message);
				netCancelCallback.setServiceException((ServiceException) e);
				new ServiceExceptionCallbackHandler().doHandle(new Callback[] { netCancelCallback });
			}
		}

		// Runs on success and failure alike; the ResultCode comes from whichever reply was built.
		writeEventLog(message, result, pid);
		return result;
	}

	/**
	 * Every mode passes CommonMessageValidator. PY0 then checks merchant, goods, buyer and the
	 * pay-method body, CL0 checks the cancel body, and EW0 and API check the pay-method body. Any
	 * other mode gets only the common check.
	 */
	private void validate(WebMessageDTO message, String serviceMode, String payMethod) throws ServiceException {
		new CommonMessageValidator().validate(message);
		if ("PY0".equals(serviceMode)) {
			new MerchantMessageDataValidator().validate(message);
			new GoodsMessageDataValidator().validate(message);
			new BuyerMessageDataValidator().validate(message);
			new BodyMessageValidatorFactory().createValidator(payMethod).validate(message);
		} else if ("CL0".equals(serviceMode)) {
			new CancelBodyMessageValidator().validate(message);
		} else if ("EW0".equals(serviceMode) || "API".equals(serviceMode)) {
			new BodyMessageValidatorFactory().createValidator(payMethod).validate(message);
		}
	}

	/**
	 * Set up as NetCancelCallback sets up its own: timeouts in seconds, testFlag, then the domain
	 * lookup or the IP and port given.
	 */
	private IoAdaptorTransport createTransport(WebMessageDTO message, String payMethod) {
		// A CARD_CAPTURE payment gets the capture transport, which is not built from the message.
		IoAdaptorTransport transport = "CARD_CAPTURE".equals(payMethod)
				? new IoAdaptorCaptureTransport() : new IoAdaptorTransport(message);
		try {
			// Timeouts are given in seconds and stored in milliseconds: CONNECT_TIMEOUT "30"
			// becomes 30000. Both settings share one try, so a bad CONNECT_TIMEOUT such as "3s"
			// also skips RECEIVE_TIMEOUT.
			if (StringUtils.isNotEmpty(message.getParameter("CONNECT_TIMEOUT"))) {
				transport.setConnectTimeOut(Integer.parseInt(message.getParameter("CONNECT_TIMEOUT")) * 1000);
			}
			if (StringUtils.isNotEmpty(message.getParameter("RECEIVE_TIMEOUT"))) {
				transport.setReceiveTimeOut(Integer.parseInt(message.getParameter("RECEIVE_TIMEOUT")) * 1000);
			}
		} catch (NumberFormatException e) {
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("TIMEOUT 설정오류. Default 설정 적용", message.getProcessID());
		}
		String testFlag = message.getParameter("testFlag");
		// Only these three exact spellings count; "Test" leaves the flag unset.
		if ("TRUE".equals(testFlag) || "true".equals(testFlag) || "TEST".equals(testFlag)) {
			transport.setTestFlag("TEST");
		}
		// The domain lookup runs first, and an explicit IP and port, when both are given, are
		// applied after it.
		if ("1".equals(message.getParameter("USE_DOMAIN"))) {
			transport.setPgIpByDomain();
		}
		String requestPgIp = message.getParameter("requestPgIp");
		String requestPgPort = message.getParameter("requestPgPort");
		if (StringUtils.isNotEmpty(requestPgIp) && StringUtils.isNotEmpty(requestPgPort)) {
			// This parse sits outside the try above, so a non-numeric port throws
			// NumberFormatException into doProcess's catch as a plain exception.
			transport.setPgIp(requestPgIp, Integer.parseInt(requestPgPort));
		}
		return transport;
	}

	/**
	 * Copies the six request keys and the reply's ResultCode and ResultMsg into a separate
	 * message, so the logged event never holds the full request.
	 */
	private void writeEventLog(WebMessageDTO message, WebMessageDTO result, String pid) {
		WebMessageDTO event = new WebMessageDTO();
		String[] keys = { "SERVICE_MODE", "PayMethod", "GoodsName", "Amt", "CancelAmt", "MallUserID" };
		for (String key : keys) {
			event.setParameter(key, message.getParameter(key));
		}
		event.setParameter("ResultCode", result.getParameter("ResultCode"));
		event.setParameter("ResultMsg", result.getParameter("ResultMsg"));
		try {
			// This is called even when EVENT_LOG is not "1"; only a NumberFormatException from it
			// is caught here.
			EventLogJournal.getInstance().writeLog(event, pid);
		} catch (NumberFormatException e) {
			// A non-numeric amount, already answered with its validation error, is not logged.
			if (LogMode.isAppLogable()) AppLogJournal.getInstance().errorLog("이벤트 로그 기록 실패 : " + e.getMessage(), pid);
		}
	}
}

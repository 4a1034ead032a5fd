package kr.co.elviren.nicepay.example;

import java.util.Arrays;
import java.util.List;

import kr.co.elviren.nicepay.adapter.web.NicePayHttpServletRequestWrapper;
import kr.co.elviren.nicepay.adapter.web.NicePayWebProcessor;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Does a merchant servlet's part: every key=value argument is a form field of the request, or a
 * processor setting when its key is one of SETTINGS. The defaults send to a stand-in gateway on
 * 127.0.0.1:9001, report errors to 127.0.0.1:9002 and log under ./logs.
 */
public class MerchantExample {

	/**
	 * Arguments whose key is in this list go to the processor with setParam; any other key becomes
	 * a form field of the request.
	 */
	private static final List<String> SETTINGS = Arrays.asList("SERVICE_MODE", "PayMethod", "EncFlag",
			"EncMode", "Currency", "LicenseKey", "DateType", "TidTail", "SignData", "NICEPAY_LOG_HOME", "APP_LOG",
			"EVENT_LOG", "DEBUG_MODE", "CONNECT_TIMEOUT", "RECEIVE_TIMEOUT", "DELAY_TIMEOUT", "RECEIVE_TIMEOUT_CL",
			"requestPgIp", "requestPgPort", "GATHER_URL");

	public static void main(String[] args) {
		// The defaults are set before the arguments are read, so an argument naming the same
		// setting is applied after them.
		NicePayWebProcessor processor = new NicePayWebProcessor();
		processor.setParam("SERVICE_MODE", "PY0");
		processor.setParam("EncFlag", "N");
		processor.setParam("Currency", "KRW");
		processor.setParam("requestPgIp", "127.0.0.1");
		processor.setParam("requestPgPort", "9001");
		processor.setParam("GATHER_URL", "http://127.0.0.1:9002/gather");
		processor.setParam("NICEPAY_LOG_HOME", "logs");
		processor.setParam("APP_LOG", "1");
		processor.setParam("EVENT_LOG", "1");

		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/pay");
		for (String arg : args) {
			// Every argument must contain '='. Without one, indexOf gives -1 and substring throws
			// StringIndexOutOfBoundsException. Only the first '=' splits, so "a=b=c" gives key a
			// and value b=c.
			String key = arg.substring(0, arg.indexOf('='));
			String value = arg.substring(arg.indexOf('=') + 1);
			if (SETTINGS.contains(key)) {
				processor.setParam(key, value);
			} else {
				request.addParameter(key, value);
			}
		}

		WebMessageDTO reply = processor.doProcess(new NicePayHttpServletRequestWrapper(request), new MockHttpServletResponse());
		System.out.print(reply);
	}
}

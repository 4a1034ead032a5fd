/*
 * When the class loads, it starts one gateway, an HTTP receiver and a temporary log directory. The
 * receiver's /gather handler adds each posted body, decoded as UTF-8, to REPORTS. processor()
 * resets the gateway to approving, clears its recorded requests and points a NicePayWebProcessor
 * at all three. pay() and process() build a POST request from key=value strings and call doProcess
 * on it. The gateway and REPORTS are static, so every test shares them and depends on processor()
 * being called before each exchange.
 */
package kr.co.elviren.nicepay.adapter.web;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;
import kr.co.elviren.nicepay.standin.StandInGateway;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * One stand-in gateway, one error-report receiver and one log home for the whole test run, all
 * on 127.0.0.1, and doProcess called as a merchant's servlet calls it.
 */
public final class GatewayFixture {

	public static final String MERCHANT_KEY = "b+zhZ4yOZ7FsH4pm5lhyf50oXTMYXbVhdXFrObsTiVLYVCGxrCsvFGFZFqs3ELcc";
	public static final StandInGateway GATEWAY;
	/**
	 * Unbounded queue, filled from the receiver's handler and polled by tests. Nothing here clears
	 * it, so tests clear it themselves.
	 */
	public static final BlockingQueue<String> REPORTS = new LinkedBlockingQueue<String>();
	public static final File LOG_HOME;
	/**
	 * Common fields sent ahead of each test's own. MockHttpServletRequest.setParameter replaces
	 * values, so a later field with the same key wins.
	 */
	public static final String[] PAY_FIELDS = { "MID=nicepay00m", "EncodeKey=" + MERCHANT_KEY, "MallIP=127.0.0.1",
			"Amt=1000", "GoodsName=Book", "GoodsCnt=1", "Moid=order-1", "BuyerName=Hong", "BuyerTel=01012345678",
			"BuyerEmail=hong@example.com", "BuyerAuthNum=800101" };
	/** The card fields of a key-in payment. */
	public static final String[] CARD_FIELDS = { "FormBankCd=01", "CardNo=4111111111111111", "CardInterest=0",
			"CardQuota=00", "CardExpire=2612", "AuthFlg=01", "KeyInCl=01" };
	/**
	 * Set once in the static block, after the receiver has been given its port.
	 */
	private static final String GATHER_URL;

	static {
		try {
			GATEWAY = new StandInGateway(0, MERCHANT_KEY);
			GATEWAY.start();
			// Port 0 lets the system pick a free port, which is read back below to build the URL.
			HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			receiver.createContext("/gather", (HttpExchange exchange) -> {
				try (InputStream body = exchange.getRequestBody()) {
					REPORTS.add(new String(readAll(body), "UTF-8"));
				}
				// The body is read fully before replying, and -1 means the response has no body.
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			});
			receiver.start();
			GATHER_URL = "http://127.0.0.1:" + receiver.getAddress().getPort() + "/gather";
			LOG_HOME = Files.createTempDirectory("nicepay-logs").toFile();
		} catch (Exception e) {
			// Any startup failure shows up as the class failing to initialise, which fails every
			// test that uses it.
			throw new ExceptionInInitializerError(e);
		}
	}

	private GatewayFixture() {
	}

	/** The settings every run uses; the stand-in approves unless a test says otherwise. */
	public static NicePayWebProcessor processor(String serviceMode, String payMethod) {
		GATEWAY.setApprove(true);
		// Clearing here is what limits requests() and lastRequest() to the exchange that follows.
		GATEWAY.getRequests().clear();
		NicePayWebProcessor processor = new NicePayWebProcessor();
		processor.setParam("SERVICE_MODE", serviceMode);
		processor.setParam("PayMethod", payMethod);
		// Plain messages by default. Tests call setParam again to switch to encryption.
		processor.setParam("EncFlag", "N");
		processor.setParam("Currency", "KRW");
		processor.setParam("requestPgIp", "127.0.0.1");
		processor.setParam("requestPgPort", String.valueOf(GATEWAY.getPort()));
		processor.setParam("GATHER_URL", GATHER_URL);
		processor.setParam("NICEPAY_LOG_HOME", LOG_HOME.getPath());
		processor.setParam("APP_LOG", "1");
		processor.setParam("EVENT_LOG", "1");
		return processor;
	}

	/** A payment form with the common fields, then the given key=value fields. */
	public static WebMessageDTO pay(NicePayWebProcessor processor, String... fields) {
		// Common fields come first, so the given fields win on a duplicate key, for example
		// "BuyerName=" empties the buyer name.
		return process(processor, concat(PAY_FIELDS, fields));
	}

	public static WebMessageDTO process(NicePayWebProcessor processor, String... fields) {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/pay");
		for (String field : fields) {
			// Split at the first '=', so a value may contain '=' and "key=" gives an empty value.
			int at = field.indexOf('=');
			request.setParameter(field.substring(0, at), field.substring(at + 1));
		}
		// The servlet response is thrown away, and only the returned DTO is checked.
		return processor.doProcess(new NicePayHttpServletRequestWrapper(request), new MockHttpServletResponse());
	}

	/** The requests the gateway received since the last processor(...) call. */
	public static List<WebMessageDTO> requests() {
		return GATEWAY.getRequests();
	}

	public static WebMessageDTO lastRequest() {
		List<WebMessageDTO> requests = requests();
		// Fails when the gateway received nothing, such as after a validation failure.
		return requests.get(requests.size() - 1);
	}

	public static String[] concat(String[] first, String[] second) {
		String[] all = new String[first.length + second.length];
		System.arraycopy(first, 0, all, 0, first.length);
		System.arraycopy(second, 0, all, first.length, second.length);
		return all;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// The loop ends when read returns -1 at the end of the body.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}

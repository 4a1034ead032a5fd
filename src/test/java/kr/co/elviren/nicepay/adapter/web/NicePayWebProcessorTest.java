/*
 * Sends requests other than plain payments through doProcess to GatewayFixture's gateway. It
 * checks both what the gateway recorded and what the merchant gets back: card capture's own field
 * names, unsigned gift-card API calls, cancel and escrow layouts, and the net cancel after a lost
 * or late reply. It also checks the reply and error report for a failed validation and the logs
 * written under LOG_HOME. Each case calls processor() first, so the gateway's request list holds
 * only that case's traffic.
 */
package kr.co.elviren.nicepay.adapter.web;

import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.CARD_FIELDS;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.GATEWAY;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.LOG_HOME;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.PAY_FIELDS;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.REPORTS;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.lastRequest;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.pay;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.process;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.processor;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kr.co.elviren.nicepay.adapter.log.LogUtil;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.junit.Test;

/**
 * The requests besides plain payments, through doProcess against the stand-in gateway.
 */
public class NicePayWebProcessorTest {

	/**
	 * Both TIDs are the MID, a four-character code and 16 digits. 0101 and 9907 are the codes card
	 * and MULTI TIDs get in EncryptionAndHeaderTest.
	 */
	private static final String CARD_TID = "nicepay00m01012612121200001234";
	private static final String MULTI_TID = "nicepay00m99072612121200001234";

	@Test
	public void cardCaptureUsesItsOwnHeaderKeyAndPort() {
		// The gateway sees tid, mid and amt in lower case, and amt comes from the common form's
		// Amt of 1000.
		WebMessageDTO reply = pay(processor("PY0", "CARD_CAPTURE"), "TID=" + CARD_TID, "acuq_dt=20261212");

		WebMessageDTO seen = lastRequest();
		assertEquals(CARD_TID, seen.getParameter("tid"));
		assertEquals("nicepay00m", seen.getParameter("mid"));
		assertEquals("1000", seen.getParameter("amt"));
		assertEquals("20261212", seen.getParameter("acuq_dt"));
		assertEquals("3001", reply.getParameter("ResultCode"));
		assertEquals(CARD_TID, reply.getParameter("tid"));
		assertEquals("1000", reply.getParameter("amt"));
	}

	@Test
	public void apiGiftCultIsSentUnsigned() {
		// API with GIFT_CULT goes out as FGP01 with an empty EncryptData.
		WebMessageDTO reply = pay(processor("API", "GIFT_CULT"), "FnUserID=user1", "FnUserPW=secret");

		WebMessageDTO seen = lastRequest();
		assertEquals("FGP01", seen.getParameter("ID"));
		assertEquals("user1", seen.getParameter("FnUserID"));
		assertEquals("", seen.getParameter("EncryptData"));
		assertEquals("3001", reply.getParameter("ResultCode"));
		assertEquals(seen.getParameter("TID"), reply.getParameter("TID"));
	}

	@Test
	public void cancelTakesItsLayoutFromTheTid() {
		String[][] cases = { { CARD_TID, "IPGC1", "CARD" }, { MULTI_TID, "MLC01", "MULTI" } };
		for (String[] c : cases) {
			// PayMethod is left empty, yet the gateway sees CARD or MULTI with IPGC1 or MLC01,
			// taken from the TID's code.
			WebMessageDTO reply = process(processor("CL0", ""), "TID=" + c[0], "MID=nicepay00m", "CancelAmt=500",
					"CancelMsg=changed mind");

			WebMessageDTO seen = lastRequest();
			assertEquals(c[1], seen.getParameter("ID"));
			assertEquals(c[0], seen.getParameter("TID"));
			assertEquals(c[2], seen.getParameter("PayMethod"));
			assertEquals("500", seen.getParameter("CancelAmt"));
			// In these tests the gateway answers a cancel with 2001, where a payment gets 3001.
			assertEquals("2001", reply.getParameter("ResultCode"));
			assertEquals("500", reply.getParameter("CancelAmt"));
			assertEquals(8, reply.getParameter("CancelDate").length());
		}
	}

	@Test
	public void aCardFormWithoutBuyerAuthNumIsAPersonalCard() {
		// Drops BuyerAuthNum from the common fields and appends the card fields, which name no
		// card type.
		String[] fields = GatewayFixture.concat(
				Arrays.stream(PAY_FIELDS).filter(f -> !f.startsWith("BuyerAuthNum=")).toArray(String[]::new), CARD_FIELDS);

		assertEquals("3001", process(processor("PY0", "CARD"), fields).getParameter("ResultCode"));
		// Without BuyerAuthNum the request goes out with CardType 01.
		assertEquals("01", lastRequest().getParameter("CardType"));
	}

	@Test
	public void escrowSteps() {
		// Each row holds the PayMethod sent, the message ID the gateway sees and the result code
		// it replies with.
		String[][] cases = { { "DELVREG", "FER01", "C000" }, { "BUYDECN", "FED01", "D000" }, { "BUYREJT", "FEF01", "E000" } };
		for (String[] c : cases) {
			WebMessageDTO reply = process(processor("EW0", c[0]), "TID=" + CARD_TID, "MID=nicepay00m",
					"BuyerAuthNum=800101", "InvoiceNum=INV-1", "RegisterName=Kim", "DeliveryCoNm=CJ");

			WebMessageDTO seen = lastRequest();
			assertEquals(c[1], seen.getParameter("ID"));
			assertEquals(CARD_TID, seen.getParameter("TID"));
			// The reply returns the escrow step name as PayMethod.
			assertEquals(c[2], reply.getParameter("ResultCode"));
			assertEquals(c[0], reply.getParameter("PayMethod"));
		}
	}

	@Test
	public void aLostOrLatePaymentReplyIsNetCancelled() {
		NicePayWebProcessor processor = processor("PY0", "CARD");
		// A cut reply ends in T002, after which a second request, the net cancel, is expected.
		GATEWAY.cutNextReply();
		assertNetCancel(pay(processor, CARD_FIELDS), "T002");

		processor = processor("PY0", "CARD");
		// A 1300 ms delay outlasts DELAY_TIMEOUT 1 and gives X006, again followed by a net cancel.
		processor.setParam("DELAY_TIMEOUT", "1");
		GATEWAY.delayNextReply(1300);
		assertNetCancel(pay(processor, CARD_FIELDS), "X006");
	}

	@Test
	public void tenpayAndCancelsAreNotNetCancelled() {
		NicePayWebProcessor processor = processor("PY0", "TENPAY");
		GATEWAY.cutNextReply();
		// The Tenpay fields are chosen to pass validation so that the request reaches the gateway.
		assertEquals("T002", pay(processor, "TransType=0", "OnOffCl=0", "TransCl=1", "PaygateCode=CNT")
				.getParameter("ResultCode"));
		// Only one request reached the gateway, so no net cancel followed the lost Tenpay reply.
		assertEquals(1, requests().size());

		processor = processor("CL0", "");
		GATEWAY.cutNextReply();
		assertEquals("T002", process(processor, "TID=" + CARD_TID, "MID=nicepay00m", "CancelAmt=500",
				"CancelMsg=changed mind").getParameter("ResultCode"));
		// A lost cancel reply is not cancelled again either.
		assertEquals(1, requests().size());
	}

	@Test
	public void aValidationFailureIsRepliedAndReported() throws Exception {
		REPORTS.clear();
		// "BuyerName=" overrides the common value with an empty one and fails V301 before anything
		// is sent.
		WebMessageDTO reply = pay(processor("PY0", "CARD"), "BuyerName=");

		assertEquals("V301", reply.getParameter("ResultCode"));
		assertEquals("V301", reply.getParameter("ErrorCD"));
		assertTrue(requests().isEmpty());
		// poll waits up to ten seconds instead of assuming the report has already arrived.
		String report = REPORTS.poll(10, TimeUnit.SECONDS);
		assertNotNull(report);
		// The report body is form-style: mid, errLevel MINOR, errCd and then errMsg.
		assertTrue(report, report.startsWith("mid=nicepay00m&errLevel=MINOR&errCd=V301&errMsg="));
	}

	@Test
	public void appAndEventLogsAreWrittenUnderTheLogHome() throws Exception {
		NicePayWebProcessor approved = processor("PY0", "CARD");
		approved.setParam("DEBUG_MODE", "1");
		pay(approved, withGoods("approved-goods"));
		NicePayWebProcessor declined = processor("PY0", "CARD");
		// Set after processor(), since processor() turns approval back on.
		GATEWAY.setApprove(false);
		pay(declined, withGoods("declined-goods"));

		String appLog = read(new File(LOG_HOME, "nicepay_app.log"));
		// The card number is masked with one asterisk per digit, sixteen here.
		assertTrue(appLog.contains("MERCHANT --> NICE [NPG01FCD01"));
		assertTrue(appLog.contains("CardNum->****************"));
		assertFalse(appLog.contains("CardNum->4111"));
		String eventLog = read(new File(LOG_HOME, "nicepay_event.log"));
		// The approved line holds P, TE, eight digits, six digits, the pay method, the goods name,
		// the amount, an empty field and 3001.
		assertTrue(eventLog, eventLog.matches("(?s).*P\\|TE\\|\\d{8}\\|\\d{6}\\|CARD\\|approved-goods\\|1000\\|\\|3001\\|.*"));
		// The declined payment is logged with F999, and a P|TF| line also appears.
		assertTrue(eventLog, eventLog.contains("|CARD|declined-goods|1000||F999|"));
		assertTrue(eventLog.contains("P|TF|"));
	}

	@Test
	public void logUtilWritesItsNamedDailyFile() throws Exception {
		// This file is looked up under logs in the working directory, not under LOG_HOME, and its
		// name is the logger name plus eight digits.
		LogUtil.getInstance().getLogger("logutil-test").info("written by LogUtil");

		File[] files = new File("logs").listFiles((dir, name) -> name.matches("logutil-test_\\d{8}\\.log"));
		assertEquals(1, files.length);
		assertTrue(read(files[0]).contains("written by LogUtil"));
	}

	private static String[] withGoods(String goodsName) {
		return GatewayFixture.concat(CARD_FIELDS, new String[] { "GoodsName=" + goodsName });
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
	}

	/**
	 * The net cancel is the second recorded request: IPGC1 with NetCancelCode 1, the payment's TID
	 * (the same TID the merchant receives) and the full amount of 1000.
	 */
	private static void assertNetCancel(WebMessageDTO reply, String errorCode) {
		assertEquals(errorCode, reply.getParameter("ResultCode"));
		assertEquals(2, requests().size());
		WebMessageDTO payment = requests().get(0);
		WebMessageDTO cancel = requests().get(1);
		assertEquals("IPGC1", cancel.getParameter("ID"));
		assertEquals("1", cancel.getParameter("NetCancelCode"));
		assertEquals(payment.getParameter("TID"), cancel.getParameter("TID"));
		assertEquals(reply.getParameter("TID"), cancel.getParameter("TID"));
		assertEquals("1000", cancel.getParameter("CancelAmt"));
	}
}

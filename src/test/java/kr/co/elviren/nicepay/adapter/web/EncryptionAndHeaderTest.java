/*
 * Sends payments through GatewayFixture and inspects what the gateway recorded. Encrypted requests
 * in S10 and S12 arrive readable, and their replies come back decrypted. EncryptData is an MD5 or
 * SHA-256 hex of EdiDate, MID, amount and merchant key, or the merchant's SignData when one is
 * given. HeaderValueSetter.fillValue keeps, regenerates or tail-shapes the TID depending on
 * service mode, pay method and TidTail.
 */
package kr.co.elviren.nicepay.adapter.web;

import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.CARD_FIELDS;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.MERCHANT_KEY;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.lastRequest;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.pay;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.processor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.message.HeaderValueSetter;
import kr.co.elviren.nicepay.adapter.secure.SecureUtil;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.junit.Test;

/**
 * Encryption, signing and the header's TID rules that every payment rests on.
 */
public class EncryptionAndHeaderTest {

	/**
	 * Thirty characters in the same shape as generated TIDs, but with 0201 where a card TID has
	 * 0101.
	 */
	private static final String GIVEN_TID = "nicepay00m02012612121200009999";

	@Test
	public void encryptedRequestIsReadByTheGatewayAndEncryptedRepliesAreDecrypted() {
		for (String encMode : new String[] { "S10", "S12" }) {
			NicePayWebProcessor processor = processor("PY0", "CARD");
			processor.setParam("EncFlag", "S");
			processor.setParam("EncMode", encMode);
			// CARD_FIELDS sends CardNo, and it reaches the gateway as CardNum, so a plain number
			// there shows the gateway decrypted the request.
			WebMessageDTO reply = pay(processor, CARD_FIELDS);

			WebMessageDTO seen = lastRequest();
			assertEquals("S", seen.getParameter("EncFlag"));
			assertEquals("4111111111111111", seen.getParameter("CardNum"));
			assertEquals("1000", seen.getParameter("Amt"));
			assertEquals("3001", reply.getParameter("ResultCode"));
			assertEquals("1000", reply.getParameter("Amt"));
			// The reply carries the same TID that was sent, which ties the request and reply
			// together.
			assertEquals(seen.getParameter("TID"), reply.getParameter("TID"));
		}
	}

	@Test
	public void encryptDataIsSha256ForS12AndMd5Otherwise() throws Exception {
		pay(processor("PY0", "CARD"), CARD_FIELDS);
		WebMessageDTO seen = lastRequest();
		// With the default EncMode the signed text is EdiDate + "nicepay00m" + "1000" + key,
		// hashed to MD5 hex.
		assertEquals(SecureUtil.transformToMD5Hex(signed(seen, "1000")), seen.getParameter("EncryptData"));

		NicePayWebProcessor processor = processor("PY0", "CARD");
		processor.setParam("EncMode", "S12");
		pay(processor, CARD_FIELDS);
		seen = lastRequest();
		assertEquals(SecureUtil.transformToSHA256Hex(signed(seen, "1000")), seen.getParameter("EncryptData"));

		// MULTI signs each part on its own: 600 goes into EncryptData1 and 400 into EncryptData2,
		// together matching the form's Amt of 1000.
		pay(processor("PY0", "MULTI"), "TrKey1=K1", "TrKeyAmt1=600", "TrKeyAmt2=400");
		seen = lastRequest();
		assertEquals(SecureUtil.transformToMD5Hex(signed(seen, "600")), seen.getParameter("EncryptData1"));
		assertEquals(SecureUtil.transformToMD5Hex(signed(seen, "400")), seen.getParameter("EncryptData2"));
	}

	/**
	 * Joins EdiDate as sent, the fixed MID, the amount and the merchant key, with no separators.
	 */
	private static String signed(WebMessageDTO seen, String amount) {
		return seen.getParameter("EdiDate") + "nicepay00m" + amount + MERCHANT_KEY;
	}

	@Test
	public void signDataPassesThroughAsEncryptData() {
		NicePayWebProcessor processor = processor("PY0", "CARD");
		// A SignData value is sent unchanged in place of the computed hash.
		processor.setParam("SignData", "MERCHANT-SIGNATURE");
		pay(processor, CARD_FIELDS);
		assertEquals("MERCHANT-SIGNATURE", lastRequest().getParameter("EncryptData"));

		pay(processor("PY0", "MULTI"), "TrKey1=K1", "TrKeyAmt1=600", "TrKeyAmt2=400", "SignData1=SIG-1", "SignData2=SIG-2");
		assertEquals("SIG-1", lastRequest().getParameter("EncryptData1"));
		assertEquals("SIG-2", lastRequest().getParameter("EncryptData2"));
	}

	@Test
	public void tidIsKeptRegeneratedOrShapedByItsRules() throws Exception {
		// CL0 card, BANK and CELLPHONE keep a given TID as it is.
		assertEquals(GIVEN_TID, header("CL0", "CARD", GIVEN_TID, "").getParameter("TID"));
		assertEquals(GIVEN_TID, header("PY0", "BANK", GIVEN_TID, "").getParameter("TID"));
		assertEquals(GIVEN_TID, header("PY0", "CELLPHONE", GIVEN_TID, "").getParameter("TID"));

		// A PY0 CARD payment gets a new TID made of the MID, 0101 and 16 digits, even when a TID
		// is given.
		String newCardTid = header("PY0", "CARD", GIVEN_TID, "").getParameter("TID");
		assertNotEquals(GIVEN_TID, newCardTid);
		assertTrue(newCardTid, newCardTid.matches("nicepay00m0101\\d{16}"));
		// A given TID like "short" is replaced even under CL0.
		assertTrue(header("CL0", "CARD", "short", "").getParameter("TID").matches("nicepay00m0101\\d{16}"));
		assertTrue(header("PY0", "MULTI", "", "").getParameter("TID").matches("nicepay00m9907\\d{16}"));
		// A null TidTail, where the key is never set, behaves like an empty one.
		assertTrue(header("PY0", "MULTI", "", null).getParameter("TID").matches("nicepay00m9907\\d{16}"));
		assertTrue(header("PY0", "CARD", "", null).getParameter("TID").matches("nicepay00m0101\\d{16}"));

		// "AB" takes the place of the last two of the 16 digits. "ABCDEF" is cut to four
		// characters and fills the last four places. "A-B", with a hyphen, is not used at all.
		assertTrue(header("PY0", "CARD", "", "AB").getParameter("TID").matches("nicepay00m0101\\d{12}\\d\\dAB"));
		assertTrue(header("PY0", "CARD", "", "ABCDEF").getParameter("TID").matches("nicepay00m0101\\d{12}ABCD"));
		assertTrue(header("PY0", "CARD", "", "A-B").getParameter("TID").matches("nicepay00m0101\\d{16}"));
		try {
			// POINT is rejected with V005 before any TID is returned.
			header("PY0", "POINT", "", "");
			fail();
		} catch (ServiceException e) {
			assertEquals("V005", e.getErrorCode());
		}
	}

	/**
	 * Calls fillValue directly, with no gateway involved. TidTail is set only when it is not null,
	 * so the case of a missing key can be tested.
	 */
	private static ParameterSet<String, String> header(String serviceMode, String payMethod, String tid, String tidTail)
			throws ServiceException {
		WebMessageDTO message = new WebMessageDTO();
		message.setParameter("SERVICE_MODE", serviceMode);
		message.setParameter("PayMethod", payMethod);
		message.setParameter("MID", "nicepay00m");
		message.setParameter("TID", tid);
		if (tidTail != null) {
			message.setParameter("TidTail", tidTail);
		}
		return new HeaderValueSetter().fillValue(message);
	}

	@Test
	public void dateType1PrefixesTheAuthDate() {
		NicePayWebProcessor processor = processor("PY0", "CARD");
		processor.setParam("DateType", "1");
		String authDate = pay(processor, CARD_FIELDS).getParameter("AuthDate");
		// With DateType 1, AuthDate is fourteen digits that begin with 20.
		assertTrue(authDate, authDate.matches("20\\d{12}"));
	}
}

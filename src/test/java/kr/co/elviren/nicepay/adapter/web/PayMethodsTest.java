/*
 * A parameterized JUnit test: rows() gives one row per pay method, and JUnit builds one instance
 * from each row and runs the single test on it. The test pays through the processor that
 * GatewayFixture builds for that pay method, then reads back the gateway's last parsed request and
 * checks it against the row. It checks the request ID, every shared and method-specific field
 * (under its stored name), and a 30-character TID. It then checks the parsed reply's result code,
 * the echoed TID and the fixed order fields.
 */
package kr.co.elviren.nicepay.adapter.web;

import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.CARD_FIELDS;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.PAY_FIELDS;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.concat;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.lastRequest;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.pay;
import static kr.co.elviren.nicepay.adapter.web.GatewayFixture.processor;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * Each pay method through doProcess against the stand-in gateway: every form field reaches it in
 * the pay method's own layout, and the reply comes back parsed.
 */
@RunWith(Parameterized.class)
public class PayMethodsTest {

	/**
	 * The first column, the pay method, names each run. A failing row therefore shows which method
	 * broke.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> rows() {
		// Row columns are the pay method, the expected ID field of the request, the expected
		// ResultCode and the method's own form fields as key=value. The codes match
		// StandInGateway's APPROVAL_CODES, which it looks up by the ID's first four characters
		// (FBK01 gives FBK0, so 4000), with 3001 for any unlisted ID.
		return Arrays.asList(new Object[][] {
			{ "CARD", "FCD01", "3001", concat(CARD_FIELDS, new String[] { "CartData=\uD55C\uAE00 cart" }) },
			{ "BANK", "FBK01", "4000", new String[] { "BankCode=004", "hd_pi=ENCRYPTED-PI" } },
			{ "SSG_BANK", "FSB01", "3001", new String[] { "BankCode=004", "BarCd=BAR-1" } },
			{ "CMS_BANK", "FEB01", "3001", new String[] { "EasyBankCode=004",
					"EasyBankUserNo=U-1", "EasyBankKey=KEY" } },
			{ "VBANK", "FVK01", "4100", new String[] { "BankCode=004", "VbankExpDate=20261231" } },
			{ "VBANKFVB01", "FVB01", "3001", new String[] { "VbankBankCode=004",
					"VbankNum=123456", "VbankExpDate=20261231" } },
			{ "CELLPHONE", "FCP01", "A000", new String[] { "Carrier=SKT", "SmsOTP=123456",
					"DstAddr=01012345678", "GoodsCl=1", "PhoneID=P-1", "RecKey=R-1" } },
			{ "CPBILL", "FCB01", "3001", new String[] { "Carrier=SKT", "DstAddr=01012345678",
					"Iden=800101", "UserIP=127.0.0.1" } },
			{ "BILL", "FBR01", "3001", new String[] { "BillKey=BK-1", "CardInterest=0", "CardQuota=00" } },
			{ "CASHRCPT", "FCH01", "3001", new String[] { "ReceiptAmt=1000",
					"ReceiptType=0", "ReceiptTypeNo=01012345678", "ReceiptSupplyAmt=909" } },
			{ "GIFT_NICE", "FGP01", "3001", new String[] { "ScratchNo=1234567890" } },
			{ "GIFT_NICE_REAMT", "FGQ01", "3001", new String[] { "ScratchNo=1234567890" } },
			{ "MULTI", "MLT01", "3001", new String[] { "TrKey1=K1", "TrKey2=K2", "TrKeyAmt1=600",
					"TrKeyAmt2=400" } },
			{ "TENPAY", "FTP01", "3001", new String[] { "TransType=0", "OnOffCl=0", "TransCl=1",
					"PaygateCode=CNT" } },
			{ "ALIPAY", "FAP01", "3001", new String[] { "PayEncData=ENCRYPTED-ALIPAY" } },
		});
	}

	/** Form fields that the gathers store under another name. */
	private static final Map<String, String> RENAMED = new HashMap<String, String>();
	static {
		// Keys are either a bare form field name or "PAYMETHOD:field". The second form applies to
		// that one pay method only.
		RENAMED.put("FormBankCd", "CardCode");
		RENAMED.put("CardNo", "CardNum");
		RENAMED.put("AuthFlg", "AuthFlag");
		// The BANK row sends hd_pi, so its value must arrive as BankEncData.
		RENAMED.put("hd_pi", "BankEncData");
		// Only VBANK stores BankCode as VbankBankCode. BANK and SSG_BANK send BankCode and find it
		// under its own name.
		RENAMED.put("VBANK:BankCode", "VbankBankCode");
	}

	private final String payMethod;
	private final String requestId;
	private final String approvalCode;
	/**
	 * Entries are "key=value". The key ends at the first '=', so a value may itself contain '='.
	 */
	private final String[] fields;

	public PayMethodsTest(String payMethod, String requestId, String approvalCode, String[] fields) {
		this.payMethod = payMethod;
		this.requestId = requestId;
		this.approvalCode = approvalCode;
		this.fields = fields;
	}

	@Test
	public void paymentReachesTheGatewayAndTheReplyIsParsed() {
		// The reply is kept aside here and checked only after the request the gateway captured.
		WebMessageDTO reply = pay(processor("PY0", payMethod), fields);

		WebMessageDTO seen = lastRequest();
		assertEquals(requestId, seen.getParameter("ID"));
		// The fields shared by every pay method come first, then the row's own. All of them must
		// reach the gateway.
		for (String field : concat(PAY_FIELDS, fields)) {
			String key = field.substring(0, field.indexOf('='));
			// EncodeKey is the one submitted field that is not compared.
			if (!"EncodeKey".equals(key)) {
				// A method-specific rename wins over a general one. For VBANK, "VBANK:BankCode"
				// gives VbankBankCode. For BANK, neither "BANK:BankCode" nor "BankCode" is
				// present, so name is null and the key itself is used.
				String name = RENAMED.containsKey(payMethod + ":" + key) ? RENAMED.get(payMethod + ":" + key) : RENAMED.get(key);
				// The whole field is the failure message, so the lost pair is named.
				// "BankCode=004" compares "004" against the request's BankCode.
				assertEquals(field, field.substring(key.length() + 1), seen.getParameter(name == null ? key : name));
			}
		}
		// The processor must have generated a full 30-character TID before sending.
		assertEquals(30, seen.getParameter("TID").length());

		assertEquals(approvalCode, reply.getParameter("ResultCode"));
		// The reply must carry the same TID the request sent, tying the parsed reply to that
		// request.
		assertEquals(seen.getParameter("TID"), reply.getParameter("TID"));
		// These three values are the same for every row, unlike ResultCode.
		assertEquals("1000", reply.getParameter("Amt"));
		assertEquals("order-1", reply.getParameter("Moid"));
		assertEquals("Book", reply.getParameter("GoodsName"));
	}
}

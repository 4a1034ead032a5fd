/*
 * Runs each ParameterSetValidator through a list of case strings. check() builds a fresh
 * WebMessageDTO from the key=value pairs after the first colon and calls validate. It then
 * compares the ServiceException's error code, or "ok" when nothing is thrown, with the text before
 * the colon. Cases are ordered so that each one adds the field the previous case lacked, walking a
 * validator through its checks. A value cannot contain a space, and "null" is passed as a literal
 * four-letter string.
 */
package kr.co.elviren.nicepay.adapter.validator;

import static org.junit.Assert.assertEquals;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.junit.Test;

/**
 * Each validator's codes, in the order it checks them. A case reads "CODE: field=value ...", and
 * "ok" where the fields pass.
 */
public class ValidatorsTest {

	@Test
	public void common() {
		// EncFlag comes first, then SERVICE_MODE. With EncFlag S and PY0, PayMethod must also be
		// present, while CL0 passes without it.
		check(new CommonMessageValidator(), "V101:", "V102: EncFlag=N", "V103: EncFlag=N SERVICE_MODE=PY0",
				"ok: EncFlag=N SERVICE_MODE=CL0", "ok: EncFlag=S SERVICE_MODE=PY0 PayMethod=CARD");
	}

	@Test
	public void merchant() {
		check(new MerchantMessageDataValidator(), "V201:", "V202: MID=m", "V205: MID=m LicenseKey=k",
				"ok: MID=m LicenseKey=k MallIP=1.2.3.4");
	}

	@Test
	public void goods() {
		// No Amt, zero, a negative value and a thousands comma all give V402. CASHRCPT passes
		// without GoodsCnt or Currency, and CARD_CAPTURE passes with Amt alone. VBANKFVB01 depends
		// on TransCl: 0 fails on Amt and 1 passes without it.
		check(new GoodsMessageDataValidator(), "V402:", "V402: Amt=0", "V402: Amt=-5", "V402: Amt=1,000",
				"V401: Amt=1000", "V104: Amt=1000 GoodsName=g", "V203: Amt=1000 GoodsName=g GoodsCnt=1",
				"ok: Amt=1000 GoodsName=g GoodsCnt=1 Currency=KRW", "ok: PayMethod=CASHRCPT Amt=1000 GoodsName=g",
				"ok: PayMethod=CARD_CAPTURE Amt=1000", "V402: PayMethod=VBANKFVB01 TransCl=0",
				"ok: PayMethod=VBANKFVB01 TransCl=1");
	}

	@Test
	public void buyer() {
		// CASHRCPT needs only BuyerName, and VBANKFVB01 and CARD_CAPTURE need no buyer fields at
		// all.
		check(new BuyerMessageDataValidator(), "V301:", "V303: BuyerName=b", "V304: BuyerName=b BuyerTel=1",
				"ok: BuyerName=b BuyerTel=1 BuyerEmail=e", "ok: PayMethod=CASHRCPT BuyerName=b",
				"ok: PayMethod=VBANKFVB01", "ok: PayMethod=CARD_CAPTURE");
	}

	@Test
	public void card() {
		// TrKey alone passes. TrKey=null still gives V501, the same as an empty case, and a card
		// number with a non-digit also gives V501. CardType 03 passes without KeyInCl. CardExpire
		// must have four characters (V511) and a month in range, so 13 and 00 both give V512.
		// CardType 02 with KeyInCl 11 also needs CardPwd (V513), and AuthFlag 2 with CardNum
		// passes without CardExpire.
		check(new CardBodyMessageValidator(), "ok: TrKey=T", "V501:", "V501: TrKey=null",
				"V501: CardType=01 AuthFlag=2 CardNum=41x1", "V505: CardType=01 AuthFlag=2 CardNum=4111",
				"V508: CardType=04 CardInterest=0", "ok: CardType=03 CardInterest=0 AuthFlag=01",
				"V510: CardType=01 CardInterest=0 AuthFlag=01 KeyInCl=01",
				"V511: CardType=01 CardInterest=0 AuthFlag=01 KeyInCl=01 CardExpire=261",
				"V512: CardType=01 CardInterest=0 AuthFlag=01 KeyInCl=01 CardExpire=2613",
				"V512: CardType=01 CardInterest=0 AuthFlag=01 KeyInCl=11 CardExpire=2600",
				"ok: CardType=01 CardInterest=0 AuthFlag=01 KeyInCl=01 CardExpire=2612",
				"V513: CardType=02 CardInterest=0 AuthFlag=01 KeyInCl=11 CardExpire=2612",
				"ok: CardType=02 CardInterest=0 AuthFlag=01 KeyInCl=11 CardExpire=2612 CardPwd=12",
				"ok: CardType=01 CardInterest=0 AuthFlag=2 CardNum=4111 KeyInCl=01");
	}

	@Test
	public void tenpay() {
		// TransType must be 0 (1 gives TP02) and OnOffCl must be 0 or 1 (2 gives TP04). Which
		// TransCl is allowed depends on OnOffCl: 3 is rejected under 0 and 0 is rejected under 1.
		// Each remaining pair then needs its own field: 1/1 needs AuthCd, 0/1 fails TP09, 0/2
		// passes with CNW but not lower-case cnt, and 0/0 needs TID.
		check(new TenpayPayBodyMessageValidator(), "TP01:", "TP02: TransType=1", "TP03: TransType=0",
				"TP04: TransType=0 OnOffCl=2", "TP05: TransType=0 OnOffCl=0", "TP06: TransType=0 OnOffCl=1 TransCl=0",
				"TP07: TransType=0 OnOffCl=0 TransCl=3", "TP08: TransType=0 OnOffCl=1 TransCl=1",
				"ok: TransType=0 OnOffCl=1 TransCl=1 AuthCd=A", "TP09: TransType=0 OnOffCl=0 TransCl=1",
				"TP10: TransType=0 OnOffCl=0 TransCl=2 PaygateCode=cnt",
				"ok: TransType=0 OnOffCl=0 TransCl=2 PaygateCode=CNW", "TP11: TransType=0 OnOffCl=0 TransCl=0",
				"ok: TransType=0 OnOffCl=0 TransCl=0 TID=T");
	}

	@Test
	public void cancel() {
		// A comma in CancelAmt gives V801, the same code as no amount, and a negative amount gives
		// V802. A missing MID then gives V201 and a missing PayMethod gives V103, the codes the
		// merchant and common validators use.
		check(new CancelBodyMessageValidator(), "V801:", "V801: CancelAmt=1,000", "V802: CancelAmt=-500",
				"V201: CancelAmt=500 CancelMSG=m", "V103: CancelAmt=500 CancelMSG=m MID=m",
				"ok: CancelAmt=500 CancelMSG=m MID=m PayMethod=CARD");
	}

	@Test
	public void bank() {
		check(new BankBodyMessageValidator(), "V602:", "V602: TrKey=null", "ok: TrKey=T", "ok: BankEncData=E");
	}

	@Test
	public void bill() {
		// V505 stays until CardQuota is present, whether or not CardInterest is there.
		check(new BillPayBodyMessageValidator(), "V501:", "V505: BillKey=B", "V505: BillKey=B CardInterest=0",
				"ok: BillKey=B CardInterest=0 CardQuota=00");
	}

	@Test
	public void bulkVbank() {
		// TransCl sets the path. When it is absent or 0, VbankExpDate is needed (FVB3). When it is
		// 1, a missing VBankAccountName gives FVB6, and then with TransType 1 the codes are FVB4
		// and FVB5 until BuyerAuthNum and BuyerEmail are both given.
		check(new BulkVBankAccountCheckBodyMessageValidator(), "FVB1:", "FVB2: VbankBankCode=004",
				"FVB6: VbankBankCode=004 VbankNum=1 TransCl=1", "FVB3: VbankBankCode=004 VbankNum=1 TransCl=0",
				"FVB3: VbankBankCode=004 VbankNum=1",
				"ok: VbankBankCode=004 VbankNum=1 TransCl=0 VbankExpDate=20261231",
				"FVB4: VbankBankCode=004 VbankNum=1 TransCl=1 VBankAccountName=a TransType=1",
				"FVB5: VbankBankCode=004 VbankNum=1 TransCl=1 VBankAccountName=a TransType=1 BuyerAuthNum=1",
				"ok: VbankBankCode=004 VbankNum=1 TransCl=1 VBankAccountName=a TransType=1 BuyerAuthNum=1 BuyerEmail=e");
	}

	@Test
	public void buyDecisionAndReject() {
		// Both escrow buyer validators give the same codes for the same fields.
		for (ParameterSetValidator validator : new ParameterSetValidator[] { new BuyDecisionBodyMessageValidator(),
				new BuyRejectBodyMessageValidator() }) {
			check(validator, "VC01:", "VC04: TID=T", "VC05: TID=T MID=m", "ok: TID=T MID=m BuyerAuthNum=1");
		}
	}

	@Test
	public void deliveryRegister() {
		check(new DelveryRegisterBodyMessageValidator(), "VC01:", "VC02: TID=T", "VC03: TID=T InvoiceNum=I",
				"VC04: TID=T InvoiceNum=I RegisterName=R", "ok: TID=T InvoiceNum=I RegisterName=R MID=m");
	}

	@Test
	public void cmsBank() {
		// Either TrKey or all three EasyBank fields are enough, and TrKey=null counts as missing.
		check(new CMSBankBodyMessageValidator(), "VE01:", "VE01: TrKey=null", "VE02: EasyBankCode=004",
				"VE03: EasyBankCode=004 EasyBankUserNo=U", "ok: EasyBankCode=004 EasyBankUserNo=U EasyBankKey=K",
				"ok: TrKey=T");
	}

	@Test
	public void cardCapture() {
		check(new CardCaptureBodyMessageValidator(), "CC01:", "ok: acuq_dt=20261212");
	}

	@Test
	public void cashReceipt() {
		// VA02 covers each missing receipt field in turn, up to ReceiptSupplyAmt.
		check(new CashReceiptBodyMessageValidator(), "VA02:", "VA02: ReceiptAmt=1", "VA02: ReceiptAmt=1 ReceiptType=0",
				"VA02: ReceiptAmt=1 ReceiptType=0 ReceiptTypeNo=0101",
				"ok: ReceiptAmt=1 ReceiptType=0 ReceiptTypeNo=0101 ReceiptSupplyAmt=1");
	}

	@Test
	public void cellPhone() {
		// TrKey alone passes. Without it, Carrier, SmsOTP, DstAddr, GoodsCl, PhoneID and RecKey
		// are required in that order.
		check(new CellPhoneBodyMessageValidator(), "ok: TrKey=T", "VA02:", "VA03: Carrier=SKT",
				"VA05: Carrier=SKT SmsOTP=1", "VA11: Carrier=SKT SmsOTP=1 DstAddr=010",
				"VA12: Carrier=SKT SmsOTP=1 DstAddr=010 GoodsCl=1", "VA13: Carrier=SKT SmsOTP=1 DstAddr=010 GoodsCl=1 PhoneID=P",
				"ok: Carrier=SKT SmsOTP=1 DstAddr=010 GoodsCl=1 PhoneID=P RecKey=R");
	}

	@Test
	public void cpBill() {
		check(new CpBillBodyMessageValidator(), "VB02:", "VB05: Carrier=SKT", "VB09: Carrier=SKT DstAddr=010",
				"VB10: Carrier=SKT DstAddr=010 Iden=1", "ok: Carrier=SKT DstAddr=010 Iden=1 UserIP=1.2.3.4");
	}

	@Test
	public void giftCards() {
		for (ParameterSetValidator validator : new ParameterSetValidator[] { new GiftNiceBodyMessageValidator(),
				new GiftNiceReAmtBodyMessageValidator() }) {
			check(validator, "FGQ01:", "ok: ScratchNo=1");
		}
	}

	@Test
	public void multiPay() {
		// SignData1 and SignData2 go together: either one alone gives MLT01, while neither or both
		// pass with TrKey1.
		check(new MultiPayMessageValidator(), "MLT01:", "MLT01: TrKey1=K SignData2=S", "MLT01: TrKey1=K SignData1=S",
				"ok: TrKey1=K", "ok: TrKey1=K SignData1=S SignData2=S");
	}

	@Test
	public void vbank() {
		// Either TrKey or VbankExpDate is enough.
		check(new VBankBodyMessageValidator(), "V701:", "V701: TrKey=null", "ok: TrKey=T", "ok: VbankExpDate=20261231");
	}

	@Test
	public void cellPhoneServiceModes() {
		// Each of the four cell-phone service-mode validators has its own chain, and three of them
		// start with ServerInfo.
		check(new CellPhoneRegItemBodyValidator(), "V201:", "V401: MID=m", "V402: MID=m GoodsName=g",
				"ok: MID=m GoodsName=g Amt=1");
		check(new CellPhoneSelfDeliverBodyValidator(), "VA01:", "VA05: ServerInfo=S", "VA09: ServerInfo=S DstAddr=010",
				"VA02: ServerInfo=S DstAddr=010 Iden=1", "ok: ServerInfo=S DstAddr=010 Iden=1 Carrier=SKT");
		check(new CellPhoneSmsDeliverBodyValidator(), "VA01:", "VA03: ServerInfo=S", "ok: ServerInfo=S SmsOTP=1");
		check(new CellPhoneItemConfirmBodyValidator(), "VA01:", "VA10: ServerInfo=S", "ok: ServerInfo=S EncodedTID=E");
	}

	private static void check(ParameterSetValidator validator, String... cases) {
		for (String c : cases) {
			WebMessageDTO params = new WebMessageDTO();
			// An empty case like "V101:" splits into one empty field, which is skipped below, so
			// the DTO stays empty.
			for (String field : c.substring(c.indexOf(':') + 1).trim().split(" ")) {
				if (!field.isEmpty()) {
					// The field is split at its first '=', so a value may contain '=' but not a
					// space.
					params.setParameter(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1));
				}
			}
			String actual = "ok";
			try {
				validator.validate(params);
			} catch (ServiceException e) {
				// Any other exception escapes and fails the test directly.
				actual = e.getErrorCode();
			}
			// The message names the validator class and the case, so a failure shows which case
			// broke.
			assertEquals(validator.getClass().getSimpleName() + " " + c, c.substring(0, c.indexOf(':')), actual);
		}
	}
}

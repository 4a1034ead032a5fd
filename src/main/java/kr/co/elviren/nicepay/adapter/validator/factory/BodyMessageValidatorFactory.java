/*
 * Resolves a pay-method key to a validator class through a static table that is filled once when
 * the class loads. Each call to createValidator then builds a new validator instance by
 * reflection. Keys must match exactly; for example, GIFT_NICE and GIFT_SSG both map to
 * GiftNiceBodyMessageValidator. The map is wrapped as synchronized, but after the static block it
 * is only read. Callers get a fresh, unshared validator for every request, so validator classes
 * need no thread coordination of their own.
 */
package kr.co.elviren.nicepay.adapter.validator.factory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kr.co.elviren.nicepay.adapter.validator.AlipayBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.BankBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.BankSSGBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.BillPayBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.BodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.BulkVBankAccountCheckBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.BuyDecisionBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.BuyRejectBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.CMSBankBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.CardBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.CardCaptureBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.CashReceiptBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.CellPhoneBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.CpBillBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.DelveryRegisterBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.GiftCultBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.GiftNiceBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.GiftNiceReAmtBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.MultiPayMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.TenpayPayBodyMessageValidator;
import kr.co.elviren.nicepay.adapter.validator.VBankBodyMessageValidator;

public class BodyMessageValidatorFactory {

	/** pay method -> validator class store */ 
	private static final Map<String, Class<? extends BodyMessageValidator>> BODY_MESSAGE_VALIDATOR_MAP = 
	    Collections.<String, Class<? extends BodyMessageValidator>>synchronizedMap(new HashMap<String, Class<? extends BodyMessageValidator>>());
	
	static {
		
		/** 실시간은행계좌이체 Body Message Validator */
		BODY_MESSAGE_VALIDATOR_MAP.put("BANK", BankBodyMessageValidator.class);
		
		/** 카드결제 Body Message Validator */
		BODY_MESSAGE_VALIDATOR_MAP.put("CARD", CardBodyMessageValidator.class);
		
		/** 가상계좌 Body Message Validator */
		BODY_MESSAGE_VALIDATOR_MAP.put("VBANK", VBankBodyMessageValidator.class);
		
		/** 휴대폰결제 Body Message Validator */
		BODY_MESSAGE_VALIDATOR_MAP.put("CELLPHONE", CellPhoneBodyMessageValidator.class);
		
		/** 소액결제 Body Message Validator */
		BODY_MESSAGE_VALIDATOR_MAP.put("CPBILL", CpBillBodyMessageValidator.class);
		
		/** 현금영수증 Body Message Validator */
		BODY_MESSAGE_VALIDATOR_MAP.put("CASHRCPT", CashReceiptBodyMessageValidator.class);
		
		/** 묶음가상계좌 Body Message Validator */
		BODY_MESSAGE_VALIDATOR_MAP.put("VBANKFVB01", BulkVBankAccountCheckBodyMessageValidator.class);
		
		/** 카드매입 Body Message Validator */
		BODY_MESSAGE_VALIDATOR_MAP.put("CARD_CAPTURE", CardCaptureBodyMessageValidator.class);

		/** 요금결제 */
		BODY_MESSAGE_VALIDATOR_MAP.put("BILL", BillPayBodyMessageValidator.class);
		
		/** 나이스 상품권 */
		BODY_MESSAGE_VALIDATOR_MAP.put("GIFT_NICE", GiftNiceBodyMessageValidator.class);

		/** SSG 상품권 (나이스 상품권 Validator 사용) */
		BODY_MESSAGE_VALIDATOR_MAP.put("GIFT_SSG", GiftNiceBodyMessageValidator.class);

		/** 나이스 상품권 (REAMT) */
		BODY_MESSAGE_VALIDATOR_MAP.put("GIFT_NICE_REAMT", GiftNiceReAmtBodyMessageValidator.class);
		
		/** 복합결제 */
		BODY_MESSAGE_VALIDATOR_MAP.put("MULTI", MultiPayMessageValidator.class);
		
		/** 텐페이, QQ페이, 위챗페이 */
		BODY_MESSAGE_VALIDATOR_MAP.put("TENPAY", TenpayPayBodyMessageValidator.class);
		
		/**  SSG 실시간계좌이체 Body Message Validator */
		BODY_MESSAGE_VALIDATOR_MAP.put("SSG_BANK", BankSSGBodyMessageValidator.class);
		
		/**  알리페이(Alipay) Validator */
		BODY_MESSAGE_VALIDATOR_MAP.put("ALIPAY", AlipayBodyMessageValidator.class);
		
		/**  배송정보등록 */
		BODY_MESSAGE_VALIDATOR_MAP.put("DELVREG", DelveryRegisterBodyMessageValidator.class);
		
		/**  구매결정 */
		BODY_MESSAGE_VALIDATOR_MAP.put("BUYDECN", BuyDecisionBodyMessageValidator.class);
		
		/**  구매거절 */
		BODY_MESSAGE_VALIDATOR_MAP.put("BUYREJT", BuyRejectBodyMessageValidator.class);
		
		/** 컬쳐 상품권 */
		BODY_MESSAGE_VALIDATOR_MAP.put("GIFT_CULT", GiftCultBodyMessageValidator.class);
		
		/** 실시간 CMS 은행 */
		BODY_MESSAGE_VALIDATOR_MAP.put("CMS_BANK", CMSBankBodyMessageValidator.class);
	}
	
	/**
	 * 생성자
	 */
	public BodyMessageValidatorFactory() {
		super();
	}

	/**
	 * payMethod에 해당하는 BodyMessageValidator 생성하여 반환한다.
	 * 등록되지 않은 payMethod이면 NullPointerException을 던진다.
	 * 
	 * @param payMethod
	 * @return 새로 생성한 BodyMessageValidator
	 */
	public BodyMessageValidator createValidator(String payMethod) {
		// The lookup is exact and case-sensitive, so "tenpay" or "Card" finds nothing. A null
		// payMethod is allowed by HashMap and simply returns null, because no null key is
		// registered.
		Class<? extends BodyMessageValidator> clazz = BODY_MESSAGE_VALIDATOR_MAP.get(payMethod);
		// An unknown or null key ends here with a message-less NullPointerException, as the
		// method's doc states. Callers wanting a friendlier error must check the key themselves or
		// catch this exception.
		if (clazz == null || !BodyMessageValidator.class.isAssignableFrom(clazz)) {
			throw new NullPointerException();
		}
		try {
			// This needs an accessible no-argument constructor on each registered class. A new
			// object is built on every call, so no validator instance is reused across requests.
			return clazz.newInstance();
		} catch (Exception e) {
			// Any failure while constructing, such as a missing constructor or an exception thrown
			// inside one, becomes this RuntimeException. The caught exception is not attached, so
			// callers see only this fixed message.
			throw new RuntimeException("As Creating BodyValidator, Break out Exception.. ");
		}
	}
}

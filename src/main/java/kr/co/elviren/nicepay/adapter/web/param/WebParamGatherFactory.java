/*
 * Picks and instantiates a WebParamGather implementation for a request, keyed first by service
 * mode and then by pay method. A static initializer fills four lookup tables (pay, cancel, escrow,
 * API) once at class load. createParamGather chooses the table from the service mode, looks up the
 * class and builds a fresh instance with its no-argument constructor. Unknown modes or methods
 * yield null rather than an exception.
 */
package kr.co.elviren.nicepay.adapter.web.param;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class WebParamGatherFactory {
	//Pay
	private static final Map<String, Class<? extends WebParamGather>> PAY_GATHER_CLASS_MAP = 
		Collections.synchronizedMap(new HashMap<String, Class<? extends WebParamGather>>());
	
	//Cancle
	private static final Map<String, Class<? extends WebParamGather>> CANCEL_GATHER_CLASS_MAP = 
		Collections.synchronizedMap(new HashMap<String, Class<? extends WebParamGather>>());

	//Escrow
	private static final Map<String, Class<? extends WebParamGather>> ESCROW_GATHER_CLASS_MAP = 
			Collections.synchronizedMap(new HashMap<String, Class<? extends WebParamGather>>());
	
	//Api
	private static final Map<String, Class<? extends WebParamGather>> API_GATHER_CLASS_MAP = 
			Collections.synchronizedMap(new HashMap<String, Class<? extends WebParamGather>>());
	
	static{
		
		PAY_GATHER_CLASS_MAP.put("BANK", BankWebParamGather.class);
		PAY_GATHER_CLASS_MAP.put("CARD", CardWebParamGather.class);
		PAY_GATHER_CLASS_MAP.put("VBANK", VBankWebParamGather.class);
		PAY_GATHER_CLASS_MAP.put("CELLPHONE", CellPhoneWebParamGather.class);
		PAY_GATHER_CLASS_MAP.put("CPBILL", CpBillWebParamGather.class);
		PAY_GATHER_CLASS_MAP.put("CASHRCPT", CashReceiptWebParamGather.class);
		PAY_GATHER_CLASS_MAP.put("VBANKFVB01", BulkVBankAccountCheckWebParamGather.class);
		PAY_GATHER_CLASS_MAP.put("CARD_CAPTURE", CardCaptureCheckWebParamGather.class);
		PAY_GATHER_CLASS_MAP.put("GIFT_NICE_REAMT", GiftNiceReAmtWebParamGather.class);
		// Several keys may share one class, so GIFT_NICE, GIFT_SSG and GIFT_CULT all produce a
		// GiftNiceWebParamGather.
		PAY_GATHER_CLASS_MAP.put("GIFT_NICE", GiftNiceWebParamGather.class);
		PAY_GATHER_CLASS_MAP.put("GIFT_SSG", GiftNiceWebParamGather.class);
		PAY_GATHER_CLASS_MAP.put("GIFT_CULT", GiftNiceWebParamGather.class);
		PAY_GATHER_CLASS_MAP.put("MULTI", MultiPayWebParamGather.class);
        PAY_GATHER_CLASS_MAP.put("TENPAY", TenpayPayWebParamGather.class);
        PAY_GATHER_CLASS_MAP.put("ALIPAY", AlipayWebParamGather.class);
        PAY_GATHER_CLASS_MAP.put("SSG_BANK", BankSSGWebParamGather.class);
        PAY_GATHER_CLASS_MAP.put("BILL", BillWebParamGather.class);

		// Cancel lookups always use the fixed key CL0, so the pay method has no effect for that
		// mode.
		CANCEL_GATHER_CLASS_MAP.put("CL0", CancelWebParamGather.class);
		
		ESCROW_GATHER_CLASS_MAP.put("DELVREG", DelveryRegisterWebParamGather.class);
		ESCROW_GATHER_CLASS_MAP.put("BUYDECN", BuyDecisionWebParamGather.class);
		ESCROW_GATHER_CLASS_MAP.put("BUYREJT", BuyRejectWebParamGather.class);
		
		API_GATHER_CLASS_MAP.put("GIFT_CULT", GiftNiceWebParamGather.class);
		
        // Goes into the pay table, so it is reached with service mode PY0 and pay method CMS_BANK.
        PAY_GATHER_CLASS_MAP.put("CMS_BANK", CMSBankWebParamGather.class);
		
	}
	
	/**
	 * Returns a new instance on each call, for example ("PY0", "GIFT_SSG") gives
	 * GiftNiceWebParamGather and ("CL0", anything) gives CancelWebParamGather. It returns null
	 * when nothing matches.
	 */
	public WebParamGather createParamGather(String serviceMode, String payMethod){
		WebParamGather webParamGather = null;
		Class<? extends WebParamGather> webParamGatherClazz = null;
		
		// StringUtils.equals is null-safe, so a null service mode matches no branch and the method
		// returns null.
		if(StringUtils.equals("PY0", serviceMode)){
			webParamGatherClazz = PAY_GATHER_CLASS_MAP.get(payMethod);
		}else if(StringUtils.equals("CL0", serviceMode)){
			webParamGatherClazz = CANCEL_GATHER_CLASS_MAP.get("CL0");
		}else if(StringUtils.equals("EW0", serviceMode)){
			webParamGatherClazz = ESCROW_GATHER_CLASS_MAP.get(payMethod);
		}else if(StringUtils.equals("API", serviceMode)){
			webParamGatherClazz = API_GATHER_CLASS_MAP.get(payMethod);
		}
		
		if(webParamGatherClazz != null && WebParamGather.class.isAssignableFrom(webParamGatherClazz)){
			try {
				webParamGather = webParamGatherClazz.newInstance();
			} catch (Exception e) {
				// Any construction failure, such as a missing public no-argument constructor,
				// surfaces as an unchecked exception with only this fixed message.
				throw new RuntimeException("As Creating WebParamGather Instance, Break out Exception.");
			}
		}
		
		return webParamGather;
	}
}

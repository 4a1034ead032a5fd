/*
 * A JUnit test that puts only a TID on a mock request, runs CancelWebParamGather on it and checks
 * the PayMethod it derives. The TID's two digits after its first ten characters pick the pay
 * method.
 */
package kr.co.elviren.nicepay.adapter.web.param;

import static org.junit.Assert.assertEquals;

import kr.co.elviren.nicepay.adapter.web.NicePayHttpServletRequestWrapper;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class CancelWebParamGatherTest {

	@Test
	public void payMethodComesFromTheTidServiceCode() throws Exception {
		// Both 20 and 22 give TENPAY. The unlisted 06 gives an empty PayMethod.
		String[][] cases = { { "01", "CARD" }, { "02", "BANK" }, { "03", "VBANK" }, { "04", "CASHRCPT" },
				{ "05", "CELLPHONE" }, { "11", "GIFT_NICE" }, { "14", "GIFT_CULT" }, { "20", "TENPAY" },
				{ "21", "GIFT_SSG" }, { "22", "TENPAY" }, { "23", "ALIPAY" }, { "24", "SSG_BANK" },
				{ "26", "CMS_BANK" }, { "99", "MULTI" }, { "06", "" } };
		for (String[] c : cases) {
			// Each TID is 10 + 2 + 18 = 30 characters, with the code at positions 10 and 11.
			assertEquals(c[0], c[1], payMethod("nicepay00m" + c[0] + "012612121200001234"));
		}
		// Even with code 01 in place, a 12-character TID gives an empty PayMethod.
		assertEquals("", payMethod("nicepay00m01"));
	}

	private static String payMethod(String tid) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("TID", tid);
		return new CancelWebParamGather().gather(new NicePayHttpServletRequestWrapper(request), null)
				.getParameter("PayMethod");
	}
}

package kr.co.elviren.nicepay.adapter.message;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

/**
 * <pre>
 *  카드 매입 요청은 Header 값을 설정하지 않고 그대로 돌려준다.
 * </pre>
 */
public class CardCaptureHeaderValueSetter extends HeaderValueSetter {
   
	/**
	 * Header defaults are skipped entirely, so EdiDate, TID and error fields stay as received.
	 */
	@Override
    public ParameterSet<String, String> fillValue(ParameterSet<String, String> paramSet)
            throws ServiceException {		
		
		return paramSet;
	}
}

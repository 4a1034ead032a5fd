/*
 * Accepts every Alipay request body without checks: validate returns normally for any parameter
 * set, so it never raises a ServiceException.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

public class AlipayBodyMessageValidator implements BodyMessageValidator {

    @Override
    public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
        // Alipay 요청은 별도로 검증할 본문 항목이 없음
    }

}

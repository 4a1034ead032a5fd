/*
 * Checks an SSG bank request body. The single branch tests for a TrKey holding the literal text
 * "null" and takes no action, so validate returns normally for every input.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class BankSSGBodyMessageValidator implements BodyMessageValidator {

    @Override
    public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
        //기본적인 TrKey 의 유효성을 체크한다.
        if (!StringUtils.isEmpty(paramSet.getParameter("TrKey")) && "null".equals(paramSet.getParameter("TrKey"))) { // SSG전용
        }
    }
}

/*
 * Defines a contract for checking a string-keyed parameter set, rejecting invalid input by
 * throwing.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

public interface ParameterSetValidator {
    /**
     * Returns normally only when the set passes.
     */
    void validate(ParameterSet<String, String> paramSet) throws ServiceException;
}

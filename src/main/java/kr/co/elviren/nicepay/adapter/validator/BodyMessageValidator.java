/*
 * Declares a subtype of ParameterSetValidator that adds no methods of its own.
 */
package kr.co.elviren.nicepay.adapter.validator;

public interface BodyMessageValidator extends ParameterSetValidator {

}

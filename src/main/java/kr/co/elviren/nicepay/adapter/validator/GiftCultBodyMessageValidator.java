package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

/**
 * Every parameter set passes, because validate never throws.
 */
public class GiftCultBodyMessageValidator implements BodyMessageValidator{
	/**
	 * Body 메세지 데이터에 대한 유효성 체크 (검사 항목 없음)
	 */
	@Override
	public void validate(ParameterSet<String, String> paramSet) throws ServiceException {
	}
}

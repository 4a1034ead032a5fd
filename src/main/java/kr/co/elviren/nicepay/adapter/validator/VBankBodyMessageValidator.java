/*
 * Lets a virtual-account body pass when it carries a usable TrKey, or failing that a VbankExpDate.
 * Otherwise it logs an error and throws V701.
 */
package kr.co.elviren.nicepay.adapter.validator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;

import org.apache.commons.lang.StringUtils;

public class VBankBodyMessageValidator implements BodyMessageValidator {
	
	@Override
	public void validate(ParameterSet<String , String> paramSet) throws ServiceException {

		// A TrKey holding the literal text "null" counts as absent, so that body still needs
		// VbankExpDate.
		if (!StringUtils.isEmpty(paramSet.getParameter("TrKey")) && !"null".equals(paramSet.getParameter("TrKey")))  {
			return;
		}

		if (!StringUtils.isEmpty(paramSet.getParameter("VbankExpDate"))) {
			return;
		} 
		if(LogMode.isAppLogable()) {
			AppLogJournal.getInstance().errorLog("가상계좌입금만료일 미설정 오류입니다.", paramSet.getProcessID());
		}
		throw new ServiceException("V701", "가상계좌입금만료일 미설정 오류입니다.");

	}

}

package kr.co.elviren.nicepay.adapter.web.param;

import javax.servlet.http.HttpServletResponse;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.web.NicePayHttpServletRequestWrapper;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.apache.commons.lang.StringUtils;

/**
 * <pre>
 1. ClassName: CardCaptureCheckWebParamGather 
 2. FileName: CardCaptureCheckWebParamGather.java
 3. Package: kr.co.elviren.nicepay.adapter.web.param
 4. Comment: 브라우저로 부터 수신한 데이터를 캡쳐 규격으로 맵핑하는 클래스, 맵핑한 데이터를 WebMessageDTO에 담음
 * </pre>
 */
public class CardCaptureCheckWebParamGather implements WebParamGather {
	
	/**
	 * Maps browser fields onto the capture message's lower-case keys. Only mid, tid, amt and
	 * acuq_dt come from the request; the rest are fixed.
	 */
	@Override
	public ParameterSet<String, String> gather(NicePayHttpServletRequestWrapper request, HttpServletResponse response) throws ServiceException {
		WebMessageDTO webParam = new WebMessageDTO();
		
		// ## Parameter 맵핑 정의
		String MID = StringUtils.defaultIfEmpty(request.getParameter("MID"),"");
		webParam.setParameter("mid", MID);
		String TID = StringUtils.defaultIfEmpty(request.getParameter("TID"),"");
		webParam.setParameter("tid", TID);
		// 구매자금액
		String Amt = StringUtils.defaultIfEmpty(request.getParameter("Amt"),"");
		webParam.setParameter("amt", Amt);
		// 매입일
		String acuqDt = StringUtils.defaultIfEmpty(request.getParameter("acuq_dt"),"");
		webParam.setParameter("acuq_dt", acuqDt);

		// 기본/부분포획 공용
		// 0: ENC 암호화, 1: ENC 비암호화
		webParam.setParameter("enc_flg", "1");
		webParam.setParameter("moid", "");

		// 기본포획(부분포획 : 미사용)
		webParam.setParameter("state_cd", "0");
		// With state_cd fixed at "0", this flag is also "0", so every request built here is a
		// basic capture.
		webParam.setParameter("auto_cc_part_flg", "0");

		// ## 부분포획
		// 부분포획 취소 시 생성되는 TID
		webParam.setParameter("cc_part_tid", "");
		// 부분포획카드취소금액
		webParam.setParameter("cc_part_amt", "");
		// 부분포획카드취소결과코드
		webParam.setParameter("result_cd", "");
		// The partial-capture result fields are always sent empty.
		webParam.setParameter("result_msg", "");

		// 공용
		// Reserved Field
		webParam.setParameter("reserved", "");
		
		return webParam;
	}


}

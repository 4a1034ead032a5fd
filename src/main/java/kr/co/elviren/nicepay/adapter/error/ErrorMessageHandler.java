/*
 * Builds the error reply from an exception using the TID and DTO stored earlier, so setTID and
 * setWebMessageDTO must be called before doHandle or null is passed on in their place. The reply
 * is returned as soon as the reporting thread has been started, without waiting for that report to
 * finish.
 */
package kr.co.elviren.nicepay.adapter.error;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.util.GatherUtil;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

/**
 * Turns an exception into a response message, filling TID, ErrorCD, ErrorMsg, ResultCode and
 * ResultMsg, and reports the error through GatherUtil, on its own thread, with the DTO set by
 * setWebMessageDTO.
 */
public class ErrorMessageHandler {
	private String TID = null;
	private WebMessageDTO wdto = null;
	
	public void setTID(String TID) {
		this.TID = TID;
	}
	
	public void setWebMessageDTO(WebMessageDTO dto) {
		wdto = dto;
	}
	
	public WebMessageDTO doHandle(Exception e) {
		WebMessageDTO responseMsgDTO = new WebMessageDTO();
		// GatherUtil is given the stored request DTO, not the reply being built here.
		GatherUtil gather = new GatherUtil(wdto);
		if (e instanceof ServiceException) {
			ServiceException se = (ServiceException)e;
			String errorCode = se.getErrorCode();
			String errorMsg = se.getMessage();
			
			responseMsgDTO.setParameter("TID", TID);
			responseMsgDTO.setParameter("ErrorCD", errorCode);
			responseMsgDTO.setParameter("ErrorMsg", errorMsg);
			responseMsgDTO.setParameter("ResultCode", errorCode);
			responseMsgDTO.setParameter("ResultMsg", errorMsg);
			
			gather.setErrInfo(errorCode, errorMsg);
		} else {
			responseMsgDTO.setParameter("TID", TID);
			responseMsgDTO.setParameter("ErrorCD", "S999");
			responseMsgDTO.setParameter("ErrorMsg", "기타오류가 발생하였습니다.");
			responseMsgDTO.setParameter("ResultCode", "S999");
			responseMsgDTO.setParameter("ResultMsg", "기타오류가 발생하였습니다.");
			
			// Unlike the reply, the reported text appends the exception's own message after a
			// pipe, so the caller sees only the generic S999 text while the report keeps the
			// detail.
			gather.setErrInfo("S999", "기타오류가 발생하였습니다.|"+e.getMessage());
		}
		// Started only after setErrInfo, so the report carries the codes chosen above.
		gather.start();
		
		return responseMsgDTO;
	}

}

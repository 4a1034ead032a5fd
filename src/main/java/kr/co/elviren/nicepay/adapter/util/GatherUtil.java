/*
 * Reports an error event for one web message to a collecting server over HTTP, on its own thread.
 * The caller builds it with the message, sets the error code and text through setErrInfo, and then
 * starts it. run takes MID, TID, Moid, TrKey and TX_JAVA from the message and posts them with the
 * error details as a form-encoded body. It then logs the response status. Failures are logged
 * instead of thrown, and the writer and connection are closed in a finally block.
 */
package kr.co.elviren.nicepay.adapter.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.apache.commons.lang.StringUtils;

/**
 * Web server에서 tx-sdk request시 발생하는 이상 이벤트를 <br>
 * 수집하는 Request 유틸 클래스<br>
 */
public class GatherUtil extends Thread {
	
	private static boolean isRUN = true;
	/**
	 * Target used when the message has no GATHER_URL parameter or it is empty.
	 */
	private static String GATHER_URL = "http://monitor.example/gather/merchant";
	
	private WebMessageDTO dto;
	private String errCd = null;
	private String errMsg = null;
	
	/**
	 * Keeps the message. errCd and errMsg stay null until setErrInfo is called, which must happen
	 * before run.
	 */
	public GatherUtil(WebMessageDTO mdto) {
		this.dto = mdto;
	}
	
	public void setErrInfo(String errCd, String errMsg) {
		this.errCd = errCd;
		this.errMsg = errMsg;
	}
	
	@Override
	public void run() {
		HttpURLConnection conn = null;
		PrintWriter pw = null;
		URL url = null;
		StringBuffer buffer = new StringBuffer();
		// The merchant's GATHER_URL setting, when given, points the report elsewhere.
		String gatherUrl = StringUtils.defaultIfEmpty(dto.getParameter("GATHER_URL"), GATHER_URL);
		
		AppLogJournal.getInstance().writeLog("SEND GATHER URL:" + gatherUrl, dto.getProcessID());
		// Codes starting with "V" are graded MINOR, and all others, a null code included, MAJOR.
		// For example, "V301" gives MINOR.
		String errGrade = StringUtils.defaultString(errCd).startsWith("V") ? "MINOR" : "MAJOR";
		try {
			// Every value is URL encoded; a null one other than errMsg is sent as "null". A null
			// errMsg throws here and is caught below, so nothing is sent.
			buffer.append("mid=").append(encode(dto.getParameter("MID")));
			buffer.append("&errLevel=").append(errGrade);
			buffer.append("&errCd=").append(encode(errCd));
			buffer.append("&errMsg=").append(URLEncoder.encode(errMsg, "UTF-8"));
			buffer.append("&tid=").append(encode(dto.getParameter("TID")));
			buffer.append("&moid=").append(encode(dto.getParameter("Moid")));
			buffer.append("&trKey=").append(encode(dto.getParameter("TrKey")));
			buffer.append("&clientNm=").append(encode(dto.getParameter("TX_JAVA")));
			buffer.append("&clientVer=").append("PG Java V.pg_tx-0.9.9.28_20190702");
			
			// A malformed target is caught and logged at this point, after the body is built, so
			// nothing is sent.
			url = new URL(gatherUrl);
			conn = (HttpURLConnection) url.openConnection();
			
			conn.setRequestMethod("POST");
			// Timeouts are in milliseconds: 3 seconds to connect and 5 seconds to read the
			// response.
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);
			pw = new PrintWriter(conn.getOutputStream());
			pw.write(buffer.toString());
			pw.flush();
			
			// Asking for the status code completes the request. The response body is not read.
			int statusCode = conn.getResponseCode();
			AppLogJournal.getInstance().writeLog("SEND GATHER RESULT:" + statusCode, dto.getProcessID());
		} catch (IOException ie) {
			AppLogJournal.getInstance().errorLog(ie.getMessage(), dto.getProcessID());
		} catch (Exception e) {
			AppLogJournal.getInstance().errorLog(e.getMessage(), dto.getProcessID());
		} finally {
			if(pw != null) {
				pw.close();
				pw = null;
			}
			
			if(conn != null)
				conn.disconnect();
			
			// Empties the buffer once the request has finished, whether it succeeded or not.
			buffer.setLength(0);
		}
	}
	
	// A null value is encoded as the text "null".
	private static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
	
	//TEST
	public static void main(String[] args) {
		System.out.println("TEST START.");
		
		WebMessageDTO dto = new WebMessageDTO();
		dto.setParameter("MID", "testmid00m");
		dto.setParameter("TID", "testmid00m010120171123TEST1234");
		dto.setParameter("Moid", "test1234");
		dto.setParameter("TrKey", "TRKYtestmid00m0101201711231234");
		GatherUtil gather = new GatherUtil(dto);
		gather.setErrInfo("V301", "구매자명 미설정 오류입니다.");
		// Calls run directly, so the report is sent on the current thread rather than a new one.
		gather.run();
		
		System.out.println("TEST END.");
	}
}

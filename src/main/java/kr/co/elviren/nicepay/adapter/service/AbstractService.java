/*
 * Runs one request and reply exchange: `service` turns a `WebMessageDTO` into bytes with
 * `createMessage`, hands them to `send`, and turns the reply back into a `WebMessageDTO` with
 * `parseMessage`, and subclasses supply those three steps through the implemented interfaces.
 * Between the steps it writes request fields, raw telegrams and reply fields to the application
 * log, keyed by the request's process ID. When `EncMode` is S10 or S12 it first decrypts the reply
 * through `decryptTelegram`, which keeps a fixed 172-byte head and decrypts the rest with the
 * shared `BlockEncrypt` instance. It also reshapes date fields when the request asks for
 * `DateType` "1".
 */
package kr.co.elviren.nicepay.adapter.service;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.io.Sendable;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.message.MessageCreator;
import kr.co.elviren.nicepay.adapter.message.MessageParser;
import kr.co.elviren.nicepay.adapter.secure.BlockEncrypt;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.apache.commons.lang.StringUtils;

/**
 * 추상 서비스.
 * <p>
 * 전문 생성, 전송, 파싱의 기본 흐름을 구현한 추상 클래스
 * </p>
 */
public abstract class AbstractService
		implements
		Service<WebMessageDTO, WebMessageDTO>,
		MessageCreator<byte[], WebMessageDTO>,
		Sendable<byte[], byte[]>,
		MessageParser<WebMessageDTO, byte[]> {

	/**
	 * Fixed order per call: log request fields, create the message, send it, decrypt if needed,
	 * parse, adjust dates, then log reply fields. The DTO returned is the one `parseMessage`
	 * built, edited in place by the date step; the request DTO is only read.
	 */
	@Override
	public WebMessageDTO service(WebMessageDTO inParam) throws ServiceException {

		// 고객사 요청 파라미터
		if (LogMode.isAppLogable()) {
			// All request logging sits inside one `isAppLogable` check, and each line is tagged
			// with the request's process ID so lines from concurrent calls can be told apart.
			AppLogJournal.getInstance().writeLog("MID          : " + inParam.getParameter("MID"), inParam.getProcessID());
			AppLogJournal.getInstance().writeLog("TID          : " + inParam.getParameter("TID"), inParam.getProcessID());
			AppLogJournal.getInstance().writeLog("PayMethod    : " + inParam.getParameter("PayMethod"), inParam.getProcessID());
			AppLogJournal.getInstance().writeLog("GoodsName    : " + inParam.getParameter("GoodsName"), inParam.getProcessID());
			AppLogJournal.getInstance().writeLog("BuyerName    : " + inParam.getParameter("BuyerName"), inParam.getProcessID());
			AppLogJournal.getInstance().writeLog("Amt          : " + inParam.getParameter("Amt"), inParam.getProcessID());
			AppLogJournal.getInstance().writeLog("Moid         : " + inParam.getParameter("Moid"), inParam.getProcessID());
			AppLogJournal.getInstance().writeLog("MallReserved : " + inParam.getParameter("MallReserved"), inParam.getProcessID());
			AppLogJournal.getInstance().writeLog("MallIP       : " + inParam.getParameter("MallIP"), inParam.getProcessID());
			AppLogJournal.getInstance().writeLog("ClickpayCl   : " + inParam.getParameter("ClickpayCl"), inParam.getProcessID());
			AppLogJournal.getInstance().writeLog("EncMode	   : " + inParam.getParameter("EncMode"), inParam.getProcessID());
			// A `PayMethod` of MULTI carries two keys with an amount each, so those four fields
			// are logged instead of the single `TrKey`.
			if("MULTI".equals(inParam.getParameter("PayMethod"))) {
				AppLogJournal.getInstance().writeLog("TrKey1       : " + inParam.getParameter("TrKey1"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("TrKey2       : " + inParam.getParameter("TrKey2"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("TrKeyAmt1    : " + inParam.getParameter("TrKeyAmt1"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("TrKeyAmt2    : " + inParam.getParameter("TrKeyAmt2"), inParam.getProcessID());
			} else {
				AppLogJournal.getInstance().writeLog("TrKey        : " + inParam.getParameter("TrKey"), inParam.getProcessID());
			}
		}

		// WebMessage 를 전문으로 생성
		byte[] requestBytes = createMessage(inParam);

		// 전송할 전문
		if (LogMode.isAppLogable()) {
			// `new String(byte[])` decodes with the platform default charset, so multibyte text in
			// the telegram shows correctly in the log only when that charset matches the
			// telegram's encoding.
			AppLogJournal.getInstance().writeLog("MERCHANT --> NICE [" + new String(requestBytes) + "]", inParam.getProcessID());
		}

		// 전문으로 통신
		byte[] responseBytes = send(requestBytes);

		// 응답 결과에 대한 파싱
		WebMessageDTO responseDTO = null;
		// 수신한 전문
		if (LogMode.isAppLogable()) {
			// Logged before any decryption, so for S10 and S12 this line shows the still-encrypted
			// body.
			AppLogJournal.getInstance().writeLog("MERCHANT <-- NICE [" + new String(responseBytes) + "]", inParam.getProcessID());
		}

		// S10, S12 의 경우에는 전송 데이터 전체를 암호화하여 데이터를 제공하므로 우선 복호화를 진행하여야 함.
		if ("S10".equals(inParam.getParameter("EncMode")) || "S12".equals(inParam.getParameter("EncMode"))) {
			// These two notices are written with no `isAppLogable` check, so they reach the log
			// even when application logging is otherwise off.
			if("S10".equals(inParam.getParameter("EncMode"))) {
				AppLogJournal.getInstance().writeLog("EncMode is S10. Need to decrypt the telegram", inParam.getProcessID());
			} else if("S12".equals(inParam.getParameter("EncMode"))) {
				AppLogJournal.getInstance().writeLog("EncMode is S12. Need to decrypt the telegram", inParam.getProcessID());
			}
			// The literal "S10" is passed as the mode for both S10 and S12, so an S12 reply takes
			// the same `BlockEncrypt` path inside `decryptTelegram`. The request's `DEBUG_MODE`
			// only decides whether the decrypted body is logged there.
			byte[] decryptedBytes = decryptTelegram(responseBytes, "S10", inParam.getParameter("DEBUG_MODE"), inParam.getProcessID());
			responseDTO = parseMessage(decryptedBytes);
		} else {
			// Any other `EncMode`, including none, hands the reply bytes to the parser unchanged.
			responseDTO = parseMessage(responseBytes);
		}

		// 고객사의 요청이 date type이 1인 경우 날짜형태를 변경한다.
		if ("1".equals(inParam.getParameter("DateType"))) {
			// Prepends the literal "20" to whatever `AuthDate` the parser produced. For example, a
			// six-character value becomes eight characters starting with "20". This runs
			// regardless of `SERVICE_MODE`.
			responseDTO.setParameter("AuthDate", "20" + responseDTO.getParameter("AuthDate"));
			// 취소 응답은 로그 설정과 상관없이 CancelDate 를 날짜+시간으로 변경한다.
			if ("CL0".equals(inParam.getParameter("SERVICE_MODE"))) {
				// Only for `SERVICE_MODE` CL0: `CancelDate` is overwritten with date followed by
				// time, so after this the separate `CancelTime` is no longer needed to read the
				// full cancel moment.
				String sumDateTime = responseDTO.getParameter("CancelDate") + responseDTO.getParameter("CancelTime");
				responseDTO.setParameter("CancelDate", sumDateTime);
			}
		}

		// 응답 결과 로그 출력
		if (LogMode.isAppLogable() && responseDTO != null) {

			// 응답 메시지 로그
			AppLogJournal.getInstance().writeLog("응답 결과    : [" + responseDTO.getParameter("ResultCode") + "|" + responseDTO.getParameter("ResultMsg") +"]", inParam.getProcessID());
			// Logs the partner-side error code and message next to the main result code and
			// message above.
			AppLogJournal.getInstance().writeLog("제휴사 메시지: [" + responseDTO.getParameter("ErrorCD") + "|" + responseDTO.getParameter("ErrorMsg") +"]", inParam.getProcessID());

			AppLogJournal.getInstance().writeLog("TID          : " + responseDTO.getParameter("TID"), inParam.getProcessID());
			AppLogJournal.getInstance().writeLog("PayMethod    : " + responseDTO.getParameter("PayMethod"), inParam.getProcessID());
			AppLogJournal.getInstance().writeLog("GoodsName    : " + responseDTO.getParameter("GoodsName"), inParam.getProcessID());
			try {
				// `parseInt` drops leading zeros, so "0001000" logs as 1000. A value that is null,
				// non-numeric or beyond `int` range throws `NumberFormatException`, and the catch
				// below logs the raw string instead.
				AppLogJournal.getInstance().writeLog("Amt          : " + Integer.parseInt(responseDTO.getParameter("Amt")), inParam.getProcessID());
			}catch(Exception e) {
				AppLogJournal.getInstance().writeLog("Amt          : " + responseDTO.getParameter("Amt"), inParam.getProcessID());
			}
			AppLogJournal.getInstance().writeLog("Moid         : " + responseDTO.getParameter("Moid"), inParam.getProcessID());

			// When `DateType` is "1` this is the value already prefixed with "20".
			AppLogJournal.getInstance().writeLog("AuthDate     : " + responseDTO.getParameter("AuthDate"), inParam.getProcessID());
			AppLogJournal.getInstance().writeLog("AuthCode     : " + responseDTO.getParameter("AuthCode"), inParam.getProcessID());

			// CancelDate already holds CancelTime here when DateType is "1" and SERVICE_MODE is "CL0".
			if ("1".equals(inParam.getParameter("DateType")) && "CL0".equals(inParam.getParameter("SERVICE_MODE"))) {
				// Logged only in the case where the date step above joined date and time, so it
				// always shows the combined value.
				AppLogJournal.getInstance().writeLog("CancelDate   : " + responseDTO.getParameter("CancelDate"), inParam.getProcessID());
			}

			// The first four branches test the reply's `PayMethod`, while the later
			// `CARD_CAPTURE`, `SSG_BANK`, `ALIPAY` and `CMS_BANK` branches test the request's
			// `PayMethod`. A change to one group's source field does not carry over to the other.
			// At most one branch logs per call.
			if ("CARD".equals(responseDTO.getParameter("PayMethod"))) {
				AppLogJournal.getInstance().writeLog("CardCode     : " + responseDTO.getParameter("CardCode"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("CardName     : " + responseDTO.getParameter("CardName"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("CardQuota    : " + responseDTO.getParameter("CardQuota"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("CardInterest : " + responseDTO.getParameter("CardInterest"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("AcquCardCode : " + responseDTO.getParameter("AcquCardCode"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("AcquCardName : " + responseDTO.getParameter("AcquCardName"), inParam.getProcessID());
			} else if ("BANK".equals(responseDTO.getParameter("PayMethod"))) {
				AppLogJournal.getInstance().writeLog("BankCode     : " + responseDTO.getParameter("BankCode"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("BankName     : " + responseDTO.getParameter("BankName"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("RcptType     : " + responseDTO.getParameter("RcptType"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("RcptTID      : " + responseDTO.getParameter("RcptTID"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("RcptAuthCode : " + responseDTO.getParameter("RcptAuthCode"), inParam.getProcessID());
			} else if ("CELLPHONE".equals(responseDTO.getParameter("PayMethod"))) {
				AppLogJournal.getInstance().writeLog("Carrier      : " + responseDTO.getParameter("Carrier"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("DstAddr      : " + responseDTO.getParameter("DstAddr"), inParam.getProcessID());
			} else if ("VBANK".equals(responseDTO.getParameter("PayMethod"))) {
				AppLogJournal.getInstance().writeLog("VbankBankCode: " + responseDTO.getParameter("VbankBankCode"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("VbankBankName: " + responseDTO.getParameter("VbankBankName"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("VbankNum     : " + responseDTO.getParameter("VbankNum"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("VbankExpDate : " + responseDTO.getParameter("VbankExpDate"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("VbankAccountName : " + responseDTO.getParameter("VbankAccountName"), inParam.getProcessID());
			} else if("CARD_CAPTURE".equals(inParam.getParameter("PayMethod"))) {
				// These keys are lower-case and differ from the `Amt` logged above, so both `amt`
				// and `Amt` may appear for this method.
				AppLogJournal.getInstance().writeLog("auto_cc_part_flg    : " + responseDTO.getParameter("auto_cc_part_flg"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("amt    : " + responseDTO.getParameter("amt"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("reserved    : " + responseDTO.getParameter("reserved"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("acuq_dt    : " + responseDTO.getParameter("acuq_dt"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("state_cd    : " + responseDTO.getParameter("state_cd"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("cc_part_amt    : " + responseDTO.getParameter("cc_part_amt"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("cc_part_tid    : " + responseDTO.getParameter("cc_part_tid"), inParam.getProcessID());
			} else if ("SSG_BANK".equals(inParam.getParameter("PayMethod"))) {
				AppLogJournal.getInstance().writeLog("BankCode     : " + responseDTO.getParameter("BankCode"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("BankName     : " + responseDTO.getParameter("BankName"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("RcptType     : " + responseDTO.getParameter("RcptType"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("RcptTID      : " + responseDTO.getParameter("RcptTID"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("RcptAuthCode : " + responseDTO.getParameter("RcptAuthCode"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("FnCd      : " + responseDTO.getParameter("FnCd"), inParam.getProcessID());
			} else if ("ALIPAY".equals(inParam.getParameter("PayMethod"))) {
				AppLogJournal.getInstance().writeLog("StateCd        : " + responseDTO.getParameter("StateCd"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("CustomerAmt    : " + responseDTO.getParameter("CustomerAmt"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("CouponAmt      : " + responseDTO.getParameter("CouponAmt"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("DiscountAmt    : " + responseDTO.getParameter("DiscountAmt"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("ALIPayCurrency : " + responseDTO.getParameter("ALIPayCurrency"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("ALIPayOverAmt  : " + responseDTO.getParameter("ALIPayOverAmt"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("ALIPayExChRate : " + responseDTO.getParameter("ALIPayExChRate"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("ALIPayEdiNo    : " + responseDTO.getParameter("ALIPayEdiNo"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("ALIPayAppDate  : " + responseDTO.getParameter("ALIPayAppDate"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("ALIPayAppTime  : " + responseDTO.getParameter("ALIPayAppTime"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("ALIPayPayURL   : " + responseDTO.getParameter("ALIPayPayURL"), inParam.getProcessID());
			}
			else if ("CMS_BANK".equals(inParam.getParameter("PayMethod"))) {
				AppLogJournal.getInstance().writeLog("FnCd       	 : " + responseDTO.getParameter("FnCd"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("EasyBankCode   : " + responseDTO.getParameter("EasyBankCode"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("EasyBankUserNo : " + responseDTO.getParameter("EasyBankUserNo"), inParam.getProcessID());
				AppLogJournal.getInstance().writeLog("BankParameter  : " + responseDTO.getParameter("BankParameter"), inParam.getProcessID());
			}
		}

		// Returns null only if `parseMessage` returned null and `DateType` is not "1".
		return responseDTO;
	}

	/**
	 * 수신 메시지를 전달받아 암호화 된 Body 부분을 복호화 함.
	 *
	 * @param responseBytes
	 *            수신 전문
	 * @param encMode
	 *            암호화 모드 적용 구분
	 * @param debugMode
	 *            디버그 모드 적용 구분
	 * @param pid
	 *            프로세스 아이디
	 * @return 비암호화 헤더와 복호화 된 바디를 합친 전문
	 */
	private byte[] decryptTelegram(byte[] responseBytes, String encMode, String debugMode, String pid)
			throws ServiceException {
		// Any failure in splitting, decrypting or joining is turned into `ServiceException` C002.
		// The thrown exception carries only that code and message, not the underlying cause.
		try {
			// The first 172 bytes are treated as a plain header that is copied through untouched,
			// and everything after them as the encrypted body.
			byte[] nonCryptedBuffer = new byte[172]; // 복호화가 필요하지 않은 부분
			// Body length is the reply length minus 172. For example, a 300-byte reply gives a
			// 128-byte body. A reply shorter than 172 bytes gives a negative size, which throws
			// and ends as C002.
			byte[] cryptedBuffer = new byte[responseBytes.length - nonCryptedBuffer.length]; // 암호화 되어있는 바디 부분
			// Copies the body out first and the header second. Neither copy depends on the other,
			// so the order does not matter.
			System.arraycopy(responseBytes, 172, cryptedBuffer, 0, responseBytes.length - nonCryptedBuffer.length);
			System.arraycopy(responseBytes, 0, nonCryptedBuffer, 0, nonCryptedBuffer.length);

			// Starts empty, so for any `encMode` other than S10 nothing is decrypted and the
			// result is the 172-byte header alone.
			byte[] decryptedByte = new byte[0];
			if ("S10".equals(encMode)) {
				// Decryption depends on whatever state the `BlockEncrypt` singleton holds. Its
				// output length may differ from the encrypted length, which is why the result
				// buffer is sized from this array and not from the reply.
				decryptedByte = BlockEncrypt.getInstance().decrypt(cryptedBuffer);
				// The decrypted body is logged only when application logging is on and `debugMode`
				// is exactly "1". `StringUtils.equals` returns false for a null `debugMode`
				// instead of throwing.
				if (LogMode.isAppLogable() && StringUtils.equals("1", debugMode)) {
					AppLogJournal.getInstance().writeLog("Decrypted Body : [" + new String(decryptedByte) + "]", pid);
				}
			}

			// Sized as 172 plus the decrypted length. For example, a 100-byte decrypted body
			// yields a 272-byte telegram.
			byte[] fullTelegram = new byte[nonCryptedBuffer.length + decryptedByte.length]; // 비복호화 바디 부분과 복호화 된 바디 부분을 사용하여 최종 호출 전문을 만들 Byte 배열 생성.
			System.arraycopy(nonCryptedBuffer, 0, fullTelegram, 0, nonCryptedBuffer.length);
			// The decrypted body goes directly after the header, so the parser sees the same
			// header offsets it would see in an unencrypted reply.
			System.arraycopy(decryptedByte, 0, fullTelegram, nonCryptedBuffer.length, decryptedByte.length);

			return fullTelegram;
		} catch (Exception e) {
			// Caught as `Exception`, so runtime errors such as `NegativeArraySizeException` from a
			// short reply are reported with the same code as a decryption failure.
			throw new ServiceException("C002", "복호화 중 오류가 발생하였습니다.");
		}
	}
}

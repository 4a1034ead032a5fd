package kr.co.elviren.nicepay.adapter.io;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;

import kr.co.elviren.nicepay.adapter.common.Constants;
import kr.co.elviren.nicepay.adapter.exception.ServiceException;

/**
 * Transport whose response carries its total length in the first 4 bytes rather than at offset 24
 * as in the parent read.
 */
public class IoAdaptorCaptureTransport extends IoAdaptorTransport {
	
	public IoAdaptorCaptureTransport() {
		testFlag = false;
		requestPgIp = Constants.NICEPAY_DOMAIN_NAME;
		requestPgPort = Constants.NICEPAY_ADAPTOR_CAPUTRE_LISTEN_PORT;
	}
	
	@Override
	protected byte[] read(Socket socket) throws ServiceException {
		InputStream in = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// capture 응답은 euc-kr로 받는다.
		String encoding = "euc-kr";
		try {
			in = socket.getInputStream();
			// 수신할 전문의 4 byte 전문길이를 읽기 위한 임시버퍼  
			byte[] lengthBuffer = new byte[256];
			// A single read may return fewer than 4 bytes even when more are on the way; that case
			// is rejected as T002. If the stream is already at end, readCnt is -1 and the write
			// fails, reported as X003.
			int readCnt = in.read(lengthBuffer);
			bos.write(lengthBuffer, 0, readCnt);
			
			// 수신전문 길이를 가져오는 로직 시작
			// 수신전문 전체길이. 4 byte
			// 전체길이 전문 offset
			final int LENGTH_END_POS = 4;
			final int LENGTH_START_POS = 0;
			final int LENGTH_MSG_SIZE = 4;
			// The length field is 4 bytes at offset 0; a non-numeric field throws
			// NumberFormatException, reported as X003.
			if (readCnt >= LENGTH_END_POS) {
				String readLengthStr = new String(lengthBuffer, LENGTH_START_POS, LENGTH_MSG_SIZE, encoding);
				readLengthStr = (readLengthStr == null) ? "0" : readLengthStr;
				// 수신할 message 길이를 Integer 형태로 변환한다. 'must read length'
				int mustReadLength = Integer.parseInt(readLengthStr);
				// 데이터를 담을 임시 버퍼.
				byte[] readBuffer = new byte[1024];
				int repeatReadCnt = 0;
				// The length field does not count its own 4 bytes, while readCnt counts everything
				// received. The loop reads only while that count is short of the declared length
				// plus the field, and stops at end of stream.
				while (readCnt < mustReadLength + LENGTH_MSG_SIZE && (repeatReadCnt = in.read(readBuffer)) > -1) {
					bos.write(readBuffer, 0, repeatReadCnt);
					readCnt += repeatReadCnt;
				}
			} else {
				throw new ServiceException("T002", "비정상적인 수신 전문입니다.");
			}
			
			return bos.toByteArray();
		} catch (ServiceException e) {
			throw e;
		} catch (Exception e) {
			throw new ServiceException("X003", "전문 수신 중 오류가 발생하였습니다. : " + e.getMessage());
		}
	}
}

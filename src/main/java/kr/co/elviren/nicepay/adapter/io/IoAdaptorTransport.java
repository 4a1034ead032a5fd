/*
 * Sends one request over a fresh TCP socket and reads back a length-prefixed reply. Each doTrx
 * overload converts its input to bytes and ends in doTrx(byte[]), which calls prepareSocket, send
 * and read in that order. It then checks how long the read took and closes the socket in a finally
 * block. The host and port come from the constructor defaults, setPgIp or setPgIpByDomain, but the
 * label from setTestFlag can replace them at connect time. Subclasses override read to handle a
 * different reply framing.
 */
package kr.co.elviren.nicepay.adapter.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

import kr.co.elviren.nicepay.adapter.common.Constants;
import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.util.CommonUtil;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.apache.commons.lang.StringUtils;

public class IoAdaptorTransport implements Transport {
	protected boolean testFlag;
	/**
	 * Label set by setTestFlag and read in prepareSocket: TEST, PG1, PG2 or SANGIL replace
	 * requestPgIp (TEST also replaces the port), while null or any other value leaves both as set.
	 */
	protected String pg_server;
	protected String requestPgIp;
	protected int requestPgPort;
	
	/**
	 * Milliseconds, passed to Socket.connect; setConnectTimeOut changes it for later calls.
	 */
	protected int connectTimeOut = Constants.CONNECT_TIMEOUT;
	/**
	 * Milliseconds, used both as the socket read timeout and as the total-time limit in
	 * checkReceiveTimeout.
	 */
	protected int receiveTimeOut = Constants.SOCKET_SO_TIMEOUT;
	/**
	 * Milliseconds; doTrx may overwrite it from the DELAY_TIMEOUT parameter, given in seconds, so
	 * "5" becomes 5000, and the new value stays on this instance for later calls.
	 */
	protected int delayTimeout = Constants.DELAY_TIMEOUT;
	protected WebMessageDTO webMessageDTO;
		
	public IoAdaptorTransport() {
		testFlag = false;
		requestPgIp = Constants.NICEPAY_DOMAIN_NAME; // default
		requestPgPort = Constants.NICEPAY_ADAPTOR_LISTEN_PORT; // default server ip port number
		webMessageDTO = new WebMessageDTO();
	}
	
	public IoAdaptorTransport(WebMessageDTO webMessageDTO) {
		testFlag = false;
		requestPgIp = Constants.NICEPAY_DOMAIN_NAME; // default
		requestPgPort = Constants.NICEPAY_ADAPTOR_LISTEN_PORT; // default server ip port number
		this.webMessageDTO = webMessageDTO;
	}
	
	// IP/PORT 를 인자로 받지않고 DNS 확인.
	public void setPgIpByDomain() {
		long startTime = System.currentTimeMillis();
		String pgIp = Constants.NICEPAY_DOMAIN_NAME;
		try {
			// On lookup failure pgIp keeps the constant default host, so requestPgIp is replaced
			// by either the resolved address or that default; the port is untouched and a
			// pg_server label still overrides the host when connecting.
			InetAddress inetAddr = InetAddress.getByName("connect.pgservice.example");
			pgIp = inetAddr.getHostAddress();
		} catch (Exception e) {
			if(LogMode.isAppLogable())
				AppLogJournal.getInstance().writeLog("도메인 LOOKUP FAIL. Default IP로 진행 [Exception:"+e.getMessage()+"]", webMessageDTO.getProcessID());
		}
		requestPgIp = pgIp;
		
		long endTime = System.currentTimeMillis();
		if(LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("LOOKUP Complete ("+requestPgIp+")"+CommonUtil.getLapTime(startTime, endTime), webMessageDTO.getProcessID());
	}
	
	public void setConnectTimeOut(int connectTimeOut) {
		this.connectTimeOut = connectTimeOut;
	}
	
	public void setReceiveTimeOut(int receiveTimeOut) {
		this.receiveTimeOut = receiveTimeOut;
	}
	
	@Override
	public byte[] doTrx(byte[] msg, String encoding) throws ServiceException {
		// The request bytes are sent unchanged; only the reply is converted to the requested
		// encoding.
		byte[] recvBytes = this.doTrx(msg);
		
		byte[] encodedBytes = null;
		try {
			// read returns the euc-kr bytes as received.
			encodedBytes = new String(recvBytes, "euc-kr").getBytes(encoding);
		} catch (Exception e) {
			if(LogMode.isAppLogable()) {
				AppLogJournal.getInstance().writeLog("[ERROR|T001] 수신메시지 인코딩 중 예외가 발생하였습니다.]", webMessageDTO.getProcessID());
				AppLogJournal.getInstance().writeLog(e.getMessage(), webMessageDTO.getProcessID());
			}
			throw new ServiceException("T001", "수신메시지 인코딩 중 예외가 발생하였습니다.");
		}
		return encodedBytes;
	}
	
	@Override
	public byte[] doTrx(String msg) throws ServiceException {
		// getBytes() without a charset uses the platform default encoding.
		return this.doTrx(msg.getBytes());
	}
	
	@Override
	public byte[] doTrx(byte[] msg) throws ServiceException {
		Socket	socket = null;
		
		try {
			// 소켓생성 시도
			socket = prepareSocket(socket);
			
			// 전문 송신
			send(socket, msg);
			
			// start delay timeout check
			long startTime = System.currentTimeMillis();
			// Only the read is timed, so connecting and sending do not count toward delayTimeout.
			byte[] readBytes = read(socket);
			long endTime = System.currentTimeMillis();
			if(StringUtils.isNotBlank(webMessageDTO.getParameter("DELAY_TIMEOUT"))) {
				try {
					// A value that does not parse resets the field to the constant default instead
					// of keeping an earlier override.
					delayTimeout = Integer.parseInt(webMessageDTO.getParameter("DELAY_TIMEOUT"))*1000;
				} catch(Exception e) {
					delayTimeout = Constants.DELAY_TIMEOUT;
				}
			}
			
			// When checkLapTime returns true, the reply already read is discarded and X006 is
			// thrown instead; the finally block still closes the socket.
			if(CommonUtil.checkLapTime(startTime, endTime, delayTimeout)) {
				if(LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("서버 처리 시간 지연. "+CommonUtil.getLapTime(startTime, endTime)+", "+delayTimeout, webMessageDTO.getProcessID());
				throw new ServiceException("X006", "서버 처리 시간이 지연되었습니다.");
			}
			// end delay timeout check
			
			return readBytes;
		} finally {
			// Runs on every path; if prepareSocket threw, socket is still null and nothing is
			// closed here.
			try {
				if (socket != null)
					socket.close();
			} catch (Exception e) {
				// A failed close is swallowed so it cannot replace the returned reply or the
				// exception already in flight.
				socket = null;
			}	
		}
	}

	/**
	 * 소켓을 준비한다.
	 * 
	 * @return Socket
	 * @throws ServiceException
	 */
	private Socket prepareSocket(Socket socket) throws ServiceException { 
		long startTime = 0;
		long endTime = 0;
		try {
			
			// Applied on every connect and after any setPgIp or setPgIpByDomain call, so one of
			// these four labels overrides the host chosen there.
			if("TEST".equals(pg_server)) {
				requestPgIp = Constants.NICEPAY_TEST_DOMAIN_NAME;
				requestPgPort = Constants.NICEPAY_ADAPTOR_TEST_LISTEN_PORT;
			} else if ("PG1".equals(pg_server)) {
				requestPgIp = Constants.NICEPAY_PG1_DOMAIN_NAME;
			} else if ("PG2".equals(pg_server)) {
				requestPgIp = Constants.NICEPAY_PG2_DOMAIN_NAME;
			} else if ("SANGIL".equals(pg_server)) {
				requestPgIp = Constants.NICEPAY_SANGIL_DOMAIN_NAME;
			} 
			if(LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("connect to " + requestPgIp + ", port : " + requestPgPort, webMessageDTO.getProcessID());
			startTime = System.currentTimeMillis();
						
			socket = new Socket();
			SocketAddress sockaddr = new InetSocketAddress(requestPgIp, requestPgPort);
			socket.connect(sockaddr, connectTimeOut);
			// Each single read then fails after receiveTimeOut ms with no data, which read reports
			// as X003.
			socket.setSoTimeout(receiveTimeOut);
			
			if(LogMode.isAppLogable() && StringUtils.equals("1", webMessageDTO.getParameter("DEBUG_MODE"))) {
				endTime = System.currentTimeMillis();
				AppLogJournal.getInstance().writeLog("connect complete. "+CommonUtil.getLapTime(startTime, endTime), webMessageDTO.getProcessID());
			}
			
			return socket;
		} catch (UnknownHostException e) {
			try {
				if (socket != null)
					socket.close();
			} catch (Exception ignore) {
				socket = null;
			}
			throw new ServiceException("X001", "서버 도메인명이 잘못 설정되었습니다. : " + e.getMessage());
		} catch (IOException e) {
			// 연결 에러시에는 반드시 소켓을 클로징 하여야 함.
			try {
				if (socket != null)
					socket.close();
			} catch (Exception ignore) {
				socket = null;
			}
			if(LogMode.isAppLogable()) {
				endTime = System.currentTimeMillis();
				
				if(StringUtils.equals("1", webMessageDTO.getParameter("DEBUG_MODE")) ) {
					AppLogJournal.getInstance().errorLog("current open files : " + CommonUtil.execShellGetLastLine("lsof | wc -l"), webMessageDTO.getProcessID());
					// The counter lives on Constants, so traceroute runs at most three times
					// across all transports in the process, not per call.
					if(Constants.TRACE_ROUTE_COUNT < 3) {
						Constants.TRACE_ROUTE_COUNT++;
						AppLogJournal.getInstance().errorLog("traceroute (" + Constants.TRACE_ROUTE_COUNT + ") : " + CommonUtil.execShell("traceroute " + requestPgIp), webMessageDTO.getProcessID());
					}
				}
				
				AppLogJournal.getInstance().errorLog("CONNECT ERROR : " + e.getMessage()+CommonUtil.getLapTime(startTime, endTime), e, webMessageDTO.getProcessID());
			}
			
			throw new ServiceException("X002", "서버로 소켓 연결 중 오류가 발생하였습니다. : " + e.getMessage());
		}
	}

	@Override
	public byte[] doTrx(String msg, String encoding) throws ServiceException {
		byte[] requestBytes = null;
		try {
			// The same encoding is passed on to the reply conversion, so both directions use it.
			requestBytes = msg.getBytes(encoding);
		} catch (Exception e) {
			if(LogMode.isAppLogable()) {
				AppLogJournal.getInstance().writeLog("[ERROR|T006] 송신메시지 문자변환 중 예외가 발생하였습니다.]", webMessageDTO.getProcessID());
				AppLogJournal.getInstance().writeLog(e.getMessage(), webMessageDTO.getProcessID());
			}
			throw new ServiceException("T006", "송신메시지 문자변환 중 예외가 발생하였습니다.");
		}
		return this.doTrx(requestBytes, encoding);
	}
	
	/**
	 * 수신된 전문을 읽는다.
	 * 
	 * @return byte[]
	 * @throws ServiceException 
	 */
	protected byte[] read(Socket socket) throws ServiceException {
		InputStream in = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		String encoding = "euc-kr";
		long startTime = 0;
		try {
			startTime = System.currentTimeMillis();
			in = socket.getInputStream();
			
			// 수신할 전문의 30 byte 전문길이를 읽기 위한 임시버퍼  
			byte[] lengthBuffer = new byte[256];
			// The first read takes whatever has arrived, up to 256 bytes. If the stream is already
			// at end, readCnt is -1, the write fails, and the error is reported as X003.
			int readCnt = in.read(lengthBuffer);
			bos.write(lengthBuffer, 0, readCnt);
			checkReceiveTimeout(startTime);
			
			// 수신전문 길이를 가져오는 로직 시작
			// 수신전문 전체길이. 6 byte
			// 전체길이 전문 offset
			if(readCnt >= Constants.LENGTH_END_POS) {
				// 수신할 message 길이를 담은 String 변수
				String readLengthStr = new String(lengthBuffer, Constants.LENGTH_START_POS, Constants.LENGTH_MSG_SIZE, encoding);
				readLengthStr = (readLengthStr == null) ? "0" : readLengthStr;
				// 수신할 message 길이를 Integer 형태로 변환한다. 'must read length'
				int mustReadLength = Integer.parseInt(readLengthStr);
				// 데이터를 담을 임시 버퍼.
				byte[] readBuffer = new byte[1024];
				int repeatReadCnt = 0;
				// The length is checked before each read, so a reply that is already complete is
				// returned without waiting for more.
				while(readCnt < mustReadLength && (repeatReadCnt = in.read(readBuffer)) > -1) {
					// Checked after each read returns, so a slow peer is caught by total elapsed
					// time even when every read stays within the socket timeout.
					checkReceiveTimeout(startTime);
					bos.write(readBuffer, 0, repeatReadCnt);
					readCnt += repeatReadCnt;
				}
			} else {
				throw new ServiceException("T002", "비정상적인 수신 전문입니다.");
			}

			// The received bytes are returned unchanged.
			return bos.toByteArray();
		} catch (ServiceException e) {
			// Rethrown as is so T002 and X005 keep their codes instead of being wrapped as X003.
			throw e;
		} catch (Exception e) {
			throw new ServiceException("X003", "전문 수신 중 오류가 발생하였습니다. : " + e.getMessage());
		}
	}

	/**
	 * 송신메시지를 전송한다.
	 * 
	 * @param socket
	 * @param msg
	 * @throws ServiceException 
	 */
	private void send(Socket socket, byte[] msg) throws ServiceException {
		OutputStream os = null;
		try {
			os = socket.getOutputStream();
			os.write(msg);
			// flush makes sure the whole request is written before read starts waiting for the
			// reply.
			os.flush();
		} catch (Exception e) {
			throw new ServiceException("X004", "전문 송신 중 예외가 발생하였습니다. : " + e.getMessage());
		}
	}
	
	/**
	 * 접속할 PG 서버 구분 설정
	 * 
	 * @param flag : TEST, PG1, PG2, SANGIL
	 */
	public void setTestFlag(String flag) {
		// Stored only; it takes effect at the next connect in prepareSocket.
		pg_server = flag;
	}
	
	/**
	 * 별도의 IP/PORT로 연결을 하고자 할때 설정한다.
	 * @param requestPgIp
	 * @param requestPgPort
	 */
	public void setPgIp(String requestPgIp, int requestPgPort) {
		if(LogMode.isAppLogable()
				) {
			AppLogJournal.getInstance().writeLog("********************************************",webMessageDTO.getProcessID());
			AppLogJournal.getInstance().writeLog("별도의 IP/PORT 를 지정합니다. ("+requestPgIp+":"+requestPgPort+")",webMessageDTO.getProcessID());
			AppLogJournal.getInstance().writeLog("********************************************",webMessageDTO.getProcessID());
		}
		// Used on the next connect unless pg_server names one of the labels prepareSocket
		// recognises.
		this.requestPgIp = requestPgIp;
		this.requestPgPort = requestPgPort;
	}
	
	// RECEIVE_TIMEOUT_CL 이 "1" 이면 수신 경과시간이 receiveTimeOut 을 넘는지 확인한다.
	private void checkReceiveTimeout(long startTime) throws ServiceException {
		if(StringUtils.equals("1", webMessageDTO.getParameter("RECEIVE_TIMEOUT_CL"))) {
			long endTime = System.currentTimeMillis();
			// startTime is taken before the first read, so this limits the total receive time,
			// measured in the same milliseconds as the socket timeout.
			if(CommonUtil.checkLapTime(startTime, endTime, receiveTimeOut)) {
				if(LogMode.isAppLogable()) AppLogJournal.getInstance().writeLog("전문 수신 시간 지연. "+CommonUtil.getLapTime(startTime, endTime)+", "+receiveTimeOut, webMessageDTO.getProcessID());
				throw new ServiceException("X005", "전문 수신 시간이 지연되었습니다.");
			}
		}
	}
}

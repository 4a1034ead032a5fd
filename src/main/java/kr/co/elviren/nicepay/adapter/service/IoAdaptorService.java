package kr.co.elviren.nicepay.adapter.service;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kr.co.elviren.nicepay.adapter.common.Constants;
import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.io.Transport;
import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.message.HeaderValueSetter;
import kr.co.elviren.nicepay.adapter.message.MessageValueSetter;
import kr.co.elviren.nicepay.adapter.secure.BlockEncrypt;
import kr.co.elviren.nicepay.adapter.secure.SecureMessageProcessor;
import kr.co.elviren.nicepay.adapter.util.IOUtils;
import kr.co.elviren.nicepay.adapter.web.dto.ParameterSet;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;
import kr.co.elviren.pg.document.model.Column;
import kr.co.elviren.pg.document.model.Document;
import kr.co.elviren.pg.document.model.Header;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;

/**
 * <p>전문 생성, 송수신 및 응답 파싱 기능을 제공한다.</p>
 */
public class IoAdaptorService extends AbstractService {
	
	/** 요청전문 템플릿 객체 */
	protected Document requestTemplateDocument;
	
	/** 응답전문 템플릿 객체 */
	protected Document responseTemplateDocument;
	
	/** 소켓 클라이언트  */
	private Transport transport;
	
	/** 데이터 보안 관련 처리기 */
	protected SecureMessageProcessor secureMessageProcessor;
	
	/** DEBUG_MODE 로그에 값 대신 같은 길이의 * 로 남기는 비밀 항목 */
	private static final List<String> SECRET_COLUMNS = Arrays.asList(Constants.CARD_NO, Constants.CARD_EXPIRE,
			Constants.CARD_PWD, Constants.CVC, Constants.BUYER_AUTH_NO, Constants.CANCEL_PWD, Constants.FN_USER_PW,
			Constants.SOCIAL_NO, Constants.SMS_OTP);
	
	/**
	 * 데이터 보안 처리기를 등록한다.
	 * @param  secureMessageProcessor 데이터 보안 처리기
	 */
	public void registerSecureMessageProcessor(SecureMessageProcessor secureMessageProcessor) {
		this.secureMessageProcessor = secureMessageProcessor;
	}
	
	/**
	 * 
	 * 요청 전문을 관리하는 템블릿
	 * @param requestTemplateDocument
	 */
	public void setRequestTemplateDocument(Document requestTemplateDocument) {
		this.requestTemplateDocument = requestTemplateDocument;
	}
	
	/**
	 * 
	 * 응답 전문을 관리하는 템블릿
	 * @param responseTemplateDocument
	 */	
	public void setResponseTemplateDocument(Document responseTemplateDocument) {
		this.responseTemplateDocument = responseTemplateDocument;
	}
	
	/**
	 * 
	 * 빈에 의한 셋터 메소드
	 * @param transport 소켓 클라이언트 객체
	 */
	public void setTransport(Transport transport) {
		this.transport = transport;
	}
	
	/**
	 * 여신요청전문 생성 처리를 수행한다.
	 * @param mdto 요청정보담겨 있는 데이터 객체
	 * @return 생성된 전문 바이트 배열
	 */
	@Override
	public byte[] createMessage(WebMessageDTO mdto) throws ServiceException {
		if(requestTemplateDocument == null) {
			throw new ServiceException("S001", "요청전문 템플릿이 존재하지 않습니다.");
		}		
	
		// Header values go into mdto first, because both the header and the body are serialized
		// from mdto.
		MessageValueSetter<ParameterSet<String,String>>  headerValueSetter = new HeaderValueSetter();
		headerValueSetter.fillValue(mdto);
		
		// 데이터 보안이 필요한 통신의 경우 처리한다. 
		if (secureMessageProcessor != null) {
			// This runs before any bytes are built, so its changes to mdto are what gets
			// serialized.
			secureMessageProcessor.doProcess(mdto);
		}		
		
		byte[] requestBytes = null;
		// Only an exact "S" selects partial encryption; null or any other value takes the plain
		// path.
		if ("S".equals( mdto.getParameter("EncFlag")) ) { 
			// 암호화 플래그가 설정된 경우 부분암호화 처리를 진행한다. 
			byte[] bodyBuffer = makeBodyBytesMessage(requestTemplateDocument, mdto);
			
			byte[] headerBuffer = makeHeaderBytesMessage(requestTemplateDocument, mdto);
			
			// 암호화하지 않을 헤더 앞부분
			byte[] nonCryptBuffer = new byte[172];
			// In this branch Length is not set before the header is built; the real length is
			// patched into these plaintext bytes below. A header shorter than 172 bytes makes
			// arraycopy throw IndexOutOfBoundsException.
			System.arraycopy(headerBuffer, 0, nonCryptBuffer, 0, nonCryptBuffer.length);
			
			// 암호화 대상: 헤더 나머지 부분과 바디를 합친다
			byte[] mergeBuffer = new byte[headerBuffer.length - nonCryptBuffer.length + bodyBuffer.length];
			System.arraycopy(headerBuffer, nonCryptBuffer.length, mergeBuffer, 0, headerBuffer.length - nonCryptBuffer.length);
			System.arraycopy(bodyBuffer, 	  0, mergeBuffer, headerBuffer.length - nonCryptBuffer.length, bodyBuffer.length);
						
			byte[] encrypt = BlockEncrypt.getInstance().encrypt(mergeBuffer);
			
			// 암호화된 데이터를 Base64로 인코딩한다
			byte[] encodeBase64 = Base64.encodeBase64(encrypt);
			
			// 평문 헤더의 길이 필드(오프셋 24)에 전체 전문 길이를 기록한다
			int dataLength = nonCryptBuffer.length + encodeBase64.length;
			DecimalFormat decimalFormat = 
				new DecimalFormat("000000");	    

			// The length is zero-padded to six digits; for example, 172 + 344 Base64 bytes = 516
			// becomes "000516". A length over 999999 formats to more than six digits and
			// overwrites the header bytes that follow.
			String lengthString = decimalFormat.format(dataLength);
			System.arraycopy(lengthString.getBytes(), 0, nonCryptBuffer, Constants.LENGTH_START_POS, lengthString.getBytes().length);
			
			requestBytes = new byte[dataLength];
			System.arraycopy(nonCryptBuffer,  0, requestBytes, 0, nonCryptBuffer.length);
			System.arraycopy(encodeBase64,    0, requestBytes, nonCryptBuffer.length, encodeBase64.length);
			
		} else { 
			// 암호화 플래그가 설정되지 않은 경우 암호화 없이 헤더와 바디를 조합한다.  
			byte[] bodyBuffer = makeBodyBytesMessage(requestTemplateDocument, mdto);
			// In the plain path Length counts the full message, header included. For example, a
			// 200-byte body and a 100-byte header give 300.
			mdto.setParameter("Length", String.valueOf(bodyBuffer.length + requestTemplateDocument.getHeader().getLength()));
			
			// The header must be built after Length is set, because the Length column is read from
			// mdto.
			byte[] headerBuffer = makeHeaderBytesMessage(requestTemplateDocument, mdto);
			requestBytes = new byte[bodyBuffer.length + headerBuffer.length];
			System.arraycopy(headerBuffer, 0, requestBytes, 0, headerBuffer.length);
			System.arraycopy(bodyBuffer, 0, requestBytes, headerBuffer.length, bodyBuffer.length);			
		} 		
		
		return requestBytes;			
	}
	
	/**
	 * 소켓으로 송신 처리를 담당한다.
	 * @param msg 송신 전문 문자열
	 * @return 수신 전문 문자열
	 * @throws ServiceException 예외시 반환한다.
	 */
	@Override
	public byte[] send(byte[] msg) throws ServiceException {
		// setTransport must be called first. The call sends the request and returns the response
		// bytes in one round trip.
		return transport.doTrx(msg);
	}
	
	/**
	 * 응답 전문의 내용을 파싱처리하여 반환하는 역할을 담당한다.
	 * @param msg 파싱돌 전문 바이트 배열
	 * @return 파싱을 통해 추출된 데이터 DTO 객체 
	 */
	@Override
	public WebMessageDTO parseMessage(byte[] msg) throws ServiceException {		
		//1. 응답전문 템플릿 검증
		if(responseTemplateDocument == null) {
			throw new ServiceException("S002", "응답전문 템플릿이 존재하지 않습니다.");
		}
		
		ByteArrayInputStream bis = null;
		try {
			WebMessageDTO responseMessageDTO = new WebMessageDTO();
		    bis = new ByteArrayInputStream(msg);
			// The header and body share one stream, and the body starts where the header reads
			// stopped, so this order is required.
			parseHeaderMessage(bis, responseMessageDTO);
			parseBodyMessage(bis, responseMessageDTO);
			return responseMessageDTO;
		} catch (IOException e) {
			throw new ServiceException("T003", "수신 데이터 파싱 중 예외가 발생하였습니다. : "+e.getMessage());
		} finally {
			try {
				if(bis != null) {
					bis.close();
				}
			} catch (Exception e) {
				bis = null;
			}
		}
	}
	
	/**
	 * 수신된 전문의 바디부분을 파싱처리하여 반환하는 역할을 담당한다.
	 * @param bis 파싱돌 전문 바이트 배열
	 * @param responseMessageDTO 파싱된 정보를 담을 DTO 객체
	 */
	protected void parseBodyMessage(ByteArrayInputStream bis, WebMessageDTO responseMessageDTO) throws IOException {
		// Body columns are read in the map's iteration order, which must match their order on the
		// wire.
		Iterator<Column> iterator = responseTemplateDocument.getMap().values().iterator();
        while(iterator.hasNext()) {
        	Column column = iterator.next();
        	IOUtils.readFromStream(bis, column, responseMessageDTO);
        }
	}

	/**
	 * 수신된 전문의 헤더부분을 파싱처리하여 반환하는 역할을 담당한다.
	 * @param bis 파싱돌 전문 바이트 배열
	 * @param responseMessageDTO 파싱된 정보를 담을 DTO 객체
	 */
	protected void parseHeaderMessage(ByteArrayInputStream bis, WebMessageDTO responseMessageDTO) throws IOException {
		Header header = responseTemplateDocument.getHeader();
		Iterator<Column> iterator = header.values().iterator();
		while(iterator.hasNext()) {
			Column column = iterator.next();
			byte[] readBuffer = new byte[column.getSize()];
			bis.read(readBuffer);
			// Each header column is a fixed-width field decoded as euc-kr and trimmed of its
			// padding.
			responseMessageDTO.setParameter(column.getName(), new String(readBuffer, "euc-kr").trim());
		}
	}
	
	/**
	 * define 형식의 여신 전문 헤더부분을 생성하는 역할을 담당한다.
	 * @param requestDocumentTemplate 변환할 전문 DTO 객체
	 * @return 변환된 Byte 바이트 배열
	 * @throws ServiceException 전문 생성중 에러시 발생한다.
	 */
	protected byte[] makeHeaderBytesMessage(Document requestDocumentTemplate, WebMessageDTO mdto) throws ServiceException {
		ByteArrayOutputStream bos = null;
		byte[] headerBuffer = null;
		try {
			bos = new ByteArrayOutputStream();
			
			Header header = requestDocumentTemplate.getHeader();
			Iterator<Column> iterator = header.values().iterator();
			while(iterator.hasNext()) {
				Column column = iterator.next();
				IOUtils.writeToStream(bos, column, mdto);
			}
			headerBuffer = bos.toByteArray();
		} catch (IOException e) {
			throw new ServiceException("T004", "요청 전문의 헤더부 생성 중 오류가 발생하였습니다. : "+e.getMessage());
		} finally {
			try {
				if(bos != null) {
					bos.close();
				}
			} catch (Exception e) {
				bos = null;
			}
		}
		return headerBuffer;
	}

	/**
	 * define 형식의 여신 전문 바디부분을 생성하는 역할을 담당한다.
	 * @param requestDocumentTemplate 변환할 전문 DTO 객체
	 * @param mdto 전송받은 파라시터 정보가 들어간 DTO 객체
	 * @return 변환된 Byte 바이트 배열
	 * @throws ServiceException 전문 생성중 에러시 발생한다.
	 */
	protected byte[] makeBodyBytesMessage(Document requestDocumentTemplate, WebMessageDTO mdto) throws ServiceException {
		// This rewrite stays in mdto, so the caller sees GIFT_NICE after the request is built.
		if ("GIFT_NICE_REAMT".equals(mdto.getParameter("PayMethod"))) {
			mdto.setParameter("PayMethod", "GIFT_NICE");
		}
		
		ByteArrayOutputStream bos = null;
		byte[] bodyBuffer = null;
		try {
			bos = new ByteArrayOutputStream();
			
			Iterator<Column> iterator = requestDocumentTemplate.values().iterator();
			while(iterator.hasNext()) {
				Column column = iterator.next();
				IOUtils.writeToStream(bos, column, mdto);
			
				// When DEBUG_MODE is "1", each column is logged after it is written. Secret
				// columns are shown as asterisks of the same length, so a null secret logs as an
				// empty string, while a null non-secret value logs as "null".
				if (StringUtils.equals("1", mdto.getParameter("DEBUG_MODE"))) {
					String value = mdto.getParameter(column.getName());
					if (SECRET_COLUMNS.contains(column.getName())) {
						value = StringUtils.repeat("*", StringUtils.length(value));
					}
					AppLogJournal.getInstance().writeLog( column.getName() + "->" + value, mdto.getProcessID());	
				}
			}
			bodyBuffer = bos.toByteArray();
		} catch (IOException e) {
			throw new ServiceException("T005", "요청 전문의 바디부 생성 중 오류가 발생하였습니다. : "+e.getMessage());
		} finally {
			try {
				if(bos != null) {
					bos.close();
				}
			} catch (Exception e) {
				bos = null;
			}
		}
		return bodyBuffer;
	}
}

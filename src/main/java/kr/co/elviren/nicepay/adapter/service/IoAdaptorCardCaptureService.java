package kr.co.elviren.nicepay.adapter.service;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.secure.BlockEncrypt;
import kr.co.elviren.nicepay.adapter.util.IOUtils;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;
import kr.co.elviren.pg.document.model.Column;
import kr.co.elviren.pg.document.model.Document;
import kr.co.elviren.pg.document.model.Header;

import org.apache.commons.codec.binary.Base64;

/**
 * <p>신용카드 매입 전문의 암호화 송수신 기능을 제공한다.</p>
 */
public class IoAdaptorCardCaptureService extends IoAdaptorService {
	
	/** 가맹점키값 */
	private String mMerchantKey = "";
	
	/** IV벡터 */
	private String mIV = "12345678";

	/**
	 * 여신요청전문 생성 처리를 수행한다.
	 * @param mdto 요청정보담겨 있는 데이터 객체
	 * @return 생성된 전문 바이트 배열
	 */
	@Override
	public byte[] createMessage(WebMessageDTO mdto) throws ServiceException {
		// This override replaces the parent flow: it skips HeaderValueSetter and the secure
		// processor, and always encrypts the whole body with a key taken from the request.
		if(requestTemplateDocument == null) {
			throw new ServiceException("S001", "요청전문 템플릿이 존재하지 않습니다.");
		}
		
		// 헤더 자동생성
		createDocumentHeader(requestTemplateDocument);
		
		// The template's header is replaced on every call, so this template always carries the
		// four-column header built below.
		byte[] requestBytes = null;
		
		byte[] bodyBuffer = makeBodyBytesMessage(requestTemplateDocument, mdto);
		
		// The key is kept on the instance because parseMessage derives its decryption key from it,
		// so createMessage must run on this same instance before parseMessage. A LicenseKey
		// shorter than 24 characters makes substring throw StringIndexOutOfBoundsException.
		mMerchantKey = mdto.getParameter("LicenseKey");
		
		// 가맹점키의 앞 24바이트를 암호화 키로 사용한다.
		byte[] keyData = mMerchantKey.substring(0, 24).getBytes();
		
		// The encrypted body is Base64-encoded, so everything after the plaintext header is ASCII.
		byte[] encrypt = BlockEncrypt.getInstance().encrypt(bodyBuffer, keyData, mIV.getBytes());
		byte[] encodeBase64 = Base64.encodeBase64(encrypt);
		
		// The Length value counts the header without its own 4-byte field, plus the Base64 body.
		// For example, a 45-byte header and 100 Base64 bytes give 45 + 100 - 4 = 141.
		int LENGTH_SIZE = 4;
		
		// 요청전문에 길이 셋팅 (길이 필드 자체는 제외)
		mdto.setParameter("Length", String.valueOf(encodeBase64.length + requestTemplateDocument.getHeader().getLength() - LENGTH_SIZE));
		
		// The header must be built after Length is set, because the Length column is written from
		// mdto.
		byte[] headerBuffer = makeHeaderBytesMessage(requestTemplateDocument, mdto);
		requestBytes = new byte[encodeBase64.length + headerBuffer.length];
		System.arraycopy(headerBuffer, 0, requestBytes, 0, headerBuffer.length);
		System.arraycopy(encodeBase64, 0, requestBytes, headerBuffer.length, encodeBase64.length);
		
		return requestBytes;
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
			
			// This uses the key stored by the last createMessage call on this instance.
			byte[] keyData = mMerchantKey.substring(0, 24).getBytes();
			
			// 평문 헤더 길이, 이후가 암호화된 바디
			int HEADER_LENGTH = 45;
			
			// The 45 bytes are the header laid out in createDocumentHeader (4 + 30 + 10 + 1). They
			// are skipped, not parsed, so no header values reach the result DTO. A message shorter
			// than 45 bytes makes this constructor throw IndexOutOfBoundsException.
			String encryptedData = new String(msg, HEADER_LENGTH, msg.length - HEADER_LENGTH, "euc-kr");
			String decryptData = BlockEncrypt.getInstance().decrypt(encryptedData, keyData, mIV.getBytes());
			
			WebMessageDTO responseMessageDTO = new WebMessageDTO();
			// The decrypted text is turned back into bytes with the platform default charset. The
			// body columns then read fixed byte widths from those bytes.
			bis = new ByteArrayInputStream(decryptData.getBytes());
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
	
	@Override
	protected void parseBodyMessage(ByteArrayInputStream bis, WebMessageDTO responseMessageDTO) throws IOException {
		// Columns are read in the map's iteration order, which must match their order on the wire.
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
	@Override
	protected void parseHeaderMessage(ByteArrayInputStream bis, WebMessageDTO responseMessageDTO) throws IOException {
		Header header = responseTemplateDocument.getHeader();
        Iterator<Column> iterator = header.values().iterator();
        while(iterator.hasNext()) {
        	Column column = iterator.next();
        	// Each header column has a fixed width; it is decoded as euc-kr and trimmed of its
        	// padding.
        	byte[] readBuffer = new byte[column.getSize()];
			bis.read(readBuffer);
			responseMessageDTO.setParameter(column.getName(), new String(readBuffer, "euc-kr").trim());
		}
	}
	
	/**
	 * define 형식의 여신 전문 헤더부분을 생성하는 역할을 담당한다.
	 * @param requestDocumentTemplate 변환할 전문 DTO 객체
	 * @return 변환된 Byte 바이트 배열
	 * @throws ServiceException 전문 생성중 에러시 발생한다.
	 */
	@Override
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
	@Override
	protected byte[] makeBodyBytesMessage(Document requestDocumentTemplate, WebMessageDTO mdto) throws ServiceException {
		ByteArrayOutputStream bos = null;
		byte[] bodyBuffer = null;
		try {
			bos = new ByteArrayOutputStream();
			
			Iterator<Column> iterator = requestDocumentTemplate.values().iterator();
	        while(iterator.hasNext()) {
	        	Column column = iterator.next();
	        	IOUtils.writeToStream(bos, column, mdto);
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
	
	/**
	 * 전문 헤더 컬럼 데이터를 자동 생성한다.
	 * @param requestDocumentTemplate 헤더를 설정할 요청전문 템플릿
	 */
	protected void createDocumentHeader(Document requestDocumentTemplate) {
		// The header layout is Length 4, tid 30, mid 10 and enc_flg 1, 45 bytes in all. This
		// matches HEADER_LENGTH in parseMessage, so changing a size here means changing that
		// constant too.
		Header header = new Header();
        {
	        Column col = new Column();
	        col.setName("Length");
	        col.setRequired(true);
	        col.setSize(4);
	        col.setMode(2);
	        col.setDescription("전문길이");
	        col.setEncrypt(false);
	        header.add(col);
        }
        
        {
	        Column col = new Column();
	        col.setName("tid");
	        col.setRequired(true);
	        col.setSize(30);
	        col.setMode(3);
	        col.setDescription("거래ID");
	        col.setEncrypt(false);
	        header.add(col);
	    }
        
        {
        	Column col = new Column();
	        col.setName("mid");
	        col.setRequired(true);
	        col.setSize(10);
	        col.setMode(3);
	        col.setDescription("회원사ID");
	        col.setEncrypt(false);
	        header.add(col);
        }
	        
        {
        	Column col = new Column();
    		col.setName("enc_flg");
    		col.setRequired(true);
    		col.setSize(1);
    		col.setMode(3);
    		col.setDescription("암호화 여부");
    		col.setEncrypt(false);
    		header.add(col);
        }
		
        header.setup();
        requestDocumentTemplate.setHeader(header); 
	}
}

/*
 * Stand-in for the payment gateway, a billing service that cannot be had here. It listens on
 * 127.0.0.1 only and answers one telegram per connection: it reads the request (decrypting the
 * body after the 172-byte header when EncFlag is S), parses it with the request layout of its
 * Version+ID, and answers in the reply layout (...1 becomes ...2) with the request's fields of
 * the same name, AuthDate and a ResultCode, encrypted after the header when EncMode is S10 or S12.
 * A capture request (4-digit length, 45-byte header, body encrypted with the merchant key) gets a
 * capture reply. As a billing stand-in it declines (F999) unless a test's own call approves.
 *
 * Run: StandInGateway <port> [<merchant key for capture requests>]
 */
package kr.co.elviren.nicepay.standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.elviren.nicepay.adapter.message.MessageTemplateRepository;
import kr.co.elviren.nicepay.adapter.secure.BlockEncrypt;
import kr.co.elviren.nicepay.adapter.util.IOUtils;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;
import kr.co.elviren.pg.document.model.Column;
import kr.co.elviren.pg.document.model.Document;

import org.apache.commons.codec.binary.Base64;

public class StandInGateway implements Runnable {

	private static final int HEADER_SIZE = 172;
	private static final int CAPTURE_HEADER_SIZE = 45;
	private static final byte[] CAPTURE_IV = "12345678".getBytes();
	/** Approval codes by the service part of the ID; any other service approves with 3001. */
	private static final Map<String, String> APPROVAL_CODES = new HashMap<String, String>();
	static {
		APPROVAL_CODES.put("IPGC", "2001");
		APPROVAL_CODES.put("MLC0", "2001");
		APPROVAL_CODES.put("FBK0", "4000");
		APPROVAL_CODES.put("FVK0", "4100");
		APPROVAL_CODES.put("FCP0", "A000");
		APPROVAL_CODES.put("FER0", "C000");
		APPROVAL_CODES.put("FED0", "D000");
		APPROVAL_CODES.put("FEF0", "E000");
	}

	private final ServerSocket serverSocket;
	private final String merchantKey;
	private final List<WebMessageDTO> requests = Collections.synchronizedList(new ArrayList<WebMessageDTO>());
	private volatile boolean approve;
	private volatile boolean cutNextReply;
	private volatile long nextReplyDelay;
	private int authSeq;

	public StandInGateway(int port, String merchantKey) throws IOException {
		this.serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.merchantKey = merchantKey;
	}

	public static void main(String[] args) throws Exception {
		StandInGateway gateway = new StandInGateway(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "");
		System.out.println("stand-in gateway listening on 127.0.0.1:" + gateway.getPort());
		gateway.run();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Requests as parsed, header fields included, in the order received. */
	public List<WebMessageDTO> getRequests() {
		return requests;
	}

	public void setApprove(boolean approve) {
		this.approve = approve;
	}

	/** The next reply is cut to 20 bytes. */
	public void cutNextReply() {
		cutNextReply = true;
	}

	/** The next reply is sent after this many milliseconds. */
	public void delayNextReply(long millis) {
		nextReplyDelay = millis;
	}

	public void start() {
		Thread thread = new Thread(this, "stand-in-gateway");
		thread.setDaemon(true);
		thread.start();
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				try {
					handle(socket);
				} finally {
					socket.close();
				}
			} catch (Exception e) {
				if (!serverSocket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private void handle(Socket socket) throws Exception {
		socket.setSoTimeout(10000);
		DataInputStream in = new DataInputStream(socket.getInputStream());
		byte[] length = new byte[4];
		in.readFully(length);
		byte[] reply = Character.isDigit(length[0]) ? captureReply(in, length) : reply(in, length);
		if (cutNextReply) {
			cutNextReply = false;
			reply = Arrays.copyOf(reply, 20);
		}
		if (nextReplyDelay > 0) {
			Thread.sleep(nextReplyDelay);
			nextReplyDelay = 0;
		}
		OutputStream out = socket.getOutputStream();
		out.write(reply);
		out.flush();
	}

	private byte[] reply(DataInputStream in, byte[] start) throws Exception {
		byte[] head = Arrays.copyOf(start, 30);
		in.readFully(head, 4, 26);
		byte[] telegram = Arrays.copyOf(head, Integer.parseInt(new String(head, 24, 6, "euc-kr")));
		in.readFully(telegram, 30, telegram.length - 30);

		String id = new String(telegram, 0, 10, "euc-kr");
		byte[] body = Arrays.copyOfRange(telegram, HEADER_SIZE, telegram.length);
		if (telegram[60] == 'S') {
			body = BlockEncrypt.getInstance().decrypt(body);
		}
		WebMessageDTO request = new WebMessageDTO();
		Document requestLayout = MessageTemplateRepository.getInstance().getDocumentTemplate(id);
		read(new ByteArrayInputStream(telegram, 0, HEADER_SIZE), requestLayout.getHeader().values(), request);
		read(new ByteArrayInputStream(body), requestLayout.values(), request);
		requests.add(request);

		String replyId = id.substring(0, 9) + "2";
		Document replyLayout = MessageTemplateRepository.getInstance().getDocumentTemplate(replyId);
		WebMessageDTO reply = answer(request, replyLayout, approvalCode(id));
		reply.setParameter("Version", replyId.substring(0, 5));
		reply.setParameter("ID", replyId.substring(5));
		reply.setParameter("EdiDate", now("yyyyMMddHHmmss"));
		reply.setParameter("ErrorSys", "PG");
		reply.setParameter("ErrorMsg", "");

		byte[] replyBody = write(replyLayout.values(), reply);
		String encMode = request.getParameter("EncMode");
		if ("S10".equals(encMode) || "S12".equals(encMode)) {
			replyBody = Base64.encodeBase64(BlockEncrypt.getInstance().encrypt(replyBody));
		}
		reply.setParameter("Length", String.valueOf(HEADER_SIZE + replyBody.length));
		log(id, request.getParameter("TID"), reply);
		return concat(write(replyLayout.getHeader().values(), reply), replyBody);
	}

	private byte[] captureReply(DataInputStream in, byte[] start) throws Exception {
		byte[] telegram = Arrays.copyOf(start, 4 + Integer.parseInt(new String(start, "euc-kr")));
		in.readFully(telegram, 4, telegram.length - 4);
		String tid = new String(telegram, 4, 30, "euc-kr").trim();
		String mid = new String(telegram, 34, 10, "euc-kr").trim();
		byte[] key = merchantKey.substring(0, 24).getBytes();
		String body = BlockEncrypt.getInstance().decrypt(
				new String(telegram, CAPTURE_HEADER_SIZE, telegram.length - CAPTURE_HEADER_SIZE, "euc-kr"), key, CAPTURE_IV);

		WebMessageDTO request = new WebMessageDTO();
		request.setParameter("tid", tid);
		request.setParameter("mid", mid);
		read(new ByteArrayInputStream(body.getBytes()),
				MessageTemplateRepository.getInstance().getDocumentTemplate("NPG01FCC01").values(), request);
		requests.add(request);

		Document replyLayout = MessageTemplateRepository.getInstance().getDocumentTemplate("NPG01FCC02");
		WebMessageDTO reply = answer(request, replyLayout, "3001");
		log("NPG01FCC01", tid, reply);
		byte[] replyBody = write(replyLayout.values(), reply);
		byte[] encoded = Base64.encodeBase64(BlockEncrypt.getInstance().encrypt(replyBody, key, CAPTURE_IV));
		String header = String.format("%04d%-30s%-10s%-1s", CAPTURE_HEADER_SIZE - 4 + encoded.length, tid, mid, "1");
		return concat(header.getBytes("euc-kr"), encoded);
	}

	/** Fills the reply columns with the request's fields of the same name and the result. */
	private synchronized WebMessageDTO answer(WebMessageDTO request, Document replyLayout, String approvalCode) {
		WebMessageDTO reply = new WebMessageDTO();
		List<Column> columns = new ArrayList<Column>(replyLayout.getHeader().values());
		columns.addAll(replyLayout.values());
		for (Column column : columns) {
			reply.setParameter(column.getName(), request.getParameter(column.getName()));
		}
		reply.setParameter("ResultCode", approve ? approvalCode : "F999");
		reply.setParameter("ResultMsg", approve ? "approved by the stand-in gateway" : "declined by the stand-in gateway");
		reply.setParameter("AuthDate", now("yyMMddHHmmss"));
		reply.setParameter("AuthCode", approve ? String.format("%08d", ++authSeq) : "");
		reply.setParameter("CancelDate", now("yyyyMMdd"));
		reply.setParameter("CancelTime", now("HHmmss"));
		return reply;
	}

	private static void log(String id, String tid, WebMessageDTO reply) {
		System.out.println("stand-in gateway: " + id + " TID " + tid + " -> " + reply.getParameter("ResultCode"));
	}

	private static String approvalCode(String id) {
		String code = APPROVAL_CODES.get(id.substring(5, 9));
		return code == null ? "3001" : code;
	}

	private static void read(ByteArrayInputStream in, Iterable<Column> columns, WebMessageDTO dto) throws IOException {
		for (Column column : columns) {
			IOUtils.readFromStream(in, column, dto);
		}
	}

	private static byte[] write(Iterable<Column> columns, WebMessageDTO dto) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Column column : columns) {
			IOUtils.writeToStream(out, column, dto);
		}
		return out.toByteArray();
	}

	private static byte[] concat(byte[] first, byte[] second) {
		byte[] all = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, all, first.length, second.length);
		return all;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}

package kr.co.elviren.nicepay.adapter.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import kr.co.elviren.nicepay.adapter.exception.ServiceException;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.junit.Test;

/**
 * The transport's error paths against a server on 127.0.0.1 that answers in pieces.
 */
public class IoAdaptorTransportTest {

	/** 30 bytes whose length field (offset 24) says the telegram is 60 bytes long. */
	private static final String HEAD = "NPG01FCD0220261212120000000060";

	@Test
	public void refusedConnectionIsX002() throws Exception {
		// Binding a port and closing it leaves a port nothing listens on, so the connect is
		// refused at once.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = closed.getLocalPort();
		closed.close();
		assertError("X002", new WebMessageDTO(), port, -1);
	}

	@Test
	public void aFirstReadShorterThanTheLengthFieldIsT002() throws Exception {
		// Ten bytes end before the length field at offset 24, so the telegram length can never be
		// read.
		assertError("T002", new WebMessageDTO(), serve(0, "NPG01FCD02"), -1);
	}

	@Test
	public void receivingLongerThanTheReceiveTimeoutIsX005WithReceiveTimeoutCl() throws Exception {
		WebMessageDTO message = new WebMessageDTO();
		message.setParameter("RECEIVE_TIMEOUT_CL", "1");
		// 30 + 10 + 10 + 10 bytes make the 60 the header promises, and three 300 ms gaps total 900
		// ms. Each gap fits in 500 ms, but the whole receive does not.
		assertError("X005", message, serve(300, HEAD, "0123456789", "0123456789", "0123456789"), 500);
	}

	@Test
	public void aReplySlowerThanTheDelayTimeoutIsX006() throws Exception {
		WebMessageDTO message = new WebMessageDTO();
		message.setParameter("DELAY_TIMEOUT", "1");
		// The empty first chunk makes the whole telegram arrive 1100 ms after the request, after
		// DELAY_TIMEOUT=1 has run out.
		assertError("X006", message, serve(1100, "", HEAD + "012345678901234567890123456789"), -1);
	}

	/**
	 * Whole in the first read, or split inside a two-byte character, on a connection the server
	 * keeps open: the reply comes back byte for byte, in both transports' framing.
	 */
	@Test
	public void aReplyIsReturnedByteForByteOnceItsLengthIsRead() throws Exception {
		// One two-byte EUC-KR character, held as two ISO-8859-1 chars so the server writes those
		// exact bytes.
		String korean = new String("\uD55C".getBytes("euc-kr"), "ISO-8859-1");
		String reply = HEAD + "0123456789012345678901234567" + korean;
		// The capture framing puts a four-digit length, 56, before the telegram. Its body is four
		// bytes shorter, so both replies are 60 bytes.
		String captureReply = "0056" + HEAD + "012345678901234567890123" + korean;
		for (boolean capture : new boolean[] { false, true }) {
			String telegram = capture ? captureReply : reply;
			// Cutting at 59 leaves the character's first byte in one chunk and its second in the
			// next.
			for (String[] chunks : new String[][] { { telegram }, { telegram.substring(0, 59), telegram.substring(59) } }) {
				IoAdaptorTransport transport = capture ? new IoAdaptorCaptureTransport() : new IoAdaptorTransport(new WebMessageDTO());
				transport.setPgIp("127.0.0.1", serve(100, chunks));
				transport.setReceiveTimeOut(1000);
				assertArrayEquals(telegram.getBytes("ISO-8859-1"), transport.doTrx("request".getBytes(), "euc-kr"));
			}
		}
	}

	private static void assertError(String code, WebMessageDTO message, int port, int receiveTimeout) {
		IoAdaptorTransport transport = new IoAdaptorTransport(message);
		transport.setPgIp("127.0.0.1", port);
		// A non-positive value keeps the transport's own receive timeout.
		if (receiveTimeout > 0) {
			transport.setReceiveTimeOut(receiveTimeout);
		}
		try {
			transport.doTrx("request".getBytes());
			fail();
		} catch (ServiceException e) {
			assertEquals(e.getMessage(), code, e.getErrorCode());
		}
	}

	/**
	 * Accepts one connection and writes the chunks (one byte per char), pausing before each but the
	 * first, then keeps the connection open until the client closes it.
	 */
	private static int serve(final long pause, final String... chunks) throws Exception {
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(() -> {
			try (ServerSocket s = server; Socket socket = s.accept()) {
				// The request is read before replying; "request" is 7 bytes, well inside the
				// 64-byte buffer.
				socket.getInputStream().read(new byte[64]);
				OutputStream out = socket.getOutputStream();
				for (int i = 0; i < chunks.length; i++) {
					if (i > 0) {
						Thread.sleep(pause);
					}
					out.write(chunks[i].getBytes("ISO-8859-1"));
					out.flush();
				}
				// Blocks until the client closes, so the client never hits end of stream before it
				// is done.
				socket.getInputStream().read();
			} catch (Exception e) {
				// the client gave up first
			}
		});
		thread.setDaemon(true);
		thread.start();
		return server.getLocalPort();
	}
}

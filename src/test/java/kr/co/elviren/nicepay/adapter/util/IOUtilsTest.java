/*
 * Builds a two-record loop with a ten-byte Name column and a dynamic Note column.
 * IOUtils.writeToStream writes it, and readFromStream reads it back through a stream that gives at
 * most one byte per bulk read, so the reader has to keep reading until a field is whole. A Hangul
 * character in one Note makes its byte count differ from its character count. The test then reads
 * a single dynamic column whose leading bytes are not a number and expects an IOException.
 */
package kr.co.elviren.nicepay.adapter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kr.co.elviren.nicepay.adapter.web.dto.DefaultLoopGroup;
import kr.co.elviren.nicepay.adapter.web.dto.LoopData;
import kr.co.elviren.nicepay.adapter.web.dto.LoopGroup;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;
import kr.co.elviren.pg.document.model.Column;
import kr.co.elviren.pg.document.model.DynamicColumn;
import kr.co.elviren.pg.document.model.Loop;

import org.junit.Test;

/**
 * A loop of records with a space-padded dynamic column, written and read back through a stream
 * that gives one byte per read, and a malformed length that is reported.
 */
public class IOUtilsTest {

	@Test
	public void aLoopReadsBackAsWrittenAndAMalformedLengthFails() throws Exception {
		DynamicColumn note = new DynamicColumn(column("Note", 0));
		// The size of 3 matches the three-byte head "x1 " of the malformed input read below.
		note.setSize(3);
		Loop loop = new Loop();
		loop.setName("Items");
		loop.setSize(2);
		loop.values().add(column("Name", 10));
		loop.values().add(note);

		DefaultLoopGroup group = new DefaultLoopGroup();
		// The first Note holds a Hangul character, which takes two bytes in euc-kr, so it has more
		// bytes than characters.
		for (String[] record : new String[][] { { "pen", "blue \uD55C" }, { "book", "red" } }) {
			LoopData data = new LoopData();
			data.setParameter("Name", record[0]);
			data.setParameter("Note", record[1]);
			group.add(data);
		}
		WebMessageDTO written = new WebMessageDTO();
		written.putLoopGroup("Items", group);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IOUtils.writeToStream(out, loop, written);

		WebMessageDTO read = new WebMessageDTO();
		// Reading the written bytes back one at a time is what tests that partial reads are joined
		// correctly.
		IOUtils.readFromStream(oneByteAtATime(out.toByteArray()), loop, read);
		LoopGroup<LoopData> items = read.getLoopGroup("Items");
		assertEquals(2, items.size());
		assertEquals("pen", items.get(0).getParameter("Name"));
		assertEquals("blue \uD55C", items.get(0).getParameter("Note"));
		assertEquals("book", items.get(1).getParameter("Name"));
		assertEquals("red", items.get(1).getParameter("Note"));

		try {
			// Only the exception is checked. What the DTO holds after the failure is not asserted.
			IOUtils.readFromStream(new ByteArrayInputStream("x1 abc".getBytes("euc-kr")), note, read);
			fail();
		} catch (IOException e) {
			// the length prefix is not a number
		}
	}

	/**
	 * Note is built with size 0 here, and its width is then set on the DynamicColumn wrapper.
	 */
	private static Column column(String name, int size) {
		Column column = new Column();
		column.setName(name);
		column.setSize(size);
		return column;
	}

	private static InputStream oneByteAtATime(byte[] bytes) {
		return new ByteArrayInputStream(bytes) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				// Only the array read is capped at one byte, and the single-byte read() is left
				// unchanged.
				return super.read(b, off, Math.min(len, 1));
			}
		};
	}
}

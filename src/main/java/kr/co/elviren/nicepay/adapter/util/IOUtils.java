/*
 * Converts between a WebMessageDTO and a fixed-layout euc-kr byte stream described by Column
 * definitions. A plain Column is a fixed-width field. A DynamicColumn is a length prefix followed
 * by that many bytes. A Loop is a count prefix followed by that many repetitions of its child
 * columns, held as LoopData in a LoopGroup. Reader and writer must walk the same columns in the
 * same order, since the stream has no names or separators. Values read back are trimmed, which
 * drops the padding the writer adds.
 */
package kr.co.elviren.nicepay.adapter.util;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import kr.co.elviren.nicepay.adapter.log.AppLogJournal;
import kr.co.elviren.nicepay.adapter.log.LogMode;
import kr.co.elviren.nicepay.adapter.web.dto.DefaultLoopGroup;
import kr.co.elviren.nicepay.adapter.web.dto.LoopData;
import kr.co.elviren.nicepay.adapter.web.dto.LoopGroup;
import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;
import kr.co.elviren.pg.document.model.Column;
import kr.co.elviren.pg.document.model.DynamicColumn;
import kr.co.elviren.pg.document.model.Loop;

import org.apache.commons.lang.StringUtils;

/**
 * IO 유틸 추상클래스<br>
 * 
 */
public abstract class IOUtils {

	/**
	 * WebMessageDTO 데이터를 설정된 column 구조와 맵핑시켜
	 * OUTPUT STREAM에 Writing을 한다.<br>
	 * 
	 * @throws IOException
	 */
	public static void writeToStream(OutputStream os, Column column, WebMessageDTO mdto) throws IOException {
		// The overloads are private and chosen by static type, so these casts decide which handler
		// runs. Loop is tested first, and the reader uses the same order.
		if (column instanceof Loop) {
			writeColumn(os, (Loop) column, mdto);
		} else if (column instanceof DynamicColumn) {
			writeColumn(os, (DynamicColumn) column, mdto);
		} else {
			writeColumn(os, column, mdto);
		}
	}

	/**
	 * INPUT STREAM 데이터를 설정된 column 구조와 맵핑시켜
	 * WebMessageDTO에 데이터를 설정한다.<br>
	 * 
	 * @throws IOException
	 */
	public static void readFromStream(InputStream is, Column column, WebMessageDTO mdto) throws IOException {
		// Any read failure, including a malformed length or count, is passed on as an IOException.
		try {
			if (column instanceof Loop) {
				readColumn(is, (Loop) column, mdto);
			} else if (column instanceof DynamicColumn) {
				readColumn(is, (DynamicColumn) column, mdto);
			} else {
				readColumn(is, column, mdto);
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			// Runtime errors such as NumberFormatException from a bad prefix are wrapped here, so
			// callers only ever see IOException.
			throw new IOException(e.getMessage(), e);
		}
	}

	// =========================================================================
	// IS -> DM
	// =========================================================================
	private static void readColumn(InputStream is, Column column, WebMessageDTO mdto) throws IOException {
		// Reads until the column is full or the stream ends.
		byte[] buffer = readDynamicBytes(is, column.getSize());
		// A stream that ends early yields fewer bytes, so the value is whatever arrived, trimmed.
		// An empty stream gives an empty string.
		mdto.setParameter(column.getName(), new String(buffer, "euc-kr").trim());
	}

	private static void readColumn(InputStream is, DynamicColumn dynamicColumn, WebMessageDTO mdto) throws IOException {
		Column column = dynamicColumn.getColumn();
		byte[] lengthBuffer = readDynamicBytes(is, dynamicColumn.getSize());

		// The length prefix is trimmed, as the writer pads it with spaces in the default mode.
		int dynamicLength = Integer.parseInt(new String(lengthBuffer, "euc-kr").trim());
		// Example: a three-byte prefix "12 " is trimmed to "12", and then 12 bytes are read as the
		// value. A negative length is refused by readDynamicBytes.
		byte[] dynamicBuffer = readDynamicBytes(is, dynamicLength);
		mdto.setParameter(column.getName(), new String(dynamicBuffer, "euc-kr").trim());
	}

	private static void readColumn(InputStream is, Loop loopColumn, WebMessageDTO mdto) throws IOException {
		byte[] lengthBuffer = readDynamicBytes(is, loopColumn.getSize());
		// The loop count prefix is trimmed before parsing, as the dynamic length prefix is.
		long loopCnt = Long.parseLong(new String(lengthBuffer, "euc-kr").trim());

		// A count of zero still stores an empty group under the loop's name.
		LoopGroup<LoopData> loopGroup = new DefaultLoopGroup();

		for (int i = 0; i < loopCnt; i++) {
			// A fresh iterator on each pass keeps the child order the same for every repetition.
			Iterator<Column> iterator = loopColumn.values().iterator();
			// One LoopData per repetition holds all its columns, as the writer takes them.
			LoopData loopData = new LoopData();
			while (iterator.hasNext()) {
				Column column = iterator.next();
				if (column instanceof DynamicColumn) {
					readColumn(is, (DynamicColumn) column, loopData);
				} else {
					readColumn(is, column, loopData);
				}
			}
			loopGroup.add(loopData);
		}

		mdto.putLoopGroup(loopColumn.getName(), loopGroup);
	}

	private static void readColumn(InputStream is, Column column, LoopData loopData) throws IOException {
		byte[] buffer = readDynamicBytes(is, column.getSize());
		// End of stream before a non-empty column aborts the loop read.
		if (buffer.length == 0 && column.getSize() > 0) {
			throw new EOFException("Loop data ended at column: " + column.getName());
		}
		loopData.setParameter(column.getName(), new String(buffer, "euc-kr").trim());
	}

	private static void readColumn(InputStream is, DynamicColumn dynamicColumn, LoopData loopData) throws IOException {
		Column column = dynamicColumn.getColumn();
		byte[] lengthBuffer = readDynamicBytes(is, dynamicColumn.getSize());

		// Unlike the fixed-width loop column, a short dynamic value here is not checked and is
		// stored as read.
		int dynamicLength = Integer.parseInt(new String(lengthBuffer, "euc-kr").trim());
		byte[] dynamicBuffer = readDynamicBytes(is, dynamicLength);
		loopData.setParameter(column.getName(), new String(dynamicBuffer, "euc-kr").trim());
	}

	private static byte[] readDynamicBytes(InputStream is, int length) throws IOException {
		// Lengths come from parsed prefixes, so a negative one is refused before any allocation.
		if (length < 0) {
			throw new IOException("Invalid dynamic length: " + length);
		}
		// Reading in chunks of at most 4096 bytes avoids allocating a large declared length up
		// front. A length of 0 returns an empty array without reading.
		byte[] chunk = new byte[Math.min(length, 4096)];
		ByteArrayOutputStream bos = new ByteArrayOutputStream(chunk.length);
		int remaining = length;
		while (remaining > 0) {
			// read may return fewer bytes than asked, hence the loop.
			int n = is.read(chunk, 0, Math.min(remaining, chunk.length));
			// End of stream stops early. The caller gets fewer bytes than asked and decides
			// whether that is an error.
			if (n < 0) {
				break;
			}
			bos.write(chunk, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}

	// =========================================================================
	// DM -> OS
	// =========================================================================
	private static void writeColumn(OutputStream os, Column column, WebMessageDTO mdto) throws IOException {
		// Null and empty both become an empty string, which write pads to the full width.
		String value = StringUtils.defaultIfEmpty(mdto.getParameter(column.getName()), StringUtils.EMPTY);
		write(os, column, value, mdto.getProcessID());
	}

	private static void writeColumn(OutputStream os, DynamicColumn dynamicColumn, WebMessageDTO mdto) throws IOException {
		Column column = dynamicColumn.getColumn();
		String dynamicValue = StringUtils.defaultIfEmpty(mdto.getParameter(column.getName()), StringUtils.EMPTY);
		// Written and counted in euc-kr, as fixed columns are.
		byte[] wb = getBytes(dynamicValue);
		// getBytes returns null only when encoding fails. That case is written as length 0 with no
		// body.
		int wbSize = wb != null ? wb.length : 0;
		// The prefix holds the byte length, not the character count. For example, two Korean
		// characters take 4 bytes in euc-kr, so "4" is written, padded to the prefix width.
		write(os, dynamicColumn, String.valueOf(wbSize), mdto.getProcessID());
		if (wb != null)  os.write(wb);
	}

	private static void writeColumn(OutputStream os, Loop loopColumn, WebMessageDTO mdto) throws IOException {
		LoopGroup<LoopData> loopGroup = mdto.getLoopGroup(loopColumn.getName());
		// A missing group writes count "0" with no repetitions, the same as an empty group. The
		// reader turns this into an empty group.
		if (loopGroup != null) {
			int loopSize = loopGroup.size();			
			write(os, loopColumn, String.valueOf(loopSize), mdto.getProcessID());
			for (int idx = 0; idx < loopSize; idx++) {
				LoopData loopData = loopGroup.get(idx);
				Iterator<Column> iterator = loopColumn.values().iterator();
				while (iterator.hasNext()) {
					Column col = iterator.next();
					if (col instanceof DynamicColumn) {
						// Each repetition writes its children in column order, matching how
						// readColumn(Loop) reads them back.
						writeColumn(os, (DynamicColumn)col, loopData);
					} else {
						writeColumn(os, col, loopData);
					}
				}
			}
		} else {
			//LOOP 가변셋 값이 없을시엔 기본 0값으로 출력  
			if(LogMode.isAppLogable()) {
				AppLogJournal.getInstance().writeLog("Loop Value Not Found : " + loopColumn.getName(), mdto.getProcessID());
			}
			
			write(os, loopColumn, "0", mdto.getProcessID());
		}
	}

	private static void writeColumn(OutputStream os, DynamicColumn dynamicCol, LoopData loopData) throws IOException {
		Column column = dynamicCol.getColumn();
		String dynamicValue = StringUtils.defaultIfEmpty(loopData.getParameter(column.getName()), StringUtils.EMPTY);
		byte[] wb = getBytes(dynamicValue);
		int wbSize = wb != null ? wb.length : 0;
		write(os, dynamicCol, String.valueOf(wbSize), loopData.getProcessID());
		if (wb != null) os.write(wb);
	}

	private static void writeColumn(OutputStream os, Column col, LoopData loopData) throws IOException {
		String value = StringUtils.defaultIfEmpty(loopData.getParameter(col.getName()), StringUtils.EMPTY);
		write(os, col, value, loopData.getProcessID());
	}

	private static void write(OutputStream out, Column column, String str, String pid) throws IOException {
		// Modes 1 and 3 and any unlisted mode space-pad on the right. Mode 2 zero-pads on the
		// left. Mode 4 space-pads on the right but cuts an overlong value at a character boundary.
		switch (column.getMode()) {
		case 1:
			fixPadWrite(column.getName(), out, column.getSize(), str, ' ', false, pid);
			break;
		case 2:
			// Example: width 5 and value "42" give "00042".
			fixPadWrite(column.getName(), out, column.getSize(), str, '0', true, pid);
			break;
		case 3:
			fixPadWrite(column.getName(), out, column.getSize(), str, ' ', false, pid);
			break;
		case 4:
			fixPadWriteWholeChars(column.getName(), out, column.getSize(), str, ' ', false, pid);
			break;
		default:
			fixPadWrite(column.getName(), out, column.getSize(), str, ' ', false, pid);
			break;
		}
	}

	private static void fixPadWrite(String name, OutputStream out, int fix, String str, char pad, boolean left,
			String pid) throws IOException {
		byte[] b = str != null ? getBytes(str) : null;
		int bSize = b != null ? b.length : 0;

		// An overlong value is cut at the byte limit, even in the middle of a two-byte character.
		// Mode 4 cuts whole characters instead.
		if (bSize > fix) {
			if (LogMode.isAppLogable()) {
				AppLogJournal.getInstance().warnLog(name + " Column Data Fix Size Over: fix:" + fix + " size:" + bSize, pid);
			}
			bSize = fix;
		}
		// Example: width 10 and "ABC" give three bytes followed by seven pad bytes.
		int padSize = fix - bSize;

		if (left) {
			for (int i = 0; i < padSize; i++) {
				out.write((byte) pad);
			}
		}
		if (b != null) {
			for (int i = 0; i < bSize; i++) {
				out.write(b[i]);
			}
		}
		if (!left) {
			for (int i = 0; i < padSize; i++) {
				out.write((byte) pad);
			}
		}
	}
	
	private static void fixPadWriteWholeChars(String name, OutputStream out, int fix, String str, char pad, boolean left,
			String pid) throws IOException {
		byte[] b = null;
		if (str != null) {
			if (getBytes(str).length > fix) {
				if (LogMode.isAppLogable()) {
					AppLogJournal.getInstance().warnLog(name + " Column Data Fix Size Over: fix:" + fix + " size:" + getBytes(str).length, pid);
				}
				// Whole characters are dropped until the bytes fit, so the result can be one byte
				// short and gets padded. Example: width 5 and "가나다" (6 bytes) give "가나" plus one
				// space.
				b = getLenBytes(str, fix);
			} else {
				b = getBytes(str);
			}
		}
		int bSize = (b != null) ? b.length : 0;
		
		if (bSize > fix) {
			if (LogMode.isAppLogable()) {
				AppLogJournal.getInstance().warnLog(name + " Column Data Fix Size Over: fix:" + fix + " size:" + bSize, pid);
			}
			bSize = fix;
		}
		int padSize = fix-bSize;
		
		if (left) {
			for (int i=0; i<padSize; i++) {
				out.write((byte)pad);
			}
		}
		if (b != null) {
			for (int i=0; i<bSize; i++) {
				out.write(b[i]);
			}
		}
		if (!left) {
			for (int i=0; i<padSize; i++) {
				out.write((byte)pad);
			}
		}		
	}
	
	private static byte[] getLenBytes(String str, int len) {
		// Empty text or a width below 1 gives null, which the caller writes as padding only.
		if (str == null || str.length() == 0 ) return null;
		if (len < 1) return null;

		// Each character takes at least one byte, so cutting to len characters first is a cheap
		// upper bound. Then one character at a time is dropped until the euc-kr bytes fit.
		if (str.length() > len) str = str.substring(0, len);
		while (getBytes(str).length > len) {
			str = str.substring(0, str.length() - 1);
		}
		return getBytes(str);
	} 	
	
	private static byte[] getBytes(String str) {
		byte[] tmp = null;
		try {
			// Characters euc-kr cannot map are replaced rather than raising, so null comes only
			// from a failed encoding lookup.
			tmp = str.getBytes("euc-kr");
		} catch(Exception e) {
		}
		return tmp;
	}
}

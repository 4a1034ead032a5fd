/*
 * Stand-in for the maker's document model library, which cannot be had: the header columns of a
 * telegram, in order. getLength() is the sum of their sizes once setup() has run.
 */
package kr.co.elviren.pg.document.model;

import java.util.ArrayList;
import java.util.List;

public class Header {
	private final List<Column> columns = new ArrayList<Column>();
	private int length;

	public void add(Column column) {
		columns.add(column);
	}

	public void setup() {
		length = 0;
		for (Column column : columns) {
			length += column.getSize();
		}
	}

	public int getLength() {
		return length;
	}

	public List<Column> values() {
		return columns;
	}
}

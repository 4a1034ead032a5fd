/*
 * Stand-in for the maker's document model library, which cannot be had: a telegram layout, its
 * header and its body columns by name, in order.
 */
package kr.co.elviren.pg.document.model;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Document {
	private final Map<String, Column> columns = new LinkedHashMap<String, Column>();
	private Header header = new Header();

	public Collection<Column> values() {
		return columns.values();
	}

	public Map<String, Column> getMap() {
		return columns;
	}

	public Header getHeader() {
		return header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}
}

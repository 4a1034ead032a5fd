/*
 * Stand-in for the maker's document model library, which cannot be had: a variable-length value.
 * Its own size is the width of the length prefix; getColumn() is the column holding the value.
 */
package kr.co.elviren.pg.document.model;

public class DynamicColumn extends Column {
	private final Column column;

	public DynamicColumn(Column column) {
		this.column = column;
	}

	public Column getColumn() {
		return column;
	}
}

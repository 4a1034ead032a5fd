/*
 * Stand-in for the maker's document model library, which cannot be had: a repeated group. Its own
 * size is the width of the repeat count; values() are the columns of one repetition, in order.
 */
package kr.co.elviren.pg.document.model;

import java.util.ArrayList;
import java.util.List;

public class Loop extends Column {
	private final List<Column> columns = new ArrayList<Column>();

	public List<Column> values() {
		return columns;
	}
}

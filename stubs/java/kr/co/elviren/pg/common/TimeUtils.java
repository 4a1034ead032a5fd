/*
 * Stand-in for the maker's common library, which cannot be had: time formatting helpers.
 */
package kr.co.elviren.pg.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	public static String getyyyyMMddHHmmss() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}

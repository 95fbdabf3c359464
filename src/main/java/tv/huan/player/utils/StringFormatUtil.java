/*
 * Static helpers for player text: the last path segment of a URL, truncation with an ellipsis, a
 * byte count shown as kilobytes and a pipe-separated parameter split.
 */
package tv.huan.player.utils;

import java.text.NumberFormat;

public class StringFormatUtil {

	public static String getIconName(String url) {
		String filename = null;
		if (url != null) {
			int pos = url.lastIndexOf('/');
			if (pos >= 0) {
				filename = url.substring(pos + 1);
			}
		}
		return filename;
	}

	public static String strFormat(String str, int postion) {
		if ("".equals(str) || str == null) {
			str = "";
		} else {
			// Truncation also applies when the length equals the limit: with limit 3, "abc"
			// becomes "abc...".
			if (str.length() >= postion) {
				str = str.substring(0, postion) + "...";
			}
		}
		return str;
	}

	public static String strFormat(int size) {
		String result;
		if (size < 1) {
			result = "0";
		} else {
			double kb = size / (1024.0);
			NumberFormat formater = NumberFormat.getInstance();
			formater.setMaximumFractionDigits(2);
			result = formater.format(kb);
		}

		return result;
	}
	
	
	// 解析 字符串
	public static String[] strSplit(String startparam){
		// The pipe is escaped because split takes a regular expression.
		String[] parm=startparam.split("\\|");
		return parm;
	}
	
}

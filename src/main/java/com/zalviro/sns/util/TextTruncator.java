/*
 * Keeps at most six characters and appends "..." when the text is longer; null is returned as is.
 */
package com.zalviro.sns.util;

public final class TextTruncator {
	public static String truncate(String text) {
		if (text != null && text.length() > 6) {
			return text.substring(0, 6) + "...";
		} else {
			return text;
		}
	}
}

/*
 * Matches the whole text against a regex and packs the outcome and the capture groups into a
 * RegexResult.
 */
package com.zalviro.sns.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexMatcher {
	public static RegexResult match(String prefix, String text) {
		RegexResult regexResult = new RegexResult();
		try {
			Pattern pattern = Pattern.compile(prefix);
			Matcher matcher = pattern.matcher(text);
			// matches() requires the entire text to match, not just a substring.
			boolean result = matcher.matches();
			if (result) {
				regexResult.setGroups(new String[matcher.groupCount() + 1]);
				regexResult.getGroups()[0] = matcher.group();
				for (int i = 1; i <= matcher.groupCount(); i++) {
					// Groups that are null or blank after trimming stay null, and others are
					// stored untrimmed: pattern "(a)( *)" on "a " gives ["a ", "a", null].
					String temp = "" + (matcher.group(i) == null ? "" : matcher.group(i).trim());
					if (!TextUtils.isEmpty(temp))
						regexResult.getGroups()[i] = matcher.group(i);
				}
				regexResult.setSuccess(true);
			}
		} catch (Exception ex) {
			regexResult.setSuccess(false);
			regexResult.setErrorMessage(ex.getMessage());
		}
		return regexResult;
	}
}

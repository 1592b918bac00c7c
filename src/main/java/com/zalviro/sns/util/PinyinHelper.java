/*
 * One shared converter turns each Chinese character into its lowercase, toneless pinyin through
 * pinyin4j. parse caches the result for one text, and getPinyin reuses it only for that same text.
 * All public methods lock on the instance.
 */
package com.zalviro.sns.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、不带声调），用于按首字母排序。非汉字原样保留，如 "北京Bj" 得 "beijingBj"。
 */
public final class PinyinHelper {

	private static PinyinHelper instance;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
	private String lastText;
	private String lastPinyin;

	private PinyinHelper() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/** 转换 text 并记下结果，随后对同一 text 的 getPinyin 直接返回它 */
	public final synchronized void parse(String text) {
		lastPinyin = convert(text);
		lastText = text;
	}

	public final synchronized String getPinyin(String text) {
		// Only the last parsed text is remembered, and any other text is converted afresh without
		// updating the cache.
		if (text != null && text.equals(lastText)) {
			return lastPinyin;
		}
		return convert(text);
	}

	private String convert(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] spellings = null;
			try {
				spellings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (spellings != null && spellings.length > 0) {
				// Only the first listed reading is used for a character with more than one.
				builder.append(spellings[0]);
			} else {
				// Characters with no reading, such as letters, digits or punctuation, are copied
				// unchanged.
				builder.append(c);
			}
		}
		return builder.toString();
	}
}

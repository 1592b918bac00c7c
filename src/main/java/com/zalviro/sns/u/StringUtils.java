package com.zalviro.sns.u;

import com.zalviro.sns.util.PinyinHelper;

public class StringUtils {
	
	public static String valueOf(String str) {
		if (str != null) {
			return str.trim();
		} else {
			return "";
		}
	}
	
	/**
	 * Caps a count for display: 100 gives "99+", 99 gives "99".
	 */
	public static String formatString(int i){
		if (i>99) {
			return "99+";
		}else{
			return String.valueOf(i);
		}
	}
	
	/**
	 * Same with a cap of 999: 1000 gives "999+".
	 */
	public static String formatStr(int i){
		if (i>999) {
			return "999+";
		}else{
			return String.valueOf(i);
		}
	}
	
	//取汉字拼音的首字母
	public static String getCharacterFirstLetter(String dataStr){
		PinyinHelper characterParser = PinyinHelper.getInstance();
		characterParser.parse(dataStr);
		// "#" is returned when getPinyin yields an empty string or its upper-cased first
		// character is not A to Z.
		String pinYin = "#" ;
		String pinyin = characterParser.getPinyin(dataStr);
		
		if(pinyin.length() > 0) {

			String sortString = pinyin.substring(0, 1).toUpperCase();
	
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				pinYin = sortString;
			} 
			 
		}
		return  pinYin;
		
	}
	

}

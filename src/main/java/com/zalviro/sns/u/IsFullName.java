/*
 * Form validators for login, registration, phone, SMS code and password confirmation. Each
 * validator checks fields in a fixed order, toasts the message for the first check that fails and
 * returns false. It returns true only when every check passes, so the user sees at most one
 * message per call.
 */
package com.zalviro.sns.u;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.R;

import java.util.regex.Pattern;

/**
 * 判断用户名,密码不为空  是否长度验证
 */
public class IsFullName {
	
	/**
	 * A number is a 13 to 19 prefix followed by eight digits; 15 cannot be followed by 4.
	 * 13812345678 matches, 15412345678 does not.
	 */
	private static String phoneRegEx = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0,0-9])|(19[0-9]))\\d{8}$";
	/**
	 * Compiled once and shared by all validators. Because the pattern is anchored with ^ and $,
	 * find() must match the whole string.
	 */
	private static Pattern pattern = Pattern.compile(phoneRegEx);
	
	/**
	 * 判断用户名密码不为空
	 * @param strUser 用户名
	 * @param strPass 密码
	 * @return 是否有效
	 */
	public static boolean isValidUserPass(Context context, String strUser, String strPass) {
		boolean result = false;
		// With both fields empty, only the username message appears, because the username is
		// checked first.
		if(TextUtils.isEmpty(strUser)) {
			ViewUtil.toast(context, R.string.is_null_username);
		} else {
			if(TextUtils.isEmpty(strPass)) {
				ViewUtil.toast(context, R.string.is_null_password);
			} else {
				 // "13812345678" passes. "1381234567", which has only ten digits, fails and shows
				 // the format toast.
				 boolean isMatch = pattern.matcher(strUser).find(); 
				 if(!isMatch) {
					 ViewUtil.toast(context, "手机号码格式不正确!"); 
				 } else {
					 result = true;
				 }
			}
		}
		return result;
	}
	
	/**
	 * 判断用户验证与密码
	 * @param strSms 验证码
	 * @param strPwd 密码
	 * @return        是否有效
	 */
	public static boolean isValidUserReg(Context context, String strUser, String strSms, String strPwd) {
		boolean result = false;
		if(TextUtils.isEmpty(strUser)) {
			ViewUtil.toast(context, R.string.is_null_username);
		} else {
			if(TextUtils.isEmpty(strPwd)){
				ViewUtil.toast(context, R.string.is_null_password);
			} else {
				// Length counts characters: "12345" is rejected and "123456" is accepted. Because
				// the password is checked before the SMS code, a user with both wrong sees the
				// password message.
				if(strPwd.length()<6) {
					ViewUtil.toast(context, R.string.msg_password_atleast_six);
				} else {
					if(TextUtils.isEmpty(strSms)) {
						ViewUtil.toast(context, R.string.is_null_verification);
					} else {
						 // The phone format is checked last, so an empty or short password is
						 // reported before a malformed number.
						 boolean isMatch = pattern.matcher(strUser).find(); 
						 if(!isMatch) {
							 ViewUtil.toast(context, "手机号码格式不正确!"); 
						 } else {
							 result = true;
						 }
						 
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 手机号码是否为空
	 * @param strPhone 手机号码
	 * @return 
	 */
	public static boolean isPhone(Context context, String strPhone) {
		boolean result = false;
		if(TextUtils.isEmpty(strPhone)) {
			ViewUtil.toast(context, R.string.is_null_username);
		} else {
			 boolean isMatch = pattern.matcher(strPhone).find(); 
			 if(!isMatch) {
				 ViewUtil.toast(context, "手机号码格式不正确!"); 
			 } else {
				 result = true;
			 }
		}
		return result;     
	}
	
	/**
	 * 验证码是否为空
	 * @param strSMS 验证码
	 * @return boolean
	 */
	public static boolean isSMS(Context context, String strSMS) {
		boolean result = false;
		// Only checks for emptiness; no length or format rule is applied to the code.
		if(TextUtils.isEmpty(strSMS)) {
			ViewUtil.toast(context, R.string.is_null_verification);
		} else {
			result = true;
		}
		return result;  
	}
	
	/**
	 * 两次密码是否一致
	 * @param strFirst 
	 * @param strSecond
	 * @return
	 */
	public static boolean isDouVeri(Context context, String strFirst, String strSecond) {
		
		boolean result = false;
		// Either entry being empty shows the same hint, before any comparison.
		if(TextUtils.isEmpty(strFirst)||TextUtils.isEmpty(strSecond)){//判断两次密码是否为空
        	ViewUtil.toast(context, R.string.createNewpassword_hint);      
        }
		else{
			// equals is exact and case-sensitive: "Abc123" and "abc123" count as different.
			if(!strFirst.equals(strSecond)){//判断两次密码相同否
	        	ViewUtil.toast(context, "两次密码不一致");	    
	        }
			else{
				result = true;
			}
		}
		return result;
	}
	
}

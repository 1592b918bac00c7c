package com.zalviro.sns.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.R;
import com.zalviro.sns.view.ToastUtil;

import java.util.regex.Pattern;

/**
 * Phone number validator
 * 
 * 
 */
public final class PhoneValidator {
    /**
     * Phone regex
     */
    private static String  phoneRegex   = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0,0-9])|(19[0-9]))\\d{8}$";
    /**
     * Phone pattern
     */
    private static Pattern phonePattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0,0-9])|(19[0-9]))\\d{8}$");

    /**
     * Validates phone string and that the second value is given
     * 
     * @param phone
     * @param code
     * @return true valid, false otherwise
     */
    public static boolean validatePhoneAndCode(final Context context,
            final String phone, final String code) {
        // Each validator shows a toast for the first failing check only and returns false; the
        // order of checks decides which message appears.
        boolean valid = false;

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastResource(context, R.string.ey_mobile);
        } else if (TextUtils.isEmpty(code)) {
            // An empty code shows the validate_password message.
            ToastUtil.showToastResource(context, R.string.validate_password);
        } else if (!phonePattern.matcher(phone).find()) {
            UiUtils.showToast(context, "手机号码格式不正确!");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Validates phone string, a code and a password
     * 
     * @param phone
     * @param code
     * @param password
     * @return true valid, false otherwise
     */
    public static boolean validatePhoneRegistration(final Context context,
            final String phone, final String code, String password) {
        boolean valid = false;

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastResource(context, R.string.ey_mobile);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastResource(context, R.string.validate_password);
        } else if (password.length() < 6) {
            ToastUtil.showToastResource(context, R.string.password_error);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showToastResource(context, R.string.validate_enter_code);
        } else if (!phonePattern.matcher(phone).find()) {
            UiUtils.showToast(context, "手机号码格式不正确!");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Validates phone string
     * 
     * @param phone
     * @return true valid, false otherwise
     */
    public static boolean validatePhone(final Context context,
            final String phone) {
        boolean valid = false;
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastResource(context, R.string.ey_mobile);
        } else if (!phonePattern.matcher(phone).find()) {
            UiUtils.showToast(context, "手机号码格式不正确!");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Validate the given text is not empty
     * 
     * @param s
     * 
     * @return true is not empty, false otherwise
     */
    public static boolean validateNotEmpty(final Context context, final String s) {
        boolean valid = false;
        if (TextUtils.isEmpty(s)) {
            // The enter-code message is shown whatever field s came from.
            ToastUtil.showToastResource(context, R.string.validate_enter_code);
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * verify password that are matching
     * 
     * @param passOne
     * @param passTwo
     * @return true is match, false otherwise
     */
    public static boolean validatePasswordsMatch(final Context context,
            final String passOne, final String passTwo) {
        boolean valid = false;
        // If either password is empty, ey_error_password is shown. A mismatch is found by
        // case-sensitive equals.
        if (!TextUtils.isEmpty(passOne) && !TextUtils.isEmpty(passTwo)) {
            if (!passOne.equals(passTwo)) {
                UiUtils.showToast(context, "两次密码不一致");
            } else {
                valid = true;
            }
        } else {
            ToastUtil.showToastResource(context, R.string.ey_error_password);
        }
        return valid;
    }
}

/*
 * Checks EditText input: a field must be non-empty after trimming, or equal another field or a
 * given string. On failure it moves focus to the field and shows a message. Each check has an
 * overload that resolves a string resource id and delegates to the string version.
 */
package com.zalviro.sns.u;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

public class VerifyUtil {

	/* 是否能够获取数据 */
	public static boolean verifyNotEmpty(final Context context,
			final EditText edt, int msgId) {
		String msg = context.getResources().getString(msgId);
		return verifyNotEmpty(context, edt, msg);
	}

	/* 是否能够获取数据 */
	public static boolean verifyNotEmpty(final Context context,
			final EditText edt, String msg) {
		boolean successed = false;
		// A null field returns false without any message.
		if (edt != null) {
			String text = edt.getText().toString().trim();
			if (text.length() > 0) {
				successed = true;
			} else {
				edt.requestFocus();
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
				edt.requestFocus();
			}
		}
		return successed;
	}

	/* 是否"相等" */
	public static boolean verifyEquals(final Context context, EditText edt1,
			EditText edt2, int msgId) {
		String msg = context.getResources().getString(msgId);
		return verifyEquals(context, edt1, edt2, msg);
	}

	/* 是否"相等" */
	public static boolean verifyEquals(final Context context, EditText edt1,
			EditText edt2, String msg) {
		boolean successed = false;
		if (edt1 != null && edt2 != null) {
			String text1 = edt1.getText().toString().trim();
			String text2 = edt2.getText().toString().trim();
			// Both texts are trimmed first, so "ab " equals "ab"; on a mismatch the second field
			// gets focus.
			if (text1.equals(text2)) {
				successed = true;
			} else {
				edt2.requestFocus();
				ViewUtil.toast(context, msg);
				edt2.requestFocus();
			}
		}
		return successed;
	}

	public static boolean verifyEquals(Context context, EditText edt1,
			String text, int msgId) {
		String msg = context.getString(msgId);
		return verifyEquals(context, edt1, text, msg);
	}

	public static boolean verifyEquals(Context context, EditText edt,
			String text, String msg) {
		boolean successed = false;
		if (edt != null) {
			String text1 = edt.getText().toString().trim();
			// Only the field's text is trimmed; text is compared as given, so a null text never
			// matches.
			if (text1.equals(text)) {
				successed = true;
			} else {
				edt.requestFocus();
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}
		}
		return successed;
	}

}

/*
 * Formats route distances in metres and durations in seconds as short Chinese text, and builds a
 * fare line with the amount in the style colour.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.zalviro.sns.R;

import java.text.DecimalFormat;

public final class FormatUtil {
	public static String formatDistance(int distance) {
		String result = "";
		// Above 10000 the integer division drops the fraction, so 12345 gives "12公里"; values from
		// 1001 to 10000 keep one decimal, so 2500 gives "2.5公里".
		if (distance > 10000) {
			result = distance / 1000 + "公里";
		} else if (distance > 1000) {
			result = new DecimalFormat("##0.0").format(distance / 1000f)
					+ "公里";
		} else if (distance > 100) {
			// Rounds down to a multiple of 50: 237 gives "200米", and exactly 1000 falls here as
			// "1000米".
			result = distance / 50 * 50 + "米";
		} else {
			// Values of 100 or less round down to tens with a floor of 10, so 5 gives "10米".
			int rounded = distance / 10 * 10;
			if (rounded == 0)
				rounded = 10;
			result = rounded + "米";
		}
		return result;
	}

	public static String formatDuration(int duration) {
		String result = "";
		// Exactly 3600 is not above the limit and shows as "60分钟"; 3725 gives "1小时2分钟", with
		// leftover seconds dropped.
		if (duration > 3600) {
			int hour = duration / 3600;
			int min = duration % 3600 / 60;
			result = hour + "小时" + min + "分钟";
		} else if (duration >= 60) {
			int min = duration / 60;
			result = min + "分钟";
		} else {
			result = duration + "秒";
		}
		return result;
	}

	public static SpannableStringBuilder buildFareText(Context context, int cost) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append("打车约");
		Spannable spannable = new SpannableString(String.valueOf(cost));
		// The colour comes from R.color.style_color and covers only the digits of cost.
		int color = context.getResources().getColor(R.color.style_color);
		spannable.setSpan(new ForegroundColorSpan(color), 0,
				spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(spannable);
		builder.append("元");
		return builder;
	}

	public static String formatDurationAndDistance(int duration, int distance) {
		StringBuilder builder = new StringBuilder();
		builder.append(formatDuration(duration));
		builder.append("(");
		builder.append(formatDistance(distance));
		builder.append(")");
		return builder.toString();
	}
}

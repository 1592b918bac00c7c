/*
 * Counts calendar days by moving both dates to local midnight and dividing the difference by one
 * day's length. For example, 23:00 to 01:00 the next day gives 1.
 */
package com.zalviro.sns.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算
 */
public final class DateUtils {

	private DateUtils() {
	}

	/** from 到 to 相隔的天数（按日历日，to 早于 from 时为负） */
	public static int daysBetween(Date from, Date to) {
		// 四舍五入，夏令时那天的 23 或 25 小时也算一天
		return (int) Math.round((startOfDay(to) - startOfDay(from)) / (24.0 * 3600 * 1000));
	}

	private static long startOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}

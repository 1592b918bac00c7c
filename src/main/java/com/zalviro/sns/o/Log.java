/*
 * Verbose log helper; String.format runs only when arguments are given, so a bare '%' message logs
 * unchanged.
 */
package com.zalviro.sns.o;

/**
 * @类描述 ：日志输出，消息可带 String.format 参数
 */
public class Log {

	public static void v(String tag, String msg, Object... args) {
		android.util.Log.v(tag, args.length == 0 ? msg : String.format(msg, args));
	}
}

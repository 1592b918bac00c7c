package com.zalviro.sns.u;

/**
 * 旧版页面共用的运行时标记
 */
public class Constants {

	/**
	 * 本次启动后第一次进入自己的资料页时为 true，资料不全的提示只弹一次
	 */
	public static boolean isFirstInto = true;
}

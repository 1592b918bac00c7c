/*
 * Process-wide static values that callers read and write directly; saveDir is computed once, when
 * the class is first loaded.
 */
package com.zalviro.sns.d;

/**
 * 最近一次定位的经纬度
 */
public class LocationHolder {
	public static float latitude;
	public static float longitude;
	/** 裁剪页保存图片的目录 */
	public static String saveDir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "zalviro/crop").getAbsolutePath();
}

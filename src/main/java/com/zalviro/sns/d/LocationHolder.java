package com.zalviro.sns.d;

/**
 * 最近一次定位的经纬度
 */
public class LocationHolder {
	public static float latitude;
	public static float longitude;
}

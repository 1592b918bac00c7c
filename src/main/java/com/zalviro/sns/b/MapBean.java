/*
 * Fixed after construction: the constructor sets all three values once and they are only read
 * through getters. Nothing checks mapType against the listed values.
 */
package com.zalviro.sns.b;

import android.graphics.drawable.Drawable;

/**
 * 可用来导航的第三方地图应用：类型（1 百度地图，2 高德地图）、名称和图标
 */
public class MapBean {
	private int mapType;
	private String appName;
	private Drawable appIcon;

	public MapBean(int mapType, String appName, Drawable appIcon) {
		this.mapType = mapType;
		this.appName = appName;
		this.appIcon = appIcon;
	}

	public int getMapType() {
		return mapType;
	}

	public String getAppName() {
		return appName;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}
}

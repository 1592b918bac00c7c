/*
 * Carries an app's version, package name and display name; the camelCase setters write snake_case
 * fields, and there are no getters.
 */
package com.zalviro.sns.a.bean;

import java.io.Serializable;

public class AppBean implements Serializable{
	private String app_version;
	private String package_name;
	private String app_name;
	public void setAppVersion(String appVersion){
		this.app_version = appVersion;
	}
	public void setAppPackage(String appPackage){
		this.package_name = appPackage;
	}
	public void setAppName(String appName){
		this.app_name = appName;
	}
}

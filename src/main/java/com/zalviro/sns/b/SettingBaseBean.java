/*
 * Serializable wrapper that holds a list of SettingBean results in result, which stays null until
 * setResult is called.
 */
package com.zalviro.sns.b;

import java.io.Serializable;
import java.util.ArrayList;

 public class SettingBaseBean implements Serializable{
	private ArrayList<SettingBean> result;

	public ArrayList<SettingBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<SettingBean> result) {
		this.result = result;
	}

	 
}

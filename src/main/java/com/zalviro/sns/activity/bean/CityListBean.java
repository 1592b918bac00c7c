/*
 * Holds one region from a city list: an int region_id and a String region_name, with plain getters
 * and setters.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

public class CityListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int region_id;
	private String region_name;

	public int getRegion_id() {
		return region_id;
	}
	public void setRegion_id(int region_id) {
		this.region_id = region_id;
	}
	public String getRegion_name() {
		return region_name;
	}
	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}
}

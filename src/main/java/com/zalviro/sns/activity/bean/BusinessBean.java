/*
 * Holds one business entry's image URL, name, score, region and distance; every field is set once
 * in the constructor and the class offers only getters, so values cannot change afterwards.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

public class BusinessBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String imgUrl;
	private String name;
	private int score;
	private String region;
	private int distance;
	
	public BusinessBean(String imgUrl,String name,int score,String region,int distance){
		this.imgUrl = imgUrl;
		this.name = name;
		this.score = score;
		this.region = region;
		this.distance = distance;
	}
	/**
	 * Static accessor that returns the constant serialization id 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getName() {
		return name;
	}
	public int getScore() {
		return score;
	}
	public String getRegion() {
		return region;
	}
	public int getDistance() {
		return distance;
	}
	
	
}

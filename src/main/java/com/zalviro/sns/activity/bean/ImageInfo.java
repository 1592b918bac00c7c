/*
 * Three int fields describe one published image: filter, img and selfie. There is no constructor
 * logic, so each reads 0 until its setter is called.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 发布时每张图片的信息(imgInfo 的一项): 滤镜、图片序号、是否自拍
 */
public class ImageInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int filter;
	private int img;
	private int selfie;

	public int getFilter() {
		return filter;
	}
	public void setFilter(int filter) {
		this.filter = filter;
	}
	public int getImg() {
		return img;
	}
	public void setImg(int img) {
		this.img = img;
	}
	public int getSelfie() {
		return selfie;
	}
	public void setSelfie(int selfie) {
		this.selfie = selfie;
	}
}

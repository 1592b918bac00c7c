/*
 * Serializable record of one tag on an image. It holds the image index, tag type, id and title,
 * integer x and y, a place id and a placeLeft side flag, unlike the float fractions CImageMarkView
 * sets on ImagePoint.
 */
package com.zalviro.sns.ui.markview;

import java.io.Serializable;

public class MarkPoint implements Serializable {
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int imgindex;// 图片顺序号
	private int tagsType;
	private int tagsid;// 标签id
	private String tagstitle;// 标签标题
	private int x;// x坐标

	private int y;// y坐标

	/**
	 * The place id starts as an empty string rather than null, and placeLeft starts at 0.
	 */
	private String poiid = "";// 地点id
	private int placeLeft = 0;

	public int getImgindex() {
		return this.imgindex;
	}

	public void setImgindex(int imgindex) {
		this.imgindex = imgindex;
	}

	public int getTagsType() {
		return this.tagsType;
	}

	public void setTagsType(int tagsType) {
		this.tagsType = tagsType;
	}

	public int getTagsid() {
		return this.tagsid;
	}

	public void setTagsid(int tagsid) {
		this.tagsid = tagsid;
	}

	public String getTagstitle() {
		return this.tagstitle;
	}

	public void setTagstitle(String tagstitle) {
		this.tagstitle = tagstitle;
	}

	public int getX() {
		return this.x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return this.y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setPoiid(String poiid) {
		this.poiid = poiid;
	}

	public int getPlaceLeft() {
		return this.placeLeft;
	}

	public void setPlaceLeft(int placeLeft) {
		this.placeLeft = placeLeft;
	}

}

/*
 * Holds what is needed to redraw one mark placed on an image, through plain getters and setters,
 * and can be written out with Java serialization.
 */
package com.zalviro.sns.ui.markview;

import android.view.View;

import java.io.Serializable;

/**
 * 图片上的一个标记点，坐标是相对图片宽度的比例
 */
public class ImagePoint implements Serializable {
	private static final long serialVersionUID = 1L;

	private int markTempId;// 标签id
	private String markStr;// 标签文字
	private float x;
	private float y;
	private boolean tag;
	private int tagsType;
	/**
	 * Defaults to an empty string, so a point whose place was never set returns "" from getPoiid.
	 */
	private String poiid = "";// 地点id
	/**
	 * Stored as an int, and isPlaceLeft treats only the value 1 as true, so 0, 2 or -1 all read as
	 * false.
	 */
	private int placeLeft;
	private int txtWidth;
	/**
	 * Transient, so serialization skips it, and a restored point has a null view until setView is
	 * called again.
	 */
	private transient View view;

	public int getMarkTempId() {
		return markTempId;
	}

	public void setMarkTempId(int markTempId) {
		this.markTempId = markTempId;
	}

	public String getMarkStr() {
		return markStr;
	}

	public void setMarkStr(String markStr) {
		this.markStr = markStr;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public boolean isTag() {
		return tag;
	}

	public void setTag(boolean tag) {
		this.tag = tag;
	}

	public int getTagsType() {
		return tagsType;
	}

	public void setTagsType(int tagsType) {
		this.tagsType = tagsType;
	}

	public String getPoiid() {
		return poiid;
	}

	public void setPoiid(String poiid) {
		this.poiid = poiid;
	}

	public boolean isPlaceLeft() {
		return placeLeft == 1;
	}

	public int getPlaceLeft() {
		return placeLeft;
	}

	public void setPlaceLeft(int placeLeft) {
		this.placeLeft = placeLeft;
	}

	public int getTxtWidth() {
		return txtWidth;
	}

	public void setTxtWidth(int txtWidth) {
		this.txtWidth = txtWidth;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}

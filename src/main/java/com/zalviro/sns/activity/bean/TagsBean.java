/*
 * Describes one tag with its type, id, title, poiid, x and y ints and imgindex, plus a placement
 * check derived from placeLeft.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**标签bean**/
public class TagsBean implements Serializable 
{
	private static final long serialVersionUID = 1L;

	public String getPoiid() {
		return poiid;
	}

	public void setPoiid(String poiid) {
		this.poiid = poiid;
	}

	/**
	 * poiid has no initializer, so it is null until setPoiid is called.
	 */
	private String poiid;
	private int tagsType;
	private int tagsid;
	private String tagstitle;
	private int x;
	private int y;
	private int imgindex;
	private int placeLeft = 0;
	
	public int getTagsType() {
		return tagsType;
	}

	public void setTagsType(int tagsType) {
		this.tagsType = tagsType;
	}

	public int getTagsid() {
		return tagsid;
	}

	public void setTagsid(int tagsid) {
		this.tagsid = tagsid;
	}

	public String getTagstitle() {
		return tagstitle;
	}

	public void setTagstitle(String tagstitle) {
		this.tagstitle = tagstitle;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getImgindex() {
		return imgindex;
	}

	public void setImgindex(int imgindex) {
		this.imgindex = imgindex;
	}
	
	/**
	 * True only when placeLeft is 0, its starting value; for example, placeLeft 1 would give
	 * false.
	 */
	public boolean isPlaceLeft()
	{
		return placeLeft == 0 ? true : false;
	}
}

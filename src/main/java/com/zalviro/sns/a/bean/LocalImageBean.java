/*
 * Describes a picked or captured image on top of ImageInfo, adding a watermark, an image string, a
 * capture flag, a local-source flag, a filter id and whether a label may be added.
 */
package com.zalviro.sns.a.bean;

import java.io.Serializable;

public class LocalImageBean extends ImageInfo implements Serializable{
	private int wmark;
	private String strImg;
	private int takePic;//0为选择的相片，1为拍摄的相片，默认为0
	private int isCome;//代表是否从本地读取的图片，是为1，不是则不管。
	private int filterId; // 滤镜id
	private boolean isAddLabel; // 可以添加水印

	public boolean isAddLabel() {
		return isAddLabel;
	}

	/**
	 * The setter is named setIsAddLabel while the getter is isAddLabel.
	 */
	public void setIsAddLabel(boolean addLabel) {
		isAddLabel = addLabel;
	}

	public int getWmark() {
		return wmark;
	}
	public void setWmark(int wmark) {
		this.wmark = wmark;
	}

	public String getStrImg() {
		return strImg;
	}

	public void setStrImg(String strImg) {
		this.strImg = strImg;
	}

	/**
	 * Despite the "is" prefix, this returns the int flag rather than a boolean: per the field's
	 * comment, 0 means chosen and 1 means taken.
	 */
	public int isTakePic() {
		return takePic;
	}

	public void setTakePic(int takePic) {
		this.takePic = takePic;
	}

	public int getIsCome() {
		return isCome;
	}

	public void setIsCome(int isCome) {
		this.isCome = isCome;
	}

	public int getFilterId() {
		return filterId;
	}

	public void setFilterId(int filterId) {
		this.filterId = filterId;
	}
}

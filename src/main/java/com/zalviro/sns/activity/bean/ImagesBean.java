/*
 * Holds one image of a post: its URL, description, position index, the tags placed on it and a
 * video flag. PostBean.Video builds its cover image through the no-argument constructor and
 * setters, giving it index 0 and video true.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子中的一张图片及其上的标签
 */
public class ImagesBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String url;
	private String desc;
	private int imgindex;
	private List<TagsBean> tags;
	private boolean video;

	public ImagesBean() {
	}

	/**
	 * Fills only imgindex and url, so desc and tags stay null and video stays false.
	 */
	public ImagesBean(int imgindex, String url) {
		this.imgindex = imgindex;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getImgindex() {
		return imgindex;
	}
	public void setImgindex(int imgindex) {
		this.imgindex = imgindex;
	}
	public List<TagsBean> getTags() {
		return tags;
	}
	public void setTags(List<TagsBean> tags) {
		this.tags = tags;
	}
	public boolean isVideo() {
		return video;
	}
	public void setVideo(boolean video) {
		this.video = video;
	}
}

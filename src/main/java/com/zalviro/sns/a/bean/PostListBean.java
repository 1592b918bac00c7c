/*
 * Serializable list of posts plus lastid; UploadFailCallback parses a post result into it when
 * items is present.
 */
package com.zalviro.sns.a.bean;

import com.zalviro.sns.a.bean.topic.PostsBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子列表（发布成功后返回的帖子也在 items 里）
 */
public class PostListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<PostsBaseBean> items;
	/**
	 * lastid has a getter only; items also has a setter.
	 */
	private int lastid;

	public List<PostsBaseBean> getItems() {
		return items;
	}

	public void setItems(List<PostsBaseBean> items) {
		this.items = items;
	}

	public int getLastid() {
		return lastid;
	}
}

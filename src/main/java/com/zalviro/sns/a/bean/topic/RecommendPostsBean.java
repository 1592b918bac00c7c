/*
 * A recommended post summary with text, reply and like counts, a post id, an image URL, a post
 * type, a mark and a like flag, created with type code 17.
 */
package com.zalviro.sns.a.bean.topic;

/**
 * 推荐帖子
 */
public class RecommendPostsBean extends TopicBaseBean {

	private static final long serialVersionUID = 1L;

	/** 帖子内容 */
	private String post;

	/** 回复数 */
	private int replies;
	
	/** 点赞数 */
	private int liketimes;
	
	private int tid;
	
	private String imgUrl;
	/** 帖子类型。0:图文，1:图片，2:纯文字 */
	private int ttype;
	private String mark;
	
	/**
	 * 点赞标识
	 */
	private boolean like;

	public String getMark() {
		return mark;
	}

	public RecommendPostsBean() {
		super();
		setType(17);
	}

	public int getTid() {
		return tid;
	}
	
	// 帖子内容
	public void setPost(String post) {
		this.post = post;
	}

	public String getPost() {
		return post;
	}

	// 回复数
	public void setReplies(int replies) {
		this.replies = replies;
	}

	public int getReplies() {
		return replies;
	}

	public int getLiketimes() {
		return liketimes;
	}

	public void setLiketimes(int liketimes) {
		this.liketimes = liketimes;
	}

	public String getImgUrl() {
		return imgUrl;
	}
	
	/**
	 * The value is stored without a range check, so values beyond 0, 1 and 2 pass through
	 * unchanged.
	 */
	public void setTtype(int ttype) {
		this.ttype = ttype;
	}

	public int getTtype() {
		return ttype;
	}

	/**
	 * The flag only records state; setting it does not change liketimes, so callers must update
	 * both.
	 */
	public void setLike(boolean like) {
		this.like = like;
	}

	public boolean isLike() {
		return like;
	}

}

/*
 * Holds the shared data of a feed post: ids, author info, text, an image list, counters, the
 * viewer's friend, fav and like flags, talent data and an optional video. Subclasses only fix a
 * type code. Most members are plain accessors, with three exceptions: getPostusers creates its
 * list on first read, isInDaily turns the 0/1 field into a boolean, and the tag URL accessors read
 * and write the sharedUrl field. The nested VedioBean holds the video data and can turn its cover
 * into an ImagesBean.
 */
package com.zalviro.sns.a.bean.topic;

import android.text.TextUtils;

import com.zalviro.sns.activity.bean.FansBean;
import com.zalviro.sns.activity.bean.ImagesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostsBaseBean extends TopicBaseBean {


	private static final long serialVersionUID = 1L;

	/**标记位 : 下划线显示“美味”或“黑名单” 备注:mark现启用，如mark不为空 则下划线显示内容*/
	private String mark;
	
	/**美味/黑名单为铭牌（深色背景）；员女为默认（浅色背景）*/
	private String categoryname;

	/**
	 * 帖子ID
	 */
	private int tid;

	private int pid;

	private int uid;

	private int ttype;
    
    private long timeline;

    private int level;

    private int vip;
	/**
	 * 帖子标题
	 */
	private String title;

	private String post;

	/**
	 * 推荐帖子 0：不推荐 1：推荐
	 */
	private int digest;

	/**
	 * 帖子分类ID
	 */
	private int cid;

	/**
	 * 是否已关注（好友）
	 */
	private boolean friend;

	/**
	 * 是否已收藏
	 */
	private boolean fav;

	/**
	 * 是否已赞
	 */
	private boolean like;

	/**
	 * 图片列表
	 */
	private List<ImagesBean> img;

	/**
	 * 头像URL
	 */
	private String faceUrl;

	/**
	 * 播放到视频哪个位置，单位ms
	 */
	private int currentPositon;

	/**
	 * 0：小图 1：中图 2：大图
	 */
	private int setPicScale;

	/**
	 * 视频
	 */
	private VedioBean video = null;

	/**
	 * 单图的H5数据
	 */
	private String h5Data;

	
	/**
	 * 回复的数量
	 * 
	 */
	private int replies;

	/**
	 * 点赞的人列表
	 */
	private List<FansBean> likeusers;

    public String getTalent() {
        return talent;
    }

    public void setTalent(String talent) {
        this.talent = talent;
    }

    //达人名称
    private String talent;

    //达人id
    private int talentid;
    
    private String isVest;

	public int getTalent_level() {
		return talent_level;
	}

	public void setTalent_level(int talent_level) {
		this.talent_level = talent_level;
	}

	//达人级别
    private int talent_level = 0;
	

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	/**
	 * 点赞数
	 */
	private int liketimes;

	/**
	 * Like liketimes, this count is only stored and never incremented here, so a change shown in
	 * the UI must go through setFavtimes.
	 */
	private int favtimes;

	/**回复的用户*/
	private List<ReplyPostsBean> postusers;
	/** 包括：置顶，锁定，审核*/
	private int status;
	
	private int closed;
	
	private String nickname;
	/**分享*/
	private int sharetimes;
	/**浏览数*/
	private int views;

	private int inDaily;

	private int fid;

	private long firstDate;
	
	/**
	 * The price is kept as a string, so no numeric parsing or unit conversion happens here.
	 */
	private String operationPrice;
    private String sharedUrl;
	
    public String getOperationPrice() {
		return operationPrice;
	}

	public void setOperationPrice(String operationPrice) {
		this.operationPrice = operationPrice;
	}

	public String getMark() {
    	return mark;
    }

    public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getFirstDate() {
		return firstDate;
	}

	public void setFirstDate(long firstDate) {
		this.firstDate = firstDate;
	}

	/**
	 * Returns the sharedUrl field; setTagUrl writes that same field, so the tag URL and the shared
	 * URL are one value.
	 */
	public String getTagUrl() {
		return sharedUrl;
	}

	public void setTagUrl(String tagUrl) {
		this.sharedUrl = tagUrl;
	}

	/**
	 * When the field is null, the first read creates an empty list and stores it, so the result is
	 * never null and items the caller adds are kept in this bean. After setPostusers(null), the
	 * next read makes a fresh empty list.
	 */
	public List<ReplyPostsBean> getPostusers() {
    	if(postusers==null){
    		postusers=new ArrayList<ReplyPostsBean>();
    	}
		return postusers;
	}
    
    public void setPostusers(List<ReplyPostsBean> postusers) {
		this.postusers = postusers;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
    public long getTimeline() {
		return timeline;
	}
	public void setTimeline(long timeline) {
		this.timeline = timeline;
	}
    public int getDigest() {
		return digest;
	}
	public void setDigest(int digest) {
		this.digest = digest;
	}

	/**
	 * Unlike getPostusers, this returns null when no list has been set, so callers must check
	 * before iterating.
	 */
	public List<FansBean> getLikeusers() {
		return likeusers;
	}
	public void setLikeusers(List<FansBean> likeusers) {
		this.likeusers = likeusers;
	}

	public int getFavtimes() {
		return favtimes;
	}

	public void setFavtimes(int favtimes) {
		this.favtimes = favtimes;
	}

	public int getLiketimes() {
		return liketimes;
	}

	public void setLiketimes(int liketimes) {
		this.liketimes = liketimes;
	}

	public int getTalentid() {
		return talentid;
	}

	public void setTalentid(int talentid) {
		this.talentid = talentid;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getReplies() {
		return replies;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public boolean isFav() {
		return fav;
	}

	public void setFav(boolean fav) {
		this.fav = fav;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	/**
	 * May return null before setImg is called; the setter stores the list reference it is given,
	 * so later changes to that list show here.
	 */
	public List<ImagesBean> getImg() {
		return img;
	}

	public void setImg(List<ImagesBean> imgUrl) {
		this.img = imgUrl;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public int getCurrentPositon() {
		return currentPositon;
	}

	public void setCurrentPositon(int currentPositon) {
		this.currentPositon = currentPositon;
	}

	/**
	 * Nothing here rejects values outside 0, 1 and 2.
	 */
	public int getSetPicScale() {
		return setPicScale;
	}

	public void setSetPicScale(int setPicScale) {
		this.setPicScale = setPicScale;
	}

	/**
	 * The video field starts null and this class has no setter for it, so callers must null-check
	 * the result.
	 */
	public VedioBean getVideo() {
		return video;
	}

	public void setH5Data(String h5Data) {
		this.h5Data = h5Data;
	}

	public String getH5Data() {
		return h5Data;
	}

	// 0 不是 1 是
	public int getInDaily() {
		return inDaily;
	}

	/**
	 * Only exactly 1 counts: inDaily 1 gives true, 0 gives false, and any other value, such as 2,
	 * also gives false.
	 */
	public boolean isInDaily() {
		return getInDaily() == 1;
	}

	public int getFid() {
		return fid;
	}

	/**
	 * The video data of a post. Its strings start as "", so getVideourl and getVideoimg return
	 * empty text rather than null, and the class exposes getters only.
	 */
	public static class VedioBean implements Serializable {

		/** 视频url,以360资源名称标。 */
		private String videourl ="";

		/** 缩略图 Image Url */
		private String videoimg="";

		/** 视频H5类型 1-app内打开, 2-app外打开 */
		private int h5type;

		private int android_height;

		public int getH5type() {
			return h5type;
		}

		public int getAndroid_height() {
			return android_height;
		}

		public String getVideourl() {
			return videourl;
		}

		public String getVideoimg() {
			return videoimg;
		}
		
		/**
		 * 如果视频帖里面有视频图片, 返回视频封面图. 如果没有视频图片, 返回NULL.
		 */
		public ImagesBean getImageBean() {
			// Starting from null means a missing cover yields null; TextUtils.isEmpty treats both
			// null and "" as missing.
			ImagesBean imageBean = null;
			if (!TextUtils.isEmpty(this.videoimg)) {
				imageBean = new ImagesBean();
				// Sets index 0 and the video flag. A new ImagesBean is built on each call, so
				// edits to it do not reach this bean.
				imageBean.setImgindex(0);
				imageBean.setUrl(this.videoimg);
				imageBean.setVideo(true);
			}
			return imageBean;
		}

	}

}

/*
 * Holds one list item that can be either a post or a card carrying a sub-list. The int type tells
 * which fields apply, but this class never reads type itself, so choosing the relevant fields is
 * left to the code that uses the item. For posts it holds author, title and text, images, counts,
 * like and favorite state, and like and reply users. For cards it holds lists of users, tags,
 * topics and banners, store fields, a ware list, prices, activity ids and H5 data. Apart from
 * Video.getImageBean, which builds and caches a cover image, every member is a plain getter or
 * setter.
 */
package com.zalviro.sns.activity.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表中的一项：帖子(type 0/1/2)，或按 type 带子列表的卡片(达人、幻灯片、标签、专题、商家、商品等)
 */
public class PostBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to 0, which the class comment lists among the post types, so an item whose type was
	 * never set reads as a post.
	 */
	private int type;
	private int tid;
	private int uid;
	private String nickname;
	private String faceUrl;
	private long timeline;
	private String title;
	private String post;
	/**
	 * getImg returns the same ArrayList that was set, so adding to it changes this item; it is
	 * null until set.
	 */
	private ArrayList<ImagesBean> img;
	private int replies;
	private int liketimes;
	/**
	 * A boxed Boolean, unlike fav and friend, so it is null until set. Writing if (getLike())
	 * unboxes it and throws NullPointerException in that case, whereas
	 * Boolean.TRUE.equals(getLike()) treats null as not liked.
	 */
	private Boolean like;
	/**
	 * fav and friend are primitive booleans that read false when absent, and their getters use the
	 * get prefix: getFav and getFriend.
	 */
	private boolean fav;
	private boolean friend;
	/**
	 * The list reference is returned as is, so adding a FansBean through getLikeusers() changes
	 * this item directly. It is null until a list is set.
	 */
	private List<FansBean> likeusers;
	private List<ReplyBean> postusers;
	private int level;
	private int vip;
	private String talent;
	private int talentid;
	private int talent_level;
	private int digest;
	private int lastid;
	private int h5Type;
	private String h5Url;
	private String h5Data;
	/**
	 * height and android_height are two separate ints with no link between them. Video has its own
	 * android_height, whose comment gives dp as the unit.
	 */
	private int height;
	private int android_height;
	private Video video;
	private String cmd;
	/**
	 * more is an int and moreTitle a separate string; neither is derived from the other.
	 */
	private int more;
	private String moreTitle;
	private String imgUrl;
	/**
	 * Reuses MyProfileBean for the users a card lists, so only the profile fields the source fills
	 * are meaningful.
	 */
	private List<MyProfileBean> user;
	private List<TagListBean.TagBean> tag;
	private List<TopicBean> topicList;
	private List<BannersBean.Banner> bannerList;
	private String shopId;
	private String shopName;
	private String image;
	private String address;
	/**
	 * dist is a String here but an int in GoodsBean.Items, so copying between the two types needs
	 * a conversion.
	 */
	private String dist;
	/**
	 * These four grades are independent doubles; grade is not computed from the other three here.
	 */
	private double grade;
	private double serviceGrade;
	private double effectGrade;
	private double decorationGrade;
	/**
	 * discount is an int kept apart from marketPrice and discountPrice, and no price is derived
	 * from it.
	 */
	private int discount;
	private int reservation;
	private String tel;
	private int subShopCount;
	private ArrayList<WareBean> warelist;
	/**
	 * Both prices are stored as given; nothing here computes discountPrice from marketPrice.
	 */
	private double marketPrice;
	private double discountPrice;
	private int buyNumber;
	private int itemId;
	private String itemName;
	private int actid;
	private int acttype;
	private String description;
	/**
	 * The accessors follow the field's spelling, getCurrentPositon and setCurrentPositon, so
	 * callers must use that exact form.
	 */
	private int currentPositon;
	/**
	 * Because the field name begins with "set", its accessors are named getSetPicScale and
	 * setSetPicScale.
	 */
	private int setPicScale;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getFaceUrl() {
		return faceUrl;
	}
	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}
	public long getTimeline() {
		return timeline;
	}
	public void setTimeline(long timeline) {
		this.timeline = timeline;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPost() {
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}
	public ArrayList<ImagesBean> getImg() {
		return img;
	}
	public void setImg(ArrayList<ImagesBean> img) {
		this.img = img;
	}
	public int getReplies() {
		return replies;
	}
	public void setReplies(int replies) {
		this.replies = replies;
	}
	public int getLiketimes() {
		return liketimes;
	}
	public void setLiketimes(int liketimes) {
		this.liketimes = liketimes;
	}
	/**
	 * Returns the boxed value itself, so the result can be null.
	 */
	public Boolean getLike() {
		return like;
	}
	public void setLike(Boolean like) {
		this.like = like;
	}
	public boolean getFav() {
		return fav;
	}
	public void setFav(boolean fav) {
		this.fav = fav;
	}
	public boolean getFriend() {
		return friend;
	}
	public void setFriend(boolean friend) {
		this.friend = friend;
	}
	public List<FansBean> getLikeusers() {
		return likeusers;
	}
	public void setLikeusers(List<FansBean> likeusers) {
		this.likeusers = likeusers;
	}
	public List<ReplyBean> getPostusers() {
		return postusers;
	}
	public void setPostusers(List<ReplyBean> postusers) {
		this.postusers = postusers;
	}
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
	public String getTalent() {
		return talent;
	}
	public void setTalent(String talent) {
		this.talent = talent;
	}
	public int getTalentid() {
		return talentid;
	}
	public void setTalentid(int talentid) {
		this.talentid = talentid;
	}
	public int getTalent_level() {
		return talent_level;
	}
	public void setTalent_level(int talent_level) {
		this.talent_level = talent_level;
	}
	public int getDigest() {
		return digest;
	}
	public void setDigest(int digest) {
		this.digest = digest;
	}
	public int getLastid() {
		return lastid;
	}
	public void setLastid(int lastid) {
		this.lastid = lastid;
	}
	public int getH5Type() {
		return h5Type;
	}
	public void setH5Type(int h5Type) {
		this.h5Type = h5Type;
	}
	public String getH5Url() {
		return h5Url;
	}
	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}
	public String getH5Data() {
		return h5Data;
	}
	public void setH5Data(String h5Data) {
		this.h5Data = h5Data;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getAndroid_height() {
		return android_height;
	}
	public void setAndroid_height(int android_height) {
		this.android_height = android_height;
	}
	public Video getVideo() {
		return video;
	}
	public void setVideo(Video video) {
		this.video = video;
	}
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	public int getMore() {
		return more;
	}
	public void setMore(int more) {
		this.more = more;
	}
	public String getMoreTitle() {
		return moreTitle;
	}
	public void setMoreTitle(String moreTitle) {
		this.moreTitle = moreTitle;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public List<MyProfileBean> getUser() {
		return user;
	}
	public void setUser(List<MyProfileBean> user) {
		this.user = user;
	}
	public List<TagListBean.TagBean> getTag() {
		return tag;
	}
	public void setTag(List<TagListBean.TagBean> tag) {
		this.tag = tag;
	}
	public List<TopicBean> getTopicList() {
		return topicList;
	}
	public void setTopicList(List<TopicBean> topicList) {
		this.topicList = topicList;
	}
	public List<BannersBean.Banner> getBannerList() {
		return bannerList;
	}
	public void setBannerList(List<BannersBean.Banner> bannerList) {
		this.bannerList = bannerList;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDist() {
		return dist;
	}
	public void setDist(String dist) {
		this.dist = dist;
	}
	public double getGrade() {
		return grade;
	}
	public void setGrade(double grade) {
		this.grade = grade;
	}
	public double getServiceGrade() {
		return serviceGrade;
	}
	public void setServiceGrade(double serviceGrade) {
		this.serviceGrade = serviceGrade;
	}
	public double getEffectGrade() {
		return effectGrade;
	}
	public void setEffectGrade(double effectGrade) {
		this.effectGrade = effectGrade;
	}
	public double getDecorationGrade() {
		return decorationGrade;
	}
	public void setDecorationGrade(double decorationGrade) {
		this.decorationGrade = decorationGrade;
	}
	public int getDiscount() {
		return discount;
	}
	public void setDiscount(int discount) {
		this.discount = discount;
	}
	public int getReservation() {
		return reservation;
	}
	public void setReservation(int reservation) {
		this.reservation = reservation;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public int getSubShopCount() {
		return subShopCount;
	}
	public void setSubShopCount(int subShopCount) {
		this.subShopCount = subShopCount;
	}
	public ArrayList<WareBean> getWarelist() {
		return warelist;
	}
	public void setWarelist(ArrayList<WareBean> warelist) {
		this.warelist = warelist;
	}
	public double getMarketPrice() {
		return marketPrice;
	}
	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}
	public double getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}
	public int getBuyNumber() {
		return buyNumber;
	}
	public void setBuyNumber(int buyNumber) {
		this.buyNumber = buyNumber;
	}
	public int getItemId() {
		return itemId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public int getActid() {
		return actid;
	}
	public void setActid(int actid) {
		this.actid = actid;
	}
	public int getActtype() {
		return acttype;
	}
	public void setActtype(int acttype) {
		this.acttype = acttype;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getCurrentPositon() {
		return currentPositon;
	}
	public void setCurrentPositon(int currentPositon) {
		this.currentPositon = currentPositon;
	}
	public int getSetPicScale() {
		return setPicScale;
	}
	public void setSetPicScale(int setPicScale) {
		this.setPicScale = setPicScale;
	}

	/**
	 * Holds a post's video: the video URL, the cover image URL, the video area height, and a cover
	 * ImagesBean that is built on first request and then reused.
	 */
	public static class Video implements Serializable {

		private static final long serialVersionUID = 1L;
		private String videourl;
		private String videoimg;
		// 视频区域高度，单位 dp
		private int android_height;
		/**
		 * This cache is filled only by getImageBean. setVideoimg does not reset it, so once the
		 * cover is built it keeps the URL it was built with.
		 */
		private ImagesBean imageBean;

		public int getAndroid_height() {
			return android_height;
		}
		public void setAndroid_height(int android_height) {
			this.android_height = android_height;
		}
		public String getVideourl() {
			return videourl;
		}
		public void setVideourl(String videourl) {
			this.videourl = videourl;
		}
		public String getVideoimg() {
			return videoimg;
		}
		public void setVideoimg(String videoimg) {
			this.videoimg = videoimg;
		}

		/**
		 * 有视频封面时返回封面图(序号 0，标为视频，每次是同一个对象)，否则返回 null
		 */
		public ImagesBean getImageBean() {
			// A cover is built only when none is cached and videoimg is non-empty;
			// TextUtils.isEmpty treats both null and "" as empty. For example, if videoimg is "",
			// the call returns null and caches nothing. If a URL is set later, the next call
			// builds the cover.
			if (imageBean == null && !TextUtils.isEmpty(this.videoimg)) {
				imageBean = new ImagesBean();
				imageBean.setImgindex(0);
				imageBean.setUrl(this.videoimg);
				// This flag marks the image as a video cover; ImagesBean objects built in other
				// ways read false.
				imageBean.setVideo(true);
			}
			// The same instance is returned on every later call, so any change a caller makes to
			// it, such as setting tags, is seen by every other caller.
			return imageBean;
		}
	}
}

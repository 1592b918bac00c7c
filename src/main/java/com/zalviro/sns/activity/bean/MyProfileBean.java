/*
 * Holds a user's profile, and the same fields also serve as an address record. They cover identity
 * and avatar, level and point counters, social counts, talent and vip data, and then region names
 * with their ids down to street level, a free-text address, a username, a postcode and aid. Every
 * accessor is a plain get or set except isAlterpwd, which turns the int alterpwd into a boolean
 * and has no matching setter. Fields that a given response does not carry keep their defaults: 0,
 * false or null.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 用户资料，也用作收货地址
 */
public class MyProfileBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * uid is an int here, whereas GetTagListBean.Users stores it as a String.
	 */
	private int uid;
	private String nickname;
	/**
	 * face and minface are two separate avatar strings, and nothing here derives one from the
	 * other.
	 */
	private String face;
	private String minface;
	private int gender;
	private String signature;
	private int level;
	/**
	 * currentlevel and nextlevel are stored as given; nothing here checks their order or computes
	 * the progress between them.
	 */
	private int currentlevel;
	private int nextlevel;
	/**
	 * These counters are plain ints with no bounds checks, and each reads 0 when absent.
	 */
	private int integral;
	private int fans;
	private int friends;
	private int threads;
	private int beliked;
	private int tfavtimes;
	private int pinTags;
	private String talent;
	/**
	 * Accessor names keep the underscore, as in getTalent_level and getProvince_id, so callers
	 * must use those exact names.
	 */
	private int talent_level;
	private int vip;
	private boolean friendStatus;
	private String mobile;
	private String bodytype;
	private String msg;
	/**
	 * citycode is a String that is kept apart from the int city_id.
	 */
	private String citycode;
	private String province;
	/**
	 * Each region level has a name string and an int id that are set independently. Calling
	 * setProvince does not change province_id, so code that edits an address has to set both, and
	 * the same holds for city, district and street.
	 */
	private int province_id;
	private String city;
	private int city_id;
	private String district;
	private int district_id;
	private String street;
	private int street_id;
	/**
	 * address is a free-text string stored alongside the structured region fields, with no link
	 * between them.
	 */
	private String address;
	private String username;
	private String postcode;
	private int aid;
	/**
	 * 1 when the account has a password (own profile only)
	 */
	private int alterpwd;

	/**
	 * Only the exact value 1 gives true. A value of 0, an absent field, or any other number such
	 * as 2 all give false. With no getAlterpwd or setter, this is the only way the field is read.
	 */
	public boolean isAlterpwd() {
		return alterpwd == 1;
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
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public String getMinface() {
		return minface;
	}
	public void setMinface(String minface) {
		this.minface = minface;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getCurrentlevel() {
		return currentlevel;
	}
	public void setCurrentlevel(int currentlevel) {
		this.currentlevel = currentlevel;
	}
	public int getNextlevel() {
		return nextlevel;
	}
	public void setNextlevel(int nextlevel) {
		this.nextlevel = nextlevel;
	}
	public int getIntegral() {
		return integral;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public int getFans() {
		return fans;
	}
	public void setFans(int fans) {
		this.fans = fans;
	}
	public int getFriends() {
		return friends;
	}
	public void setFriends(int friends) {
		this.friends = friends;
	}
	public int getThreads() {
		return threads;
	}
	public void setThreads(int threads) {
		this.threads = threads;
	}
	public int getBeliked() {
		return beliked;
	}
	public void setBeliked(int beliked) {
		this.beliked = beliked;
	}
	public int getTfavtimes() {
		return tfavtimes;
	}
	public void setTfavtimes(int tfavtimes) {
		this.tfavtimes = tfavtimes;
	}
	public int getPinTags() {
		return pinTags;
	}
	public void setPinTags(int pinTags) {
		this.pinTags = pinTags;
	}
	public String getTalent() {
		return talent;
	}
	public void setTalent(String talent) {
		this.talent = talent;
	}
	public int getTalent_level() {
		return talent_level;
	}
	public void setTalent_level(int talent_level) {
		this.talent_level = talent_level;
	}
	public int getVip() {
		return vip;
	}
	public void setVip(int vip) {
		this.vip = vip;
	}
	public boolean isFriendStatus() {
		return friendStatus;
	}
	public void setFriendStatus(boolean friendStatus) {
		this.friendStatus = friendStatus;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getBodytype() {
		return bodytype;
	}
	public void setBodytype(String bodytype) {
		this.bodytype = bodytype;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getCitycode() {
		return citycode;
	}
	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public int getProvince_id() {
		return province_id;
	}
	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getCity_id() {
		return city_id;
	}
	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public int getDistrict_id() {
		return district_id;
	}
	public void setDistrict_id(int district_id) {
		this.district_id = district_id;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public int getStreet_id() {
		return street_id;
	}
	public void setStreet_id(int street_id) {
		this.street_id = street_id;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public int getAid() {
		return aid;
	}
	public void setAid(int aid) {
		this.aid = aid;
	}
}

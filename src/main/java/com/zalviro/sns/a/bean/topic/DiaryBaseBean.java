/*
 * Adds diary fields to PostsBaseBean. shopName and price have getters only; the other fields can
 * also be set.
 */
package com.zalviro.sns.a.bean.topic;

/**
 * 美丽日记：帖子的字段加上日记的分类、机构、日期、医生、花费和关联订单
 */
public class DiaryBaseBean extends PostsBaseBean {

	private static final long serialVersionUID = 1L;

	/** 分类 code，多个以逗号分隔 */
	private String cateName;
	/** 日记开始日期 yyyy-MM-dd（写日记时） */
	private String time;
	private int shopid;
	private String shopName;
	private int orderid;
	private String doctor;
	/**
	 * costMoney and price are strings, not numbers, so any arithmetic needs parsing first.
	 */
	private String costMoney;
	private String price;
	/** 是否关联订单 */
	private boolean isConnect;
	/** true 新建日记，false 更新日记 */
	private boolean isCreate;

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getShopid() {
		return shopid;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public String getShopName() {
		return shopName;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public String getDoctor() {
		return doctor;
	}

	public void setDoctor(String doctor) {
		this.doctor = doctor;
	}

	public String getCostMoney() {
		return costMoney;
	}

	public void setCostMoney(String costMoney) {
		this.costMoney = costMoney;
	}

	public String getPrice() {
		return price;
	}

	public boolean isConnect() {
		return isConnect;
	}

	/**
	 * The setters keep the is prefix as setIsConnect and setIsCreate, while the getters are
	 * isConnect() and isCreate().
	 */
	public void setIsConnect(boolean isConnect) {
		this.isConnect = isConnect;
	}

	public boolean isCreate() {
		return isCreate;
	}

	public void setIsCreate(boolean isCreate) {
		this.isCreate = isCreate;
	}
}

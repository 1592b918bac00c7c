/*
 * A goods item carrying prices, booked count, image, ware and shop names and their numeric ids,
 * created with type code 11; all members are unchecked getters and setters.
 */
package com.zalviro.sns.a.bean.topic;

public class GoodsBean extends TopicBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 市场价 单位:分
	 */
	private int marketPrice;

	/**
	 * 优惠价 单位:分
	 */
	private int discountPrice;

	/**
	 * 预定数量
	 */
	private int buyNumber;

	/**
	 * 单品图片
	 */
	private String image;
	
	private String wareName;
	
	private String shopName;

	private int wareid;
	
	private int shopid;
	
	public GoodsBean() {
		super();
		setType(11);
	}

	/**
	 * Prices are whole fen, so 1999 means 19.99; divide by 100 only for display and keep integer
	 * math elsewhere to avoid rounding.
	 */
	public void setMarketPrice(int marketPrice) {
		this.marketPrice = marketPrice;
	}

	public int getMarketPrice() {
		return marketPrice;
	}

	public void setBuyNumber(int buyNumber) {
		this.buyNumber = buyNumber;
	}

	public int getBuyNumber() {
		return buyNumber;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setWareid(int wareid) {
		this.wareid = wareid;
	}

	public int getWareid() {
		return wareid;
	}

	/**
	 * Nothing ties discountPrice to marketPrice, so a discount above the market price is stored as
	 * given.
	 */
	public void setDiscountPrice(int discountPrice) {
		this.discountPrice = discountPrice;
	}

	public int getDiscountPrice() {
		return discountPrice;
	}

	public String getWareName() {
		return wareName;
	}

	public void setWareName(String wareName) {
		this.wareName = wareName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public int getShopid() {
		return shopid;
	}
}

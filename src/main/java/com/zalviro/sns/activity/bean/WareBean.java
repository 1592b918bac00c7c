/*
 * Serializable holder for one product shown under a merchant card: id, name, image, market and
 * discount prices, and a buy count. It stores values only, with no checks that the discount price
 * is below the market price.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 商家卡片下的商品
 */
public class WareBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int itemId;
	private String itemName;
	private String image;
	/**
	 * Both prices are doubles, so arithmetic on them can carry binary rounding; formatting for
	 * display is left to the caller.
	 */
	private double marketPrice;
	private double discountPrice;
	/**
	 * buyNumber is a plain int that reads 0 when it was not set.
	 */
	private int buyNumber;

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
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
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
}

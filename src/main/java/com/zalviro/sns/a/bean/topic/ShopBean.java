/*
 * A shop item with reservation, address, distance, discount, image, id, name and ratings, created
 * with type code 10; it exposes getters only.
 */
package com.zalviro.sns.a.bean.topic;

public class ShopBean extends TopicBaseBean {
	
	private int reservation;
	private String address;
	/**
	 * dist is text and shopid is a string, unlike the int shopid in GoodsBean.
	 */
	private String dist;
	private int discount;
	private String image;
	private String shopid;
	private String shopName;
	private double grade;


	private double lng;
	private double serviceGrade;
	private double effectGrade;
	private double decorationGrade;

	public ShopBean() {
		super();
		setType(10);
	}
	
	public String getImage() {
		return image;
	}

	public String getAddress() {
		return address;
	}

	public int getDiscount() {
		return discount;
	}

	public int getReservation() {
		return reservation;
	}

	public String getDist() {
		return dist;
	}

	public String getShopid() {
		return shopid;
	}

	public String getShopName() {
		return shopName;
	}

	public double getGrade() {
		return grade;
	}
}

/*
 * The outer class has no fields of its own; the per-store data lives in the nested Items. Items
 * has getters only, with no setters or constructor, so its fields can be filled only by means that
 * write fields directly, such as reflection-based deserialization.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 商家列表，每项是一家门店
 */
public class GoodsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * OtherOrganizationBean also uses this as the element type of its result list.
	 */
	public static class Items implements Serializable {

		private static final long serialVersionUID = 1L;
		private String shopId;
		private int vendorId;
		private String shopName;
		private String image;
		private String address;
		private String tel;
		/**
		 * dist is an int here, while PostBean keeps its dist as a String.
		 */
		private int dist;
		private double grade;
		private int discount;
		private int reservation;

		public String getShopId() {
			return shopId;
		}
		public int getVendorId() {
			return vendorId;
		}
		public String getShopName() {
			return shopName;
		}
		public String getImage() {
			return image;
		}
		public String getAddress() {
			return address;
		}
		public String getTel() {
			return tel;
		}
		public int getDist() {
			return dist;
		}
		public double getGrade() {
			return grade;
		}
		public int getDiscount() {
			return discount;
		}
		public int getReservation() {
			return reservation;
		}
	}
}

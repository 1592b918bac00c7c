/*
 * Carries order responses in two shapes: OrderBean pairs a Message with a single Order, and the
 * nested OrderListBean pairs a Message with a list of Orders. Order holds two identifiers, a date,
 * an image, ware and vendor names, a quantity, three prices and a list of PostBean entries as
 * shopInfo. Every value is stored as given, and nothing here computes one value from another.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单操作的返回，整段返回解析
 */
public class OrderBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Message message;
	private Order result;

	public Message getMessage() {
		return message;
	}
	public void setMessage(Message message) {
		this.message = message;
	}
	public Order getResult() {
		return result;
	}
	public void setResult(Order result) {
		this.result = result;
	}

	/**
	 * Static, so it can be built and serialized without an OrderBean. Its result is a List,
	 * whereas OrderBean's result is a single Order.
	 */
	public static class OrderListBean implements Serializable {

		private static final long serialVersionUID = 1L;
		private Message message;
		private List<Order> result;

		public Message getMessage() {
			return message;
		}
		public void setMessage(Message message) {
			this.message = message;
		}
		public List<Order> getResult() {
			return result;
		}
		public void setResult(List<Order> result) {
			this.result = result;
		}
	}

	public static class Order implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * orderId (String) and orderid (int) are separate fields that differ only in letter case.
		 * getOrderId returns the String and getOrderid returns the int, and nothing keeps the two
		 * in step.
		 */
		private String orderId;
		private int orderid;
		private String date;
		private String image;
		private String wareName;
		private String vendorName;
		private int quantity;
		/**
		 * price, unitPrice and totalPrice are independent doubles. totalPrice is not derived from
		 * unitPrice times quantity here: for example, setting quantity to 3 leaves totalPrice
		 * unchanged.
		 */
		private double price;
		private double unitPrice;
		private double totalPrice;
		/**
		 * Reuses PostBean, the general list-item type, which carries store fields such as shopId,
		 * shopName, address and tel.
		 */
		private List<PostBean> shopInfo;

		public String getOrderId() {
			return orderId;
		}
		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
		public int getOrderid() {
			return orderid;
		}
		public void setOrderid(int orderid) {
			this.orderid = orderid;
		}
		public String getDate() {
			return date;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public String getImage() {
			return image;
		}
		public void setImage(String image) {
			this.image = image;
		}
		public String getWareName() {
			return wareName;
		}
		public void setWareName(String wareName) {
			this.wareName = wareName;
		}
		public String getVendorName() {
			return vendorName;
		}
		public void setVendorName(String vendorName) {
			this.vendorName = vendorName;
		}
		public int getQuantity() {
			return quantity;
		}
		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}
		public double getPrice() {
			return price;
		}
		public void setPrice(double price) {
			this.price = price;
		}
		public double getUnitPrice() {
			return unitPrice;
		}
		public void setUnitPrice(double unitPrice) {
			this.unitPrice = unitPrice;
		}
		public double getTotalPrice() {
			return totalPrice;
		}
		public void setTotalPrice(double totalPrice) {
			this.totalPrice = totalPrice;
		}
		public List<PostBean> getShopInfo() {
			return shopInfo;
		}
		public void setShopInfo(List<PostBean> shopInfo) {
			this.shopInfo = shopInfo;
		}
	}
}

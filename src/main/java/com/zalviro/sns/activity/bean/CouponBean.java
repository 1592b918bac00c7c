/*
 * Carries a coupon's number, validity text and int status, filled either through the
 * three-argument constructor or through setters after the empty one.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any field or
 * method change alters it for copies serialized earlier.
 */
public class CouponBean implements Serializable{

	/**优惠券**/
	private String ticketid;
	private String ticketNumber;
	private String ticketValidity;
	private int ticketStatus;
	public CouponBean() {
	
	}
	public CouponBean(String ticketNumber, String ticketValidity,
			int ticketStatus) {
	
		this.ticketNumber = ticketNumber;
		this.ticketValidity = ticketValidity;
		this.ticketStatus = ticketStatus;
	}
	public String getTicketNumber() {
		return ticketNumber;
	}
	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}
	public String getTicketValidity() {
		return ticketValidity;
	}
	public void setTicketValidity(String ticketValidity) {
		this.ticketValidity = ticketValidity;
	}
	public int getTicketStatus() {
		return ticketStatus;
	}
	public void setTicketStatus(int ticketStatus) {
		this.ticketStatus = ticketStatus;
	}
	
	
}

/*
 * A diary item that adds purchase details (ware name and cover, vendor and category ids, consume
 * date) and an image-compare flag to DiaryBaseBean. The constructor fixes the type code at 15, and
 * every other member is a plain getter or setter with no checks.
 */
package com.zalviro.sns.a.bean.topic;

public class DiaryBean extends DiaryBaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 从没值的情况到有值的情况才写日志
	 */
	private int imgCompareValid;
	/**
	 * 商品名称
	 */
	private String wareName;
	/**
	 * 商品封面url
	 */
	private String wareImageUrl;
	/**
	 * 商家id
	 */
	private String vendorid;
	/**
	 * 品类id
	 */
	private String categoryid;
	/**
	 * 消费日期，毫秒
	 */
	private String consumeDate;
	
	public DiaryBean() {
		super();
		// This runs after super(), so 15 is the type code that holds once construction ends.
		setType(15);
	}

	public String getConsumeDate() {
		return consumeDate;
	}

	/**
	 * The date is kept as a string of milliseconds, so callers must parse it before doing any date
	 * arithmetic; null is stored as given.
	 */
	public void setConsumeDate(String consumeDate) {
		this.consumeDate = consumeDate;
	}

	public String getVendorid() {
		return vendorid;
	}

	public void setVendorid(String vendorid) {
		this.vendorid = vendorid;
	}

	public int getImgCompareValid() {
		return imgCompareValid;
	}

	public void setImgCompareValid(int imgCompareValid) {
		this.imgCompareValid = imgCompareValid;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getWareName() {
		return wareName;
	}

	public void setWareName(String wareName) {
		this.wareName = wareName;
	}

	public String getWareImageUrl() {
		return wareImageUrl;
	}

	public void setWareImageUrl(String wareImageUrl) {
		this.wareImageUrl = wareImageUrl;
	}
	
}

/*
 * Form bean for posting a diary entry; toParams turns it into the request map that
 * UploadSuccessCallback sends to /v1/diary.
 */
package com.zalviro.sns.a.bean;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * 发布美丽日记的表单：新日记（type 1 关联订单，2 不关联）或更新日记 fid（type 0）的一篇
 */
public class ReleaseDiaryBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String operationTags;
	private int shopid;
	private String title;
	private String doctor;
	/**
	 * price is kept as a String and sent as given, with no number formatting.
	 */
	private String price;
	private int orderid;
	private String firstDate;
	private String imgInfo;
	private String post;
	private int imgback;
	private int imgcount;
	private String tags;
	private String imgdesc;
	private int fid;
	private int type;
	private int cid;

	public String getOperationTags() {
		return operationTags;
	}

	public void setOperationTags(String operationTags) {
		this.operationTags = operationTags;
	}

	public int getShopid() {
		return shopid;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDoctor() {
		return doctor;
	}

	public void setDoctor(String doctor) {
		this.doctor = doctor;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public String getFirstDate() {
		return firstDate;
	}

	public void setFirstDate(String firstDate) {
		this.firstDate = firstDate;
	}

	public String getImgInfo() {
		return imgInfo;
	}

	public void setImgInfo(String imgInfo) {
		this.imgInfo = imgInfo;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public int getImgback() {
		return imgback;
	}

	public void setImgback(int imgback) {
		this.imgback = imgback;
	}

	public int getImgcount() {
		return imgcount;
	}

	public void setImgcount(int imgcount) {
		this.imgcount = imgcount;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getImgdesc() {
		return imgdesc;
	}

	public void setImgdesc(String imgdesc) {
		this.imgdesc = imgdesc;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	/** 请求参数，空值不发 */
	public TreeMap<String, String> toParams(String token) {
		// TreeMap keeps keys sorted by String order, so the map iterates as cid, doctor, fid,
		// firstDate, imgInfo, and so on up to type, whatever the insertion order.
		TreeMap<String, String> p = new TreeMap<String, String>();
		// Only String fields are skipped, and only when null; an empty string is still sent.
		if (operationTags != null) {
			p.put("operationTags", operationTags);
		}
		// int fields always go out, zero included: "" + shopid turns 12 into "12", and an unset
		// orderid goes as "0".
		p.put("shopid", "" + shopid);
		if (title != null) {
			p.put("title", title);
		}
		if (doctor != null) {
			p.put("doctor", doctor);
		}
		if (price != null) {
			p.put("price", price);
		}
		p.put("orderid", "" + orderid);
		if (firstDate != null) {
			p.put("firstDate", firstDate);
		}
		if (imgInfo != null) {
			p.put("imgInfo", imgInfo);
		}
		if (post != null) {
			p.put("post", post);
		}
		p.put("imgback", "" + imgback);
		p.put("imgcount", "" + imgcount);
		if (tags != null) {
			p.put("tags", tags);
		}
		if (imgdesc != null) {
			p.put("imgdesc", imgdesc);
		}
		p.put("fid", "" + fid);
		p.put("type", "" + type);
		p.put("cid", "" + cid);
		// tokenkey is put even when token is null, because TreeMap accepts null values.
		p.put("tokenkey", token);
		// Example: a bean with only shopid 12 and type 2 set yields cid, fid, imgback, imgcount
		// and orderid as "0", shopid "12", type "2" and tokenkey, with no title or doctor keys.
		return p;
	}
}

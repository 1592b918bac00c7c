/*
 * Serializable holder pairing one image's upload authorisation with the local image it belongs to.
 * All fields are plain values with getters and setters and no checks, so unset strings stay null,
 * tid and filterID read 0 and selfie reads false.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 发帖后每张图片的上传授权(upYunSign 的一项)，以及本地待上传图片的信息
 */
public class ReleaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int tid;
	/**
	 * policy, signature and bucket are kept exactly as the strings the server sent and are neither
	 * parsed nor checked here.
	 */
	private String policy;
	private String signature;
	private String bucket;
	private String url;
	private String desc;
	/**
	 * filterID is an int and selfie a boolean; both keep their defaults of 0 and false until set.
	 */
	private int filterID;
	private boolean selfie;

	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public String getPolicy() {
		return policy;
	}
	public void setPolicy(String policy) {
		this.policy = policy;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getBucket() {
		return bucket;
	}
	public void setBucket(String bucket) {
		this.bucket = bucket;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getFilterID() {
		return filterID;
	}
	public void setFilterID(int filterID) {
		this.filterID = filterID;
	}
	public boolean isSelfie() {
		return selfie;
	}
	public void setSelfie(boolean selfie) {
		this.selfie = selfie;
	}
}

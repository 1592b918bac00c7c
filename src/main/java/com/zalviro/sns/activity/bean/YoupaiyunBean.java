/*
 * Serializable holder for a form-upload authorisation reply: policy, signature and bucket strings,
 * a tid, plus the reply's status and message. Values are stored exactly as given.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 又拍云表单上传的授权
 */
public class YoupaiyunBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String policy;
	private String signature;
	private String bucket;
	private int tid;
	/**
	 * status and msg sit beside the authorisation fields, so a failed reply can still be held in
	 * this type with the other strings left null.
	 */
	private int status;
	private String msg;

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
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}

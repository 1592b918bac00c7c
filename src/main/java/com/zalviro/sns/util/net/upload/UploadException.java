/*
 * Checked exception thrown by UploadManager.upload when the policy, signature, bucket or path is
 * empty.
 */
package com.zalviro.sns.util.net.upload;

/**
 * 图片上传的参数不对（缺少授权或文件）
 */
public class UploadException extends Exception {

	private static final long serialVersionUID = 1L;

	public UploadException(String message) {
		super(message);
	}
}

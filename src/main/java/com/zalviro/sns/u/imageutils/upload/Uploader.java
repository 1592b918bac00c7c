/*
 * Static entry points for UpYun form uploads: every overload runs the same UpYunUploader.upload
 * call and returns its result, and two overloads then notify a server callback through the given
 * service.
 */
package com.zalviro.sns.u.imageutils.upload;

import com.zalviro.sns.a.service.LoginService;
import com.zalviro.sns.a.service.YpYunUploadService;
import com.zalviro.sns.upload.upyun.ResultCallback;
import com.zalviro.sns.upload.upyun.UpYunException;
import com.zalviro.sns.upload.upyun.UpYunUploader;

/**
 * 旧版的图床上传：表单上传由 upload.upyun.UpYunUploader 完成，返回图片路径；
 * 传了服务时，上传成功后再通知服务器（我的头像 / 注册头像回调）。在后台线程调用。
 */
public final class Uploader {

	private Uploader() {
	}

	public static String upload(String policy, String signature, String bucket, String filePath,
			int type, int tid, int uid) throws UpYunException {
		// The cast picks the UpYunUploader.upload overload taking a ResultCallback; no callback
		// and two null trailing arguments are passed.
		return UpYunUploader.upload((ResultCallback) null, policy, signature, bucket, filePath,
				type, tid, uid, null, null);
	}

	/** owner 为发起上传的页面 */
	public static String upload(Object owner, String policy, String signature, String bucket,
			String filePath, int type, int tid, int uid) throws UpYunException {
		return upload(policy, signature, bucket, filePath, type, tid, uid);
	}

	/** 成功后由 service 发送我的头像回调 */
	public static String upload(YpYunUploadService service, String policy, String signature,
			String bucket, String filePath, int type, int tid, int uid, String tokenkey)
			throws UpYunException {
		String url = upload(policy, signature, bucket, filePath, type, tid, uid);
		// The callback runs only after the upload returned; an UpYunException skips it and reaches
		// the caller.
		if (service != null) {
			service.callBackForMyphoto(tokenkey);
		}
		return url;
	}

	/** 成功后由 service 发送注册头像回调 */
	public static String upload(Object owner, String policy, String signature, String bucket,
			String filePath, int type, int tid, int uid, LoginService service, String tokenkey)
			throws UpYunException {
		String url = upload(policy, signature, bucket, filePath, type, tid, uid);
		// Same order as above, but through LoginService.fackCallBack.
		if (service != null) {
			service.fackCallBack(tokenkey);
		}
		return url;
	}
}

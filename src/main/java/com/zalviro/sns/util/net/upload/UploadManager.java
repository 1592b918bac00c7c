/*
 * Checks the upload arguments on the calling thread, then runs UpYunUploader.upload on a new
 * thread named "diary-upload" and posts the outcome to the main looper. Success reports (true,
 * tid); any exception reports (false, path, attempt), so the caller can retry with the same
 * attempt number.
 */
package com.zalviro.sns.util.net.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalviro.sns.upload.upyun.UpYunUploader;

/**
 * 在后台把一张图片按 policy/signature 传到又拍云的 bucket（upload.upyun.UpYunUploader），
 * 结果在主线程交给 callback
 */
public final class UploadManager {

	private UploadManager() {
	}

	/**
	 * type/uid/extra 同 UpYunUploader.upload；attempt 为第几次上传，失败时原样交回以便重试
	 */
	public static void upload(Context context, final String policy, final String signature, final String bucket,
			final String path, final int type, final int tid, final int uid, Object extra,
			final UploadCallback callback, final int attempt) throws UploadException {
		// The check runs before any thread starts, so bad arguments throw UploadException to the
		// caller.
		if (TextUtils.isEmpty(policy) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(bucket) || TextUtils.isEmpty(path)) {
			throw new UploadException("缺少上传授权或图片");
		}
		// The handler is bound to the main looper, so the callback runs on the main thread
		// whichever thread calls upload.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok;
				try {
					UpYunUploader.upload(null, policy, signature, bucket, path, type, tid, uid, null, null);
					ok = true;
				} catch (Exception e) {
					// Any exception counts as failure, and its detail is not passed on.
					ok = false;
				}
				final boolean success = ok;
				main.post(new Runnable() {
					@Override
					public void run() {
						// With a null callback the upload still runs, and its result is dropped.
						if (callback == null) {
							return;
						}
						if (success) {
							callback.onUploadCallback(true, tid);
						} else {
							callback.onUploadCallback(false, path, attempt);
						}
					}
				});
			}
		}, "diary-upload").start();
	}
}

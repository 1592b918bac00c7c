package com.zalviro.sns.util.net.upload;

/**
 * 一张图片上传完：params[0] 成功与否；成功时 params[1] 为 tid，失败时 params[1] 为本地路径、params[2] 为第几次上传
 */
public interface UploadCallback {
	void onUploadCallback(Object... params);
}

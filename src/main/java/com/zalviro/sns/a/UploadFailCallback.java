/*
 * Reads the finished diary post task on the main thread and takes one of three paths: report the
 * fault, parse a ready post list, or start the picture upload.
 */
package com.zalviro.sns.a;

import com.zalviro.sns.a.bean.PostListBean;
import com.zalviro.sns.activity.callback.JsonUtil;

import org.json.JSONObject;

import bolts.Continuation;
import bolts.Task;

/**
 * 发布日记的结果（主线程）：失败交给 onTaskFailure(3100)；没有图片时日记已发布，交给
 * onTaskSuccess(3100)；有图片时开始上传（消息 50001），传完由 DiarySubmitter 发布
 */
final class UploadFailCallback implements Continuation<JSONObject, Void> {
	private final ReleaseBeautifulDiaryActivity activity;

	UploadFailCallback(ReleaseBeautifulDiaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public Void then(Task<JSONObject> task) throws Exception {
		if (task.isFaulted()) {
			activity.onTaskFailure(3100, task.getError());
		} else if (task.getResult().has("items")) {
			activity.onTaskSuccess(3100, JsonUtil.fromJson(task.getResult().toString(), PostListBean.class));
		} else {
			// A result without items means pictures still need uploading, so message 50001 goes to
			// the handler.
			activity.handler.sendEmptyMessage(50001);
		}
		return null;
	}
}

/*
 * Connects a page's DataCallback to a DiaryRequest it builds with itself as the ResultCallback.
 * The two load methods delegate directly, while saveDiary packs its arguments into a ParamMap and
 * posts them under SAVE. Results and errors go back to the page unchanged with their operation
 * code, so the page tells them apart by that number. Cancellations are dropped.
 */
package com.zalviro.sns.activity.presenter;

import android.content.Context;

import com.zalviro.sns.activity.callback.DataCallback;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.DiaryRequest;

/**
 * 我的日记(8261)、日记的图片(8262)、保存日记(8263)，结果按请求号交给页面
 */
public class DiaryEditPresenter implements ResultCallback {
	private final DataCallback callback;
	private final DiaryRequest request;

	public DiaryEditPresenter(Context context, DataCallback callback) {
		this.callback = callback;
		this.request = new DiaryRequest(this, context);
	}

	public final void loadMyDiaries(String token) {
		request.loadMyDiaries(token);
	}

	public final void loadPhotos(int tid, int before, String token) {
		request.loadPhotos(tid, before, token);
	}

	/** imageUrls 为封面图片的 imgStr，空的不改封面 */
	public final void saveDiary(int tid, String title, String description, String imageUrls, String token,
			String price, String time, String content, int shopId, String categoryCode) {
		// Every argument is sent as given, ints turned to text; time goes under the key firstDate,
		// categoryCode under operationTags and shopId under shopid.
		ParamMap params = new ParamMap();
		params.put("tid", "" + tid);
		params.put("title", title);
		params.put("desc", description);
		params.put("imgStr", imageUrls);
		params.put("tokenkey", token);
		params.put("price", price);
		params.put("firstDate", time);
		params.put("content", content);
		params.put("shopid", "" + shopId);
		params.put("operationTags", categoryCode);
		request.post(DiaryRequest.SAVE, params);
	}

	@Override
	public void onSuccess(int operation, Object result) {
		// The result is passed on exactly as DiaryRequest parsed it, so for SAVE the page receives
		// a JSONObject or null.
		callback.onSuccess(operation, result);
	}

	@Override
	public void onError(int operation, Exception e) {
		callback.onError(operation, e);
	}

	@Override
	public void onCancelled(int operation) {
	}
}

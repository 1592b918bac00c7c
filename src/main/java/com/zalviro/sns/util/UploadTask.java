/*
 * Saves the bitmap to a temporary JPEG in the cache directory, uploads it with the authorization
 * in bean, deletes the file, and hands a JSON status string to the host on the main thread.
 * setBean should be called before execute.
 */
package com.zalviro.sns.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.upload.upyun.UpYunException;
import com.zalviro.sns.upload.upyun.UpYunUploader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把一张图存成临时文件，用上传授权传到图床，结果 JSON ({"status":..,"url":..}) 交给页面的 onUploadResult
 */
public class UploadTask extends AsyncTask<Bitmap, Void, String> {

	private final Activity activity;
	private BaseActivity callback;
	private YoupaiyunBean bean;

	public UploadTask(Activity activity) {
		this.activity = activity;
	}

	public void setCallback(BaseActivity callback) {
		this.callback = callback;
	}

	public void setBean(YoupaiyunBean bean) {
		this.bean = bean;
	}

	@Override
	protected String doInBackground(Bitmap... bitmaps) {
		JSONObject result = new JSONObject();
		try {
			if (bean == null) {
				// Without authorization nothing is uploaded, and the result is just
				// {"status":401}.
				return result.put("status", 401).toString();
			}
			String path = BitmapUtils.saveImage(activity, activity.getCacheDir().getAbsolutePath(),
					"upload_" + System.currentTimeMillis() + ".jpg", bitmaps[0]);
			try {
				String url = UpYunUploader.upload(null, bean.getPolicy(), bean.getSignature(), bean.getBucket(),
						path, UpYunUploader.TYPE_POST, bean.getTid(), 0, null, null);
				result.put("status", 200).put("url", url);
			} catch (UpYunException e) {
				// An upload failure carries the exception's code and message, so a missing file
				// gives status 400.
				result.put("status", e.code).put("message", e.message);
			} finally {
				if (path != null) {
					// The temporary file is removed whether or not the upload worked.
					new File(path).delete();
				}
			}
			return result.toString();
		} catch (JSONException e) {
			// A null result reaches onUploadResult as null.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (callback != null) {
			callback.onUploadResult(result);
		}
	}
}

/*
 * Saves the bitmap in the background under saveDir with a millisecond-based name. Back on the main
 * thread it records the path, broadcasts COM.ADDPIC.UPDATE and closes the crop page, with a
 * loading dialog covering the save.
 */
package com.zalviro.sns.a;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.d.LocationHolder;
import com.zalviro.sns.util.BitmapUtils;

/**
 * 存下裁好(mode 0)或加好滤镜水印(mode 1)的图：记入待发布的图片 (ReleaseDao)，
 * 广播 COM.ADDPIC.UPDATE 让发布页刷新；模拟发布(isCome 5)转到模拟发布页。然后关闭裁剪页。
 */
final class SaveTask extends AsyncTask<Bitmap, Void, String> {

	private final CropPicActivity activity;
	/**
	 * Of the two modes, only 1 changes the flow below.
	 */
	private final int mode;

	SaveTask(CropPicActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	protected void onPreExecute() {
		LoadingDialog.getInstance(activity).showLoading("图片处理中...");
	}

	@Override
	protected String doInBackground(Bitmap... bitmaps) {
		return BitmapUtils.saveImage(activity, LocationHolder.saveDir,
				System.currentTimeMillis() + ".jpg", bitmaps[0]);
	}

	@Override
	protected void onPostExecute(String path) {
		LoadingDialog.hideLoading();
		// A failed save hides the dialog and returns early, leaving the crop page open with
		// nothing recorded or broadcast.
		if (path == null) {
			return;
		}
		// A null localImage counts as not being a simulation.
		boolean simulation = activity.localImage != null && 5 == activity.localImage.getIsCome();
		// 模拟发布的原图已在点“下一步”时记下
		if (!simulation) {
			activity.submitRelease(path);
		}
		activity.sendBroadcast(new Intent("COM.ADDPIC.UPDATE"));
		// In simulation with mode 0 the page just closes after the broadcast.
		if (simulation && mode == 1) {
			activity.startActivity(new Intent().setClassName(activity, "com.zalviro.sns.a.SimulationReleaseActivity"));
		}
		activity.finish();
	}
}

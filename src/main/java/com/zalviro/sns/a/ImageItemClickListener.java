/*
 * Cell 0 opens the camera, and any other cell opens the crop page for that image's file URI.
 */
package com.zalviro.sns.a;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * 点第 0 格打开相机，点图片去裁剪页
 */
final class ImageItemClickListener implements AdapterView.OnItemClickListener {

	private final CustomPictureActivity activity;

	ImageItemClickListener(CustomPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			CustomPictureActivity.openCamera(activity);
		} else {
			// position goes to the adapter unchanged, so its getItem must account for the camera
			// cell at 0.
			activity.openCropPage(Uri.fromFile(new File(activity.imageAdapter.getItem(position).path)));
		}
	}
}

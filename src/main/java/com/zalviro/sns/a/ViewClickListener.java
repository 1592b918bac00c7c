/*
 * Handles header clicks on the crop page: confirm toggles between fitting the whole image and the
 * normal clip fit, and any other id finishes the activity.
 */
package com.zalviro.sns.a;

import android.view.View;

import com.zalviro.sns.R;

/**
 * 裁剪页顶栏：关闭、返回结束本页；原图缩略图切换全图和标准裁剪
 */
final class ViewClickListener implements View.OnClickListener {

	private final CropPicActivity activity;
	private final byte kind;

	ViewClickListener(CropPicActivity activity, byte kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirm:
				// Until the clip view and bitmap both exist, the tap is ignored and the mode flag
				// is left unchanged.
				if (activity.clipView == null || activity.sourceBitmap == null) {
					return;
				}
				activity.fullImageMode = !activity.fullImageMode;
				if (activity.fullImageMode) {
					// 整张图放进框里，居中
					float scale = Math.min((float) activity.clipView.getClipWidth() / activity.sourceBitmap.getWidth(),
							(float) activity.clipView.getClipHeight() / activity.sourceBitmap.getHeight());
					// The smaller ratio makes the whole image fit: a 2000x1000 bitmap in a
					// 1080x1080 clip gets min(0.54, 1.08) = 0.54 and is drawn at 1080x540.
					activity.displayMatrix.setScale(scale, scale);
					// For that case x = (1080 - 1080) / 2 = 0 and y = clipY + (1080 - 540) / 2 =
					// clipY + 270.
					activity.displayMatrix.postTranslate(
							(activity.clipView.getClipWidth() - activity.sourceBitmap.getWidth() * scale) / 2,
							activity.clipView.getClipY()
									+ (activity.clipView.getClipHeight() - activity.sourceBitmap.getHeight() * scale) / 2);
				} else {
					activity.fitToClip();
				}
				// displayMatrix is shared by both branches and applied here once.
				activity.clipImage.setImageMatrix(activity.displayMatrix);
				break;
			default:
				activity.finish();
				break;
		}
	}
}

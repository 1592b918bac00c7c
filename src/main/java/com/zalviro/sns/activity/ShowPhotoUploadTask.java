package com.zalviro.sns.activity;

import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.dialog.ProgressDialog;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.upload.upyun.UpYunException;
import com.zalviro.sns.upload.upyun.UpYunUploader;

final class ShowPhotoUploadTask implements Runnable {
	final ShowphotoActivity activity;
	final YoupaiyunBean bean;

	ShowPhotoUploadTask(ShowphotoActivity activity, YoupaiyunBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	/**
	 * Uploads croppedPath with the policy, signature and bucket from bean. Only UpYunException is
	 * caught: it is shown as a toast and the progress dialog is closed on the UI thread. Other
	 * exceptions propagate.
	 */
	@Override
	public final void run() {
		try {
			bean.getTid();
			/* policy和signature是获取的授权信息 */
			UpYunUploader.upload(
					activity.avatarPresenter,
					bean.getPolicy(),
					bean.getSignature(),
					bean.getBucket(),
					activity.croppedPath,
					activity.token);
		} catch (UpYunException e) {
			UiUtils.showToast(activity.getApplicationContext(), "图片上传失败");
			e.printStackTrace();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ProgressDialog.dismissProgress();
				}
			});
		}

	}
}

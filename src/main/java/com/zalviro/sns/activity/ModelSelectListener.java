/*
 * After an H5 model archive is extracted, loads the local page on the UI thread. The result code
 * and model passed in are not examined.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.activity.bean.AppSettingBean.H5Model;
import com.zalviro.sns.update.unzip.ExtractListener;

final class ModelSelectListener implements ExtractListener {

	final GoodsDetailActivity activity;

	ModelSelectListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onExtracted(int result, H5Model model) {
		// 解压在下载线程里完成，WebView 只能在主线程加载
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GoodsDetailActivity.loadLocalPage(activity);
			}
		});
	}

}

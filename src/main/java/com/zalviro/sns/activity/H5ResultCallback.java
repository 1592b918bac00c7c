/*
 * Receives the result of request 120000001. When the response has items, it chains two background
 * steps: SettingModelTask looks up the stored code for the first item's model, then McodeCheckTask
 * uses that code to either download or load the page.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.activity.bean.H5Bean;
import com.zalviro.sns.activity.bean.H5Bean.Item;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.ui.task.BackgroundCall;
import com.zalviro.sns.ui.task.Transformer;
import com.zalviro.sns.util.UiUtils;

final class H5ResultCallback implements ResultCallback {

	final GoodsDetailActivity activity;

	/**
	 * Incremented by McodeCheckTask each time it runs.
	 */
	int loadCount;

	H5ResultCallback(GoodsDetailActivity activity) {
		this.activity = activity;
		this.loadCount = 0;
	}

	@Override
	public final void onCancelled(int id) {
	}

	@Override
	public final void onError(int id, Exception e) {
	}

	@Override
	public final void onSuccess(int id, Object object) {
		if (id == 120000001) {
			final H5Bean bean = (H5Bean) object;
			Item item = null;
			if (bean.getResult() != null && bean.getResult().getItems() != null && !bean.getResult().getItems().isEmpty()) {
				item = bean.getResult().getItems().get(0);
			}
			// A null result, null items or an empty list all end in the toast.
			if (item == null) {
				UiUtils.showToast(activity, "no data from service");
			} else {
				Transformer t1 = new SettingModelTask(this, bean);

				Transformer t2 = new McodeCheckTask(this, item);
				// 当前面t1任务结束后继续执行t2中任务
				BackgroundCall bgCall = new BackgroundCall(t1, t2);
				bgCall.apply(null);
			}
		}
	}

}

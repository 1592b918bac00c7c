/*
 * Second background step: compares the code passed from SettingModelTask with the item's code. It
 * downloads the page when the stored code is 0 or lower than the item's, and otherwise loads the
 * local copy. For example, stored 3 against item 5 downloads, while stored 5 loads locally.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.activity.bean.H5Bean.Item;
import com.zalviro.sns.ui.task.Transformer;

final class McodeCheckTask implements Transformer {

	final H5ResultCallback parent;

	final Item item;

	McodeCheckTask(H5ResultCallback parent, Item item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public final Object apply(Object param) {
		parent.loadCount++;// 记录任务
		// A null param, left by a failed lookup, counts as nothing stored.
		int mcode = param == null ? 0 : (Integer) param;
		if (mcode == 0 || mcode < item.getMcode()) {
			GoodsDetailActivity.downloadH5(parent.activity, item);
		} else {
			GoodsDetailActivity.loadLocalPage(parent.activity);
		}
		return null;
	}

}

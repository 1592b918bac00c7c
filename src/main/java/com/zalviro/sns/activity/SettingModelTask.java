/*
 * First background step: looks up the saved setting for the first item's model and returns its
 * stored code, or 0 when no row exists, for McodeCheckTask to compare.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.activity.bean.H5Bean;
import com.zalviro.sns.ui.task.Transformer;
import com.zalviro.sns.b.SettingBean;
import com.zalviro.sns.storage.db.SettingDao;

final class SettingModelTask implements Transformer {

	final H5ResultCallback parent;

	final H5Bean bean;

	SettingModelTask(H5ResultCallback h5ResultCallback, H5Bean bean) {
		this.parent = h5ResultCallback;
		this.bean = bean;
	}

	@Override
	public final Object apply(Object param) {
		SettingDao dao = new SettingDao(parent.activity);
		String model = bean.getResult().getItems().get(0).getModel();
		SettingBean bean = dao.findByModel(model);
		if (bean != null) {
			return bean.getMcode();
		}
		return 0;
	}

}

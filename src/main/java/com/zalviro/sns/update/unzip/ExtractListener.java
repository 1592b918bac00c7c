/*
 * Told by ZipExtractor after extraction, with its stored code and model.
 */
package com.zalviro.sns.update.unzip;

import com.zalviro.sns.activity.bean.AppSettingBean;

public interface ExtractListener {
	void onExtracted(int code, AppSettingBean.H5Model h5Model);
}

/*
 * Runs in the background over each given model. It reads the saved H5 address, fetches the model's
 * zip from that address's directory, and streams it into a ZipExtractor that writes to the H5
 * package directory and reports to the listener set by setCallback beforehand. A model that fails
 * is skipped, and the loop moves on.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalviro.sns.activity.bean.AppSettingBean.H5Model;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.update.unzip.ExtractListener;
import com.zalviro.sns.update.unzip.ZipExtractor;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载 H5 包并解压到 AppInstallChecker.getH5PackagePath()，每个包解压完成后以 code 2 回调。
 * 包的地址：服务器配置里的 h5 包地址（app_setting_h5_url）所在目录下的 model.zip
 */
public final class H5PackageDownloadTask extends AsyncTask<H5Model, Void, Void> {

	private ExtractListener callback;

	public final void setCallback(ExtractListener callback) {
		this.callback = callback;
	}

	@Override
	protected Void doInBackground(H5Model... models) {
		String url = YnApplication.getInstance()
				.getSharedPreferences("zalviro", Context.MODE_PRIVATE)
				.getString("app_setting_h5_url", "");
		// With no saved address, nothing is downloaded and the listener is never called.
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String dir = url.substring(0, url.lastIndexOf('/') + 1);
		for (H5Model model : models) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(dir + model.getModel() + ".zip").openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					continue;
				}
				InputStream in = conn.getInputStream();
				ZipExtractor extractor = new ZipExtractor();
				extractor.setListener(callback);
				extractor.setCode(2);
				extractor.setH5Model(model);
				extractor.extract(in, AppInstallChecker.getH5PackagePath());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return null;
	}
}

/*
 * Shows the about screen, setting its action bar title and filling the version text once from
 * DeviceInfo's version name.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.util.DeviceInfo;

public class Setting_AboutActivity extends BaseActivity {
	private DeviceInfo versionInfo;
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);
		getAppActionBar().showResource(R.id.frame_actionbar_title_container,
				R.string.title_about_us, 1);
		// 初始化版本号数据
		versionInfo = new DeviceInfo(getBaseContext());
		versionText = (TextView) findViewById(R.id.setting_about_version);
		versionText.setText(versionInfo.getVersionName());

	}

}

/*
 * Shows the bind-phone success page: the title comes from a string resource and the number shown
 * is the "mobile" value from the "zalviro" preferences, which shows as empty text when none was
 * saved. The left action bar container closes the page; other items do nothing.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.view.ActionBar;

/**
 * 绑定手机成功
 */
public class BindPhoneNumResultActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone_result);
		getAppActionBar().showDefaultIcon();
		getAppActionBar().setTitleText(getString(R.string.Login_bind_phone));
		((TextView) findViewById(R.id.bind_phone_number)).setText(app.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("mobile", ""));
	}

	@Override
	public void onItemClick2(ActionBar bar, View view, int itemId) {
		if (itemId == R.id.frame_actionbar_left_container) {
			exitActivity();
		}
	}
}

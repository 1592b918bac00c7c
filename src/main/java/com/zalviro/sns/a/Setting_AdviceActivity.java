/*
 * Settings screen for entering advice: an edit field, a submit button, and an action bar with a
 * back icon and a title. initView wires the button and sets up the bar. Submitting an empty field
 * shows a toast.
 */
package com.zalviro.sns.a;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalviro.sns.R;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.ActionBar;

/**
 * 设置-意见建议类
 */
public class Setting_AdviceActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText advice_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_advice); 
		initView();
	}

	@Override
	public void onActionItemSelected(ActionBar actionBar, View itemView,
			int itemId) {
		// Passes action-bar clicks on to the base class.
		super.onActionItemSelected(actionBar, itemView, itemId);
	}

	private void initView() {
		advice_content = (EditText) findViewById(R.id.dialog_setting_advice_EditText);
		findViewById(R.id.dialog_setting_advice_Button).setOnClickListener(this);

				ActionBar actionBar = getSupportActionBar();
				// Sets the left item to the back drawable and the title item to the title_idea
				// string.
				actionBar.setActionItem(R.id.frame_actionbar_left_container,
						R.drawable.back, 2);
				actionBar.setActionItem(R.id.frame_actionbar_title_container,
						R.string.title_idea, 1);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_setting_advice_Button:
			// The text is not trimmed, so text made only of spaces passes this check.
			if (advice_content.getText().toString().isEmpty()) {
				ViewUtil.toast(getApplicationContext(), "内容不能为空");
			}
			break;
		}

	}
}

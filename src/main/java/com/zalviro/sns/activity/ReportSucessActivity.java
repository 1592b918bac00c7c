/*
 * Confirmation screen opened after a report succeeds; it sets its layout and shows the success
 * string in the action bar.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;

import com.zalviro.sns.R;

public class ReportSucessActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_sucess);
		getCustomActionBar().setLeftTextResource(R.string.toast_report_sucess);
	}
}

/*
 * Shows the profile line editor, passing along the launching intent's extras. Through
 * showAddFragment it sits on the back stack and may take action-bar events.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;

import com.zalviro.sns.fragment.EditInfoFragment;

public class MyProfileEditLineActivity extends MoreFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showAddFragment(EditInfoFragment.newInstance(getIntent().getExtras()));
	}
	
}

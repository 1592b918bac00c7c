/*
 * Shows a single Fragment taken from the launching intent's "frg" serializable extra and slides it
 * into content_panel, with a done item set on the title bar.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalviro.sns.R;
import com.zalviro.sns.o.Trans;

public class NormalFragmentActivity extends BaseActivity {
	Fragment contentFragment;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabs_message);
		this.getTitleBar().configure(R.id.frame_actionbar_right_container, R.string.done, 1);
		// The caller must put a Fragment under "frg" as a Serializable; an extra of any other type
		// fails this cast.
		contentFragment = (Fragment) this.getIntent().getSerializableExtra(
				"frg");
		fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Element 0 of the SLIDE_LEFT pair is the enter animation and element 1 the exit
		// animation.
		ft.setCustomAnimations(
				Trans.SLIDE_LEFT.getEnterAndExitAnim()[0],
				Trans.SLIDE_LEFT.getEnterAndExitAnim()[1]);
		ft.replace(R.id.content_panel, contentFragment);
		ft.commit();
	}
}

/*
 * Holds the profile panel as a child fragment inside a container. The panel is opened for the user
 * id stored under "uId" in the application preferences, or 0 when none is stored. showText passes
 * the empty-text request on to the panel, and does nothing before onCreateView has created it.
 */
package com.zalviro.sns.f;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.zalviro.sns.R;
import com.zalviro.sns.app.YnApplication;

public class MypanelParentFrament extends Fragment {

	ShouCangListFragment shufflingFragment;
	MyPanelFragment myFragment;

	public static MypanelParentFrament getInstance() {
		MypanelParentFrament f = new MypanelParentFrament();

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_my_panel_parent, null);
		ViewUtils.inject(this, view);
		initFragment();
		return view;
	}

	private void initFragment() {
		myFragment = MyPanelFragment.newInstance((((YnApplication) getActivity().getApplication()).getPreference().getInt("uId", 0)), false);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		// The fragment is replaced under the tag "fragment" in R.id.fragment_content, so each new
		// view swaps in a fresh panel instead of stacking another one.
		transaction.replace(R.id.fragment_content, myFragment, "fragment");
		transaction.commit();
	}

	public ShouCangListFragment getFragment() {
		return shufflingFragment;
	}

	public void showText() {
		if (myFragment != null) {
			myFragment.setEmptyText();
		}
	}

}

/*
 * Hosts a ProfileFragment inside frame_layout through the child fragment manager and lets the
 * parent ask it to reload the user info. The child is created and committed in onCreateView, so
 * refreshChild does nothing before the view exists.
 */
package com.zalviro.sns.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.zalviro.sns.R;

public class ContainerFragment extends Fragment {

	public static ContainerFragment newInstance() {  
		ContainerFragment myFragment = new ContainerFragment();    
		return myFragment;    
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
		View v = inflater.inflate(R.layout.activity_fragments, null);
		ViewUtils.inject(this, v);
		
		childFragment = ProfileFragment.newInstance();
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction(); 
		boolean flag = true;
		if (childFragment.isAdded() || childFragment.isVisible() || childFragment.isDetached()) {
			flag = false;
		}
		if (flag) {
			// replace swaps out whatever child frame_layout already holds, so a recreated view
			// still shows a single profile.
			ft.replace(R.id.frame_layout, childFragment, "fragment");
			ft.commit();
		}
		return v;
	}

	public void refreshChild() {
		if (childFragment != null)
			childFragment.refreshUserInfo();
	}
	ProfileFragment childFragment;
}

/*
 * Puts a bar_search button above an embedded ShufflingFragment post list. onCreateView inflates
 * fragment5 and binds click handlers with ViewUtils. It then places a new ShufflingFragment in the
 * shuff_post_list container through the child fragment manager. Tapping bar_search opens
 * SearchActiivty through ActivityIntents.startPreview.
 */
package com.zalviro.sns.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.SearchActiivty;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.UiUtils;

public class SearchFragment extends Fragment implements View.OnClickListener {
    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.fragment5,null);
        ViewUtils.inject(this, view);
        Fragment fragment=ShufflingFragment.newInstance();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// replace rather than add, so a re-created view puts one list into the container instead
		// of stacking another on top.
		ft.replace(R.id.shuff_post_list, fragment, "fragment");
		ft .commit();
		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT).setMargins(0, 0, 0, UiUtils.dpToPx(getActivity(), 25.0F) );
		return view;
    }

    @Override
    @OnClick(R.id.bar_search)
    public void onClick(View v) {
     	switch (v.getId()) {
		case R.id.bar_search:
			ActivityIntents.startPreview(getActivity(), new Intent(getActivity(), SearchActiivty.class));
			break;
		}
    }

    @Override
    public void onResume() {
	     super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}



}

/*
 * A container screen that shows a ShufflingFragment in its fragment_content area and opens
 * SearchActiivty when the search bar is tapped. xUtils ViewUtils.inject binds the @OnClick
 * annotation to rl_search_layout, so onClick runs for taps on that view.
 */
package com.zalviro.sns.f;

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
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.u.ViewUtil;

public class ShufflingParentFrament extends Fragment implements View.OnClickListener {

    public static ShufflingParentFrament getInstance() {
        ShufflingParentFrament f = new ShufflingParentFrament();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_shuffling_parent, null);
        ViewUtils.inject(this, view);
        // The child fragment manager ties the inner list to this fragment's lifecycle. Using
        // replace with the tag "fragment" means each onCreateView swaps in a new ShufflingFragment
        // instead of stacking another one.
        initFragment();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, ViewUtil.dip2px(getActivity(), 25));
        return view;
    }

    @Override
    @OnClick(R.id.rl_search_layout)
    public void onClick(View v) {
        // Only rl_search_layout opens the search screen, even if this listener is attached to
        // other views.
        if (v.getId() == R.id.rl_search_layout) {
            IntentUtils.startPreActivity(getActivity(), new Intent(getActivity(), SearchActiivty.class), false);
        }
    }

    private void initFragment() {
        // Passes id 0, size 0, iswho 3 and isregister false. Of these, ShufflingFragment reads
        // only id.
        ShufflingFragment shufflingFragment = ShufflingFragment.getInstance(0, 0, 3, false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_content, shufflingFragment, "fragment");
        transaction.commit();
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

/*
 * Hosts one PostListFragment in a single container, configured by the "act" and "tagid" ints from
 * the launch intent. getIntent packs both into a bundle. onCreate reads them back and puts the
 * fragment in the container with replace. The action-bar left item and the back key both start
 * Guide4Activity.
 */
package com.zalviro.sns.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.f.PostListFragment;
import com.zalviro.sns.view.ActionBar;

public class PostListActivity extends BaseActivity {
	private PostListFragment postListFragment;
	public static Intent getIntent(Context context,int act,int tagid){
		Intent intent = new Intent(context, PostListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("act", act);
		bundle.putInt("tagid", tagid);
		intent.putExtras(bundle);
		return intent;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frg_replace);
		getSupportActionBar().setTitle(R.string.look_around);
		Bundle bundle = getIntent().getExtras();
		// The field is null on each new instance, so every onCreate, including after recreation,
		// builds a fresh fragment.
		if (postListFragment == null) {
			// A key that is absent reads as 0.
			postListFragment = PostListFragment.newInstance(bundle.getInt("act"),bundle.getInt("tagid"));
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// replace removes any fragment already in frg_replace before adding this one.
		transaction.replace(R.id.frg_replace, postListFragment);
		transaction.commit();
	}
	
	@Override
	public void onActionItemSelected(ActionBar actionBar, View itemView, int itemId) {

		switch (itemId) {
		case R.id.frame_actionbar_left_container:
			Intent intent = new Intent(getApplicationContext(), Guide4Activity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent arg1) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Starts the guide screen without finishing this activity.
			Intent intent = new Intent(getApplicationContext(), Guide4Activity.class);
			startActivity(intent);
			return true;
		}
		// Only the back key is consumed here.
		return super.onKeyDown(keyCode, arg1);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

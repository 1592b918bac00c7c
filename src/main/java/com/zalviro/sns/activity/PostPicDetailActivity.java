/*
 * Shows a post's pictures: newIntent stores a PostBean under DATA_LIST_KEY, and onCreate reads it
 * back and places a PostPicDetailFragment built from it in R.id.content.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lidroid.xutils.ViewUtils;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.fragment.PostPicDetailFragment;

/**
 * 看帖子图片的
 * 
 */
public class PostPicDetailActivity extends FragmentActivity {
	/**
	 * Used by both newIntent and onCreate, so the two always share this key.
	 */
	public final static String DATA_LIST_KEY = "postbean";
	private PostBean post;
	private PostPicDetailFragment picFragment;

	/**
	 * 设置好帖子发过来的数据Key
	 * 
	 * @param fromContext
	 *            当前的Activity
	 * @param postbean
	 *            对象
	 */
	public static Intent newIntent(Context fromContext, PostBean postbean) {
		Intent intent = new Intent(fromContext, PostPicDetailActivity.class);
		intent.putExtra(DATA_LIST_KEY, postbean);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postpic_detail);
		ViewUtils.inject(this);

		/* 获取传过来的对象 */
		if (getIntent() == null
				|| getIntent().getSerializableExtra(DATA_LIST_KEY) == null) {
			// finish does not end onCreate, so the fragment below is still created, with post
			// null.
			finish();
		} else {
			post = (PostBean) getIntent().getSerializableExtra(DATA_LIST_KEY);
		}
		picFragment = PostPicDetailFragment.newInstance(post);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, picFragment).commit();
	}
}

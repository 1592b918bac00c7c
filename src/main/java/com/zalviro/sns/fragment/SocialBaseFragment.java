/*
 * Abstract base for social list screens that sets up saved login data and helpers in onCreate:
 * token and user id from the zalviro preferences, the Umeng share service, its own PostTask and
 * ForumRequest with this fragment as callback, and the zoom-in animation. Its callbacks and
 * onItemLoaded do nothing here.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.umeng.socialize.controller.UMSocialService;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.activity.loader.PostTask;
import com.zalviro.sns.o.extra.Umeng;

public abstract class SocialBaseFragment extends PostListBaseFragment
		implements ResultCallback {

	protected SharedPreferences prefs;

	protected int userId;

	protected Animation enterAnimation;

	protected UMSocialService socialService;

	protected PostTask ownUserApi;

	protected ForumRequest ownPostApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getActivity().getSharedPreferences(
				"zalviro", Context.MODE_PRIVATE);
		socialService = Umeng.getUMSocialService();
		// Overwrites the inherited token that the parent's like requests use; empty when nothing
		// is saved.
		token = prefs.getString("toKen", "");
		userId = prefs.getInt("uId", 0);
		// These exist from onCreate, before the parent's userApi and postApi are made in
		// onActivityCreated.
		ownUserApi = new PostTask(this, getActivity());
		ownPostApi = new ForumRequest(this, getActivity());
		enterAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.anim_zoom_in);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onSuccess(int requestCode, Object data) {

	}

	@Override
	public void onError(int requestCode, Exception e) {

	}

	@Override
	public void onCancelled(int requestCode) {

	}

	public void onItemLoaded(int position) {
	}

}

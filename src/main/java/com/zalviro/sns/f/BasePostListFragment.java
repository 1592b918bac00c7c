/*
 * Sets up shared state for post-list fragments in onCreate: login data from the "zalviro"
 * preferences, an Umeng social service, a like animation, and two services that report back to
 * this fragment. onActivityCreated shows the list and enables pulling in both directions. The
 * services call cancel, sucess and fault, and each of them ends the refresh.
 */
package com.zalviro.sns.f;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.umeng.socialize.controller.UMSocialService;
import com.zalviro.sns.R;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.service.PostsService;
import com.zalviro.sns.a.service.ShareCallBackService;
import com.zalviro.sns.f.lf.BaseListFragment;
import com.zalviro.sns.o.extra.Umeng;

/**
 * Base for post lists. It reads login state from the "zalviro" preferences and ends the refresh
 * spinner on every service outcome.
 */
public abstract class BasePostListFragment extends BaseListFragment implements
		Iuioprationlistener {

	protected SharedPreferences sp;

	protected int myUid;
	// 点赞动画
	protected Animation likeAnimation;
	// 友盟tool
	protected UMSocialService mController;

	protected PostsService postsService;
	// 分享回调管理类
	protected ShareCallBackService shareCallBackService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getActivity().getSharedPreferences("zalviro",
				Activity.MODE_PRIVATE);
		mController = Umeng.getUMSocialService();
		// The base onActivityCreated later assigns tokenkey again from the application preference,
		// so after that point the value comes from there.
		tokenkey = sp.getString("toKen", "");
		// Stays 0 when no uid is stored.
		myUid = sp.getInt("uId", 0);
		// Both services receive this fragment as their listener, so their outcomes arrive in the
		// three callbacks below.
		shareCallBackService = new ShareCallBackService(this, getActivity());
		postsService = new PostsService(this, getActivity());
		likeAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.like_anim);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListShown(true);
		getPullToRefreshListView().setPullDownToRefreshEnable(true);
		getPullToRefreshListView().setPullUpToRefreshEnable(true);

	}

	/**
	 * Empty hook keyed by an action code, for subclasses to fill in.
	 */
	public void initData(int action) {
	}

	@Override
	public void cancel(int action, Object object) {
		// Every outcome ends the pull-to-refresh animation so the list does not stay in the
		// refreshing state.
		getPullToRefreshListView().onRefreshComplete();
	}

	@Override
	public void sucess(int action, Object objece, Object... param) {
		getPullToRefreshListView().onRefreshComplete();
	}

	@Override
	public void fault(int action, Exception e, Object... param) {
		getPullToRefreshListView().onRefreshComplete();
	}

}

/*
 * Shows one user's profile on a two-page pager, with basic info and follow counts on the first
 * page and signature and city on the second, plus one dot per page. onCreate sets viewMode to 1
 * when the uid argument is 0 or the stored uId, and to 2 otherwise. That mode picks the edit or
 * follow button, offline caching and the extra receiver. onActivityCreated loads the profile
 * through UserService, whose action 6000 reply fills both pages, while following goes through
 * ForumRequest as action 200. Errors containing 401: or 500: reach the inherited handler as
 * message codes.
 */
package com.zalviro.sns.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.activity.DingYueListActivity;
import com.zalviro.sns.activity.GuanZhuOrFansListActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyUserInfoEditActivity;
import com.zalviro.sns.activity.ScaleImageActivity;
import com.zalviro.sns.activity.ShouCangListActivity;
import com.zalviro.sns.activity.ShowphotoActivity;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.callback.NetworkUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.activity.loader.FaceService;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.adapter2.BannerPagerAdapter;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.dialog.ProgressDialog;
import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.ColorAnimationView;
import com.zalviro.sns.view.GestureViewPager;
import com.zalviro.sns.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/** 个人资料 **/

public final class UserProfileFragment extends BaseFragment implements
		View.OnClickListener, ResultCallback
{
	/**
	 * Mode 2 is any other user; besides choosing the button shown, only mode 1 caches the profile
	 * and registers updateReceiver.
	 */
	private int viewMode = 1;// 显示模式 1是 '我的个人资料'
	private BitmapUtils bitmapUtils;
	/**
	 * Last profile from a 6000 reply; the avatar and favourites clicks do nothing while it is
	 * null.
	 */
	MyProfileBean profile;
	private BaseActivity baseActivity;
	private BannerPagerAdapter pageAdapter;
	/**
	 * Pager pages; cleared in onCreateView so a recreated view doesn't add them twice.
	 */
	private List<View> pages = new ArrayList<View>();
	@ViewInject(R.id.banner_viewpager)
	private GestureViewPager viewPager;// 图片轮换器
	@ViewInject(R.id.page_indicator)
	private LinearLayout indicatorLayout;// 指示器
	/**
	 * From the uid argument; loadProfile replaces 0 with the stored uId.
	 */
	public int userId;
	private TextView nicknameText;
	private RoundImageView avatarView;
	private TextView editButton;
	private ActionBar actionBar;
	// 点赞数
	private TextView likedText;
	private TextView friendsText;
	View infoPageView;
	View statsPageView;
	private TextView signatureText;
	// 所在城市
	private TextView cityText;
	private ImageView followButton;
	private TextView fansText;
	private UserAccountRequest dataLoader;
	/**
	 * The worker thread and its handler exist only in mode 1; onDestroy quits the thread.
	 */
	HandlerThread workerThread;
	Handler workerHandler;
	ForumRequest forumRequest;
	/**
	 * Avatar file path from onPhotoResult; message 0 displays it and then clears it.
	 */
	private String picPath;
	private int screenWidth;
	public static UserProfileFragment newInstance(int uid)
	{
		UserProfileFragment fragment = new UserProfileFragment();
		Bundle b = new Bundle();
		b.putInt("uid", uid);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		baseActivity = (BaseActivity) getActivity();
		forumRequest = new ForumRequest(this, getActivity());
		dataLoader = new UserAccountRequest(this, getActivity());
		bitmapUtils = new BitmapUtils(app);
		extraLoader = new FaceService(this, getActivity());
		userId = getArguments().getInt("uid", 0);
		// A uid of 0 or the stored uId means mode 1: uid 57 with stored 57 gives 1, and uid 57
		// with stored 12 gives 2.
		if (userId == 0
				|| userId == app.getSharedPreferences("zalviro", Context.MODE_PRIVATE)
						.getInt("uId", 0))
		{
			viewMode = 1;
		} else
		{
			viewMode = 2;
		}
		// 头像修改广播
		IntentFilter io = new IntentFilter();
		io.addAction("COM.MYPROFILE.UPDATE.PHOTO.ACTION");
		getActivity().registerReceiver(photoReceiver, io);
		if (viewMode == 1)
		{
			// The same filter object, now holding both actions, registers updateReceiver.
			io.addAction("COM.MYPROFILE.UPDATE.ACTION");
			getActivity().registerReceiver(updateReceiver, io);
			// Thread named by the inherited tag; its looper backs workerHandler.
			workerThread = new HandlerThread(tag);
			workerThread.start();
			workerHandler = new Handler(workerThread.getLooper());
		}

	}

	private UserService profileLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = LayoutInflater.from(app).inflate(
				R.layout.fragment_user_profile, null);
		ViewUtils.inject(this, view);
		actionBar = getActionBar();
		actionBar.setOnActionListener(this);
		infoPageView = LayoutInflater.from(baseActivity).inflate(
				R.layout.layout_user_profile_basic, null);
		levelImage = (ImageView) infoPageView
				.findViewById(R.id.user_info_center_level);
		avatarView = (RoundImageView) infoPageView
				.findViewById(R.id.profile_image);
		levelText = (TextView) infoPageView.findViewById(R.id.level_number);
		levelDesc = (TextView) infoPageView.findViewById(R.id.level_desc);
		nicknameText = (TextView) infoPageView.findViewById(R.id.nickname);
		followButton = (ImageView) infoPageView.findViewById(R.id.follow_button);
		editButton = (TextView) infoPageView.findViewById(R.id.edit_button);
		genderIcon = (ImageView) infoPageView.findViewById(R.id.gender_icon);
		friendsText = (TextView) infoPageView.findViewById(R.id.text_guanZhu);
		fansText = (TextView) infoPageView.findViewById(R.id.text_fans);
		likedText = (TextView) infoPageView.findViewById(R.id.text_liked);
		statsPageView = LayoutInflater.from(baseActivity).inflate(
				R.layout.layout_user_profile_stats, null);
		signatureText = (TextView) statsPageView.findViewById(R.id.signature);
		cityText = (TextView) statsPageView.findViewById(R.id.city);
		pages.clear();
		pages.add(infoPageView);
		pages.add(statsPageView);
		pageAdapter = new BannerPagerAdapter(pages);
		viewPager.setAdapter(pageAdapter);
		int size = pages.size();
		indicatorLayout.removeAllViews();
		// One indicator dot per page, so two dots for the two pages.
		for (int i = 0; i < size; i++)
		{
			ImageView dot = new ImageView(baseActivity);
			dot.setImageResource(R.drawable.bg_dot);
			dot.setPadding(5, 0, 5, 0);
			indicatorLayout.addView(dot);
		}
		updatePageIndicator();
		editButton.setOnClickListener(this);
		screenWidth = UiUtils.getDisplayMetrics2(app).widthPixels;
		followButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		friendsText.setOnClickListener(this);
		fansText.setOnClickListener(this);
		animationView.setViewPager(viewPager, pages.size());
		animationView.setIndicatorLayout(indicatorLayout);
		viewPager.setOnTouchListener(new ViewPagerTouchListener(this));
		return view;
	}

	/**
	 * Enables every dot except index 0, so with two pages the first dot is the only disabled one.
	 */
	private void updatePageIndicator()
	{
		int i = 0;
		while (i < this.indicatorLayout.getChildCount())
		{
			((ImageView) this.indicatorLayout.getChildAt(i)).setEnabled(i != 0);
			i++;
		}
	}

	@Override
	public void onItemClick2(ActionBar bar, View view, int action) {
		switch (action) {
		case R.id.ab_back:
			getActivity().finish();
			break;
		default:
			break;
		}
	}
	/**
	 * profileLoader is created here, so loadProfile must not run before this point. A profile kept
	 * from an earlier view is shown again without a new request.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		profileLoader = new UserService(this, getActivity());
		if (viewMode == 1)
		{
			followButton.setVisibility(View.INVISIBLE);
		} else
		{
			viewMode = 2;
			editButton.setVisibility(View.INVISIBLE);
		}
		if (profile == null)
		{
			loadProfile();
		} else
		{
			showProfile(profile);
		}
	}

	/**
	 * Online, this asks UserService for userId with the inherited token, and the reply arrives as
	 * action 6000. Offline, only mode 1 shows the bean cached under UserInfoCenterFragment;
	 * profile itself stays unset, so the clicks that check it stay inactive. Mode 2 shows nothing
	 * offline.
	 */
	public void loadProfile()
	{
		if (userId == 0)
		{
			userId = YnApplication.getInstance()
					.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getInt("uId", 0);
		}
		if (NetworkUtil.isNetworkConnected(getActivity()))
		{
			profileLoader.loadProfile(userId, token);
		} else
		{// 从缓存中读取
			MyProfileBean bean = (MyProfileBean) getBaseActivity().getData(
					"UserInfoCenterFragment");
			if (viewMode == 1 && bean != null)
			{
				showProfile(bean);
			}
		}
	}

	/**
	 * Fills both pager pages and the title from the bean; the follow button's selected state
	 * mirrors the friend flag.
	 */
	void showProfile(MyProfileBean my)
	{
		followButton.setSelected(my.isFriendStatus());
		actionBar.showText(R.id.titleLayout, my.getNickname());
		if (!TextUtils.isEmpty(my.getFace()))
		{
			ImageLoaderHelper.displayAvatar(my.getFace(), avatarView);
			avatarView.setBackgroundResource(R.drawable.bg_avatar2);
		}
		if (my.getNickname() != null)
		{
			// Only the nickname field gets the trimmed name; the title shows it as returned.
			nicknameText.setText(my.getNickname().trim());
		}
		genderIcon.setSelected(my.getGender() == 1);
		if (!TextUtils.isEmpty(my.getSignature()))
		{
			signatureText.setText(my.getSignature());
		} else
		{
			signatureText.setText(getString(R.string.posts_count_hint));
		}
		threadsText.setText((viewMode == 1 ? this
				.getString(R.string.my_threads_number_hint) : this
				.getString(R.string.tas_threads_number_hint))
				+ " "
				+ my.getThreads());
		likedText.setText(getResourcesSafe().getString(R.string.liked) + " "
				+ my.getBeliked());
		fansText.setText(getResourcesSafe().getString(R.string.fans) + " "
				+ my.getFans());
		friendsText.setText(getResourcesSafe().getString(R.string.followed) + " "
				+ my.getFriends());
		cityText.setText(my.getCity());
		// The badge hides only when talent level and vip are both 0. Vip 1 shows the V image;
		// otherwise the talent level sets the drawable level. So vip 0 with talent 2 shows level 2
		// plus the talent text, and vip 1 with talent 0 shows the V image with no text.
		levelImage
				.setVisibility((my.getTalent_level() == 0 && my.getVip() == 0) ? View.GONE
						: View.VISIBLE);
		int talent = my.getTalent_level();
		if (my.getVip() == 1)
		{
			levelImage.setImageResource(R.drawable.bg_v_user);
		} else
		{
			levelImage.setImageLevel(talent);
		}
		levelText.setText("Lv" + my.getLevel());
		levelDesc.setVisibility(talent <= 0 ? View.GONE : View.VISIBLE);
		if (talent > 0)
		{
			levelDesc.setText(my.getTalent());
		}
	}

	@Override
	@OnClick
	({ R.id.text_guanZhu, R.id.text_fans,
			R.id.uniform_publisher_cancel_btn, R.id.layout_shoucang,
			R.id.follow_button, R.id.text_threads, R.id.profile_image })
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.uniform_publisher_cancel_btn:
			// The static dataLoading flag of UserTagPostListFragment decides whether the activity
			// finishes with RESULT_OK.
			if (UserTagPostListFragment.dataLoading)
			{
				getActivity().setResult(Activity.RESULT_OK);
			}
			getActivity().finish();
			break;
		case R.id.follow_button:
			// A selected button means already following. If not following, a follow (action 1) is
			// sent at once; if following, a confirmation dialog hands action 2 to
			// DialogItemCallback.
			boolean isFriend = followButton.isSelected();
			int action;// 1 关注, 2 取消关注
			if (!isFriend)
			{
				action = 1;
			} else
			{
				action = 2;
			}
			boolean b = isFriend;
			if (!b)
			{
				forumRequest.followUser(action, userId, token);
			} else
			{
				new com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder(getActivity())
						.setContent("是否取消关注此用户?").setPositiveText(R.string.ok)
						.addCancelButton()
						.setCallback(new DialogItemCallback(this, action)).showDialog();
			}
			break;
		case R.id.text_guanZhu:
			baseActivity.startAnimatedActivity(GuanZhuOrFansListActivity
					.createIntent(getActivity(), userId, 1, viewMode));

			break;
		case R.id.text_fans:
			baseActivity.startAnimatedActivity(GuanZhuOrFansListActivity
					.createIntent(getActivity(), userId, 2, viewMode));
			break;
		case R.id.edit_button:// 跳转到修改资料页面
			baseActivity.openActivity(MyUserInfoEditActivity.class);
			break;
		case R.id.layout_shoucang:// 跳转到我的喜欢（收藏）列表
			if (profile != null)
			{
				baseActivity.startAnimatedActivity(ShouCangListActivity
						.createIntent(getActivity()));
			}
			break;
		case R.id.profile_image:
			// Mode 1 opens ShowphotoActivity through the parent fragment's activity with request
			// 1000, so it needs a parent fragment; mode 2 opens ScaleImageActivity with the face
			// value.
			if (profile != null && profile.getFace() != null && 1 == viewMode)
			{
				Intent intent = new Intent(getActivity(), ShowphotoActivity.class);
				intent.putExtra("uri", profile.getFace());
				this.getParentFragment().getActivity().startActivityForResult(intent, 1000);
			}
			else if(profile != null && profile.getFace() != null && 2 == viewMode)
			{
				Intent intent = new Intent(getActivity(),ScaleImageActivity.class);
				intent.putExtra("minface", profile.getFace());
				getActivity().startActivity(intent);
			}
			break;
		case R.id.text_threads:
			
			// Opens the subscription list for this user with size 12, this viewMode and an empty
			// command.
			baseActivity.startAnimatedActivity(DingYueListActivity
					.createCommandIntent(getActivity(), userId, 12, viewMode,""));

			break;
		default:
			break;
		}
	}

	/**
	 * Both receivers are built with the fragment, before onCreate registers them.
	 */
	private BroadcastReceiver updateReceiver = new UserProfileUpdateReceiver(this);
	private BroadcastReceiver photoReceiver = new RefreshReceiver(this);
	private FaceService extraLoader;
	private ImageView genderIcon;
	@ViewInject(R.id.threads_count)
	private TextView threadsText;
	@ViewInject(R.id.color_animation_view)
	private ColorAnimationView animationView;
	private TextView levelText;
	private TextView levelDesc;
	private ImageView levelImage;

	/**
	 * Drops cached images for the new picFile path before showing it, so the avatar isn't drawn
	 * from an older cached copy.
	 */
	public void onPhotoResult(Intent data)
	{
		picPath = data.getStringExtra("picFile");
		if (!TextUtils.isEmpty(picPath))
		{
			ImageLoaderHelper.removeCachedImagesWithPrefix(picPath);
			ImageLoaderHelper.displayImage(picPath, avatarView);
		}
	}

	/**
	 * Action 2500 is passed on as message 1, which this class's handleMessage leaves to the base
	 * class.
	 */
	@Override
	public void onCancelled(int action)
	{
		switch (action)
		{
		case 2500:
			this.handler.sendEmptyMessage(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int action, Object result)
	{
		switch (action)
		{
		// Follow result: updates the button and the held profile, and broadcasts updates to the
		// post data and the follow list.
		case 200:
			PostBean bean = (PostBean) result;
			this.followButton.setSelected(bean.getFriend());
			if (this.profile != null)
			{
				this.profile.setFriendStatus(bean.getFriend());
			}
			Intent updateIntent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
			updateIntent.putExtra("postBean", bean);
			updateIntent.putExtra("update_guanZhu", true);//更新关注列表
			getActivity().sendBroadcast(updateIntent);
			// 通知关注列表更新
			Intent mIntent = new Intent("com.zalviro.sns.receiver.action.update.guanzhu.data");
			mIntent.putExtra("postBean", bean);
			getActivity().sendBroadcast(mIntent);
			break;
		// In mode 1 the bean is cached for the offline path in loadProfile, and the follow and
		// favourite counts are written with commit, which finishes writing before returning.
		case 6000:
			MyProfileBean my = (MyProfileBean) result;
			if (my != null)
			{
				if (viewMode == 1)
				{// 写入缓存
					getBaseActivity().saveData("UserInfoCenterFragment", my);
					SharedPreferences shared = app
							.getSharedPreferences("zalviro", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = shared.edit();
					editor.putInt("guanZhuCount", my.getFriends());// 关注数
					editor.putInt("favCount", my.getTfavtimes());
					editor.commit();
				}
				profile = my;
				showProfile(my);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Maps 401: to the login screen and 500: to a toast through the handler; other errors are
	 * ignored.
	 */
	@Override
	public void onError(int action, Exception e)
	{
		if (e.getMessage().contains("401:"))
		{
			handler.sendEmptyMessage(401);
		} else if (e.getMessage().contains("500:"))
		{
			handler.sendEmptyMessage(500);
		}

	}

	/**
	 * Message 0 shows the pending avatar path with BitmapUtils, clears it and dismisses the
	 * progress dialog. Every message is also passed to the base class.
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			if (!TextUtils.isEmpty(picPath))
			{
				bitmapUtils.display(avatarView, picPath);
			}
			picPath = "";
			ProgressDialog.dismissProgress();
			break;
		case 401:
			startActivity(LoginRegisterActivity.createIntent(getActivity()));
			break;
		case 500:
			UiUtils.showToast(getActivity(), getResourcesSafe().getString(R.string.server_error));
			break;
		default:
			break;
		}
		return super.handleMessage(msg);
	}

	/**
	 * Receivers are unregistered inside one try block that logs at debug level on failure. The
	 * worker thread's looper is then quit and its handler's pending messages and callbacks
	 * removed.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			ImageLoaderHelper.clearMemoryCache();
			if (viewMode == 1)
			{
				getActivity().unregisterReceiver(updateReceiver);
			}
			getActivity().unregisterReceiver(photoReceiver);
		} catch (Exception e)
		{
			AppLog.debug(tag, "广播没有注册");
		}
		if (workerThread != null)
		{
			workerThread.quit();
			workerHandler.removeCallbacksAndMessages(null);
		}
	}
}

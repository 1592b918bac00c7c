/*
 * Shows a user's profile panel: it fetches the profile through a user service, or reads a cached
 * copy when offline, renders avatar, counts, level and talent badge, and sends taps to other
 * screens. The services are built with this fragment as their listener, so every request ends in
 * sucess, fault or cancel. Those callbacks either update views directly or post a message that
 * handleMessage acts on. Changing the avatar is a chain: onActivityResult asks loginService for
 * upload parameters, sucess starts uploadImage on a worker thread, and the upload callback ends in
 * WHAT_SUCCESS or WHAT_FAILED. A broadcast receiver registered in onCreate keeps the shown bean in
 * step with edits made on other screens.
 */
package com.zalviro.sns.f;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.zalviro.sns.R;
import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.activity.ChoosePicqualityctivity;
import com.zalviro.sns.activity.DingYueListActivity;
import com.zalviro.sns.activity.GuanZhuOrFansListActivity;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyExperienceActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.SettingSharedActivity;
import com.zalviro.sns.activity.SettingsActivity;
import com.zalviro.sns.activity.ShouCangListActivity;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.Utils;
import com.zalviro.sns.activity.bean.LoginBean;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.a.service.LoginService;
import com.zalviro.sns.a.service.PostsService;
import com.zalviro.sns.a.service.UserService;
import com.zalviro.sns.a.service.YpYunUploadService;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.dialog.ProgressDialog;
import com.zalviro.lib.widget.pulltorefreshview.PullToRefreshView;
import com.zalviro.sns.listener.OnRefreshListener;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.LogUtil;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.upload.upyun.UpYunException;
import com.zalviro.sns.u.imageutils.upload.Uploader;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.v.SharedPopWindow;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPanelFragment extends BaseFragment implements OnClickListener,
		Iuioprationlistener {
	private static final String TAG = "UserInfoCenterFragment";
	@ViewInject(R.id.photo)
	private ImageView ivPhoto;
	@ViewInject(R.id.tvGz)
	private TextView tvGz;
	@ViewInject(R.id.tvFans)
	private TextView tvFans;
	@ViewInject(R.id.tvTz)
	private TextView tvTz;
	@ViewInject(R.id.tvTalent)
	private TextView tvTalent;
	@ViewInject(R.id.tvNickName)
	private TextView tvNickName;
	@ViewInject(R.id.tvTalentLevel)
	private TextView tvLevel;
	@ViewInject(R.id.iv_talentLevel)
	private ImageView ivDr;
	@ViewInject(R.id.tvMyExperience)
	private TextView tvExperience;
	@ViewInject(R.id.pull_scorll_view)
	private PullToRefreshView pullView;

	public static final String IS_PLUS = "is_plus";

	/**
	 * ViewUtils.inject in onCreateView binds this method to the listed ids, and the switch then
	 * dispatches on getId(); a case label alone does not wire a view, so a view only reaches its
	 * case when its id is in this list.
	 */
	@OnClick({ 2131362242, 2131362365, 2131362347, 2131362348, 2131362037,
			2131362346, 2131362359, 2131362242, 2131362356, 2131362344,
			2131361825, 2131362362, 2131362368, 2131362267, 2131362352,
			2131362349, 2131362346 })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_black:
			// The static flag set by the list screen decides whether the host activity reports
			// RESULT_OK to whoever started it before it closes.
			if (ShouCangListFragment.isUpdateData) {
				getActivity().setResult(Activity.RESULT_OK);
			}
			getActivity().finish();
			break;
		case R.id.myPanel_share:
			// Sharing waits until a profile has loaded; the profile's uid travels in the post
			// bean's tid field.
			if (bean != null) {
				PostBean postBean = new PostBean();
				postBean.setTid(uid);
				SharedPopWindow window = new SharedPopWindow(getActivity(),
						postBean, SharedPopWindow.Tagtype.USERCENTER);
				window.showPopupWindow(myPanel_share);
			}
			break;

		case R.id.iv_toMyCenter:
		case R.id.tvTz:
			baseActivity.startPreActivity(MyProfileActivity.createIntent(
					appContext, uid));
			break;
		case R.id.tvGz:

			// The tap time is recorded after every tap, whether or not the list opened, so
			// IsFastClick always compares against the previous tap.
			if (!ViewUtil.IsFastClick(gzOnclickTime, 2000)) {
				baseActivity.startPreActivity(GuanZhuOrFansListActivity
						.createIntent(getActivity(), uid, 1, isWho));
			}
			gzOnclickTime = System.currentTimeMillis();
			break;
		case R.id.tvFans:
			baseActivity.startPreActivity(GuanZhuOrFansListActivity
					.createIntent(getActivity(), uid, 2, isWho));
			break;
		case R.id.rl_signIn:
			if (!ViewUtil.IsFastClick(siginOnclickTime, 1000)) {
				// The result arrives in sucess as ACTION_SIGN_IN, or in fault with a "400:"
				// message when already signed in; both dialogs reset siginOnclickTime to 0 so the
				// next tap is not filtered.
				userService.signIn(0, tokenkey);
			}
			siginOnclickTime = System.currentTimeMillis();
			break;
		case R.id.rl_myExper:

			// 友盟统计：点击我的经验的次数
			umeng_index++;

			// umeng_index starts at 1 and is incremented before sending, so the first tap reports
			// "2", the second "3", and so on.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("msg", "" + umeng_index);
			MobclickAgent.onEvent(getActivity(), "myEx", map);

			// 我的经验按钮的点击
			if (bean != null) {
				// The experience screen opens only for a loaded profile whose level and next level
				// are both non-zero.
				if (bean.getLevel() != 0 && bean.getNextlevel() != 0) {
					baseActivity.startPreActivity(MyExperienceActivity
							.createIntent(baseActivity, bean));
				}
			}
			break;
		case R.id.tvDy:
			baseActivity.startPreActivity(DingYueListActivity.createCommandIntent(
					getActivity(), uid, 12, isWho, ""));
			break;
		case R.id.tvSc:
			if (bean != null) {
				baseActivity.startPreActivity(ShouCangListActivity
						.createIntent(getActivity()));
			}

			break;
		case R.id.rl_choose_quality:
			baseActivity.startPreActivity(ChoosePicqualityctivity.class);
			break;
		case R.id.rl_setting:
			// Before a profile loads, the settings screen receives false for "ischange".
			if (bean != null) {
				baseActivity.startPreActivity(new Intent(
						getActivity(), SettingsActivity.class).putExtra("ischange", bean.isAlterpwd()));
			} else {
				baseActivity.startPreActivity(new Intent(
						getActivity(), SettingsActivity.class).putExtra("ischange", false));
			}
			break;
		case R.id.rl_tellfriend:
			baseActivity
					.startActivityMethod(SettingSharedActivity.class);
			break;
		default:
			break;
		}
	}

	// 取消和进行关注好友
	private void showDiaologForgzUser(boolean iscannelGuan) {
		// Confirming a cancellation sends act 2; following sends act 1 at once without any dialog.
		int act;
		if (iscannelGuan) {
			act = 2;
		} else {
			act = 1;
		}
		if (!iscannelGuan) {
			postsService.friendOrNot(act, uid, tokenkey);
		} else {
			View dialog_view = getActivity().getLayoutInflater().inflate(
					R.layout.gz_dialog, null);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			dialog_view.setLayoutParams(params);// 给布局设置设置布局参数

			final ViewDialog alertDialog = new ViewDialog(getActivity(),
					R.style.my_dialog_style, dialog_view);

			TextView dialog_text_name = (TextView) dialog_view
					.findViewById(R.id.dialog_text_name);
			alertDialog.show();
			dialog_text_name.setText("是否取消关注此用户");
			// 设置窗口的大小
			WindowManager.LayoutParams lp = alertDialog.getWindow()
					.getAttributes();
			// screenWith is set in onCreateView; on a 1080 px wide screen the dialog is (int)(1080
			// / 1.7) = 635 px wide.
			lp.width = (int) (screenWith / 1.7);
			alertDialog.getWindow().setAttributes(lp);
			final Button dialog_confirm_btn = (Button) dialog_view
					.findViewById(R.id.dialog_confirm_btn);
			final Button dialog_cancel_btn = (Button) dialog_view
					.findViewById(R.id.dialog_cancel_btn);
			dialog_cancel_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			// act is assigned in two branches, so it is not effectively final; this final copy is
			// what lets the anonymous listener capture it.
			final int friendAct = act;
			dialog_confirm_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					postsService.friendOrNot(friendAct, uid, tokenkey);
					alertDialog.dismiss();
				}
			});
		}
	}

	// 更改头像
	public void onActivityResult(Intent intent) {
		// This overload takes only an Intent, so it is not the framework's result callback; it is
		// called with an intent carrying the picked file path, and updatePhotoRecevier forwards to
		// it.
		imageStr = intent.getStringExtra("picFile");
		// A null or empty path skips the upload. The path stays in imageStr because uploadImage
		// reads it later, after loginService answers with ACTION_GET_UPYUNIMAG.
		if (!"".equals(imageStr) && imageStr != null) {
			if (!getActivity().isFinishing())
				ProgressDialog.showProgress(getActivity(), null);
			loginService.upYunImage(tokenkey);
		}
	}

	/**
	 * Sends act 2 when isFriend is true and act 1 otherwise; the reply comes back through sucess
	 * as PostsService.FRIEND.
	 */
	public class GunzhuClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			int act = 1;
			if (isFriend) {
				act = 2;
			}
			postsService.friendOrNot(act, uid, tokenkey);
		}
	}

	private UserService userService;
	private UserService userServiceSignIn;
	private boolean isFriend;
	private LoginService loginService;
	public int uid;
	private BaseActivity baseActivity;
	private MyProfileBean bean;

	/**
	 * A uid of 0 means the logged-in user; doSearch replaces it with the stored "uId".
	 */
	public static MyPanelFragment newInstance(int uid) {
		MyPanelFragment frg = new MyPanelFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("uid", uid);
		frg.setArguments(bundle);
		return frg;
	}

	// 这里进行区别进入我的空间是从我的收藏进入还是底部导航栏进入
	public static MyPanelFragment newInstance(int uid, boolean isFromShouChang) {
		MyPanelFragment frg = new MyPanelFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("uid", uid);
		bundle.putBoolean("isFromShouChang", isFromShouChang);
		frg.setArguments(bundle);
		return frg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a BaseActivity. userService is not built until onActivityCreated, so
		// doSearch must not run before that.
		baseActivity = (BaseActivity) getActivity();
		postsService = new PostsService(this, getActivity());
		loginService = new LoginService(this, getActivity());
		ypYunUploadService = new YpYunUploadService(this, getActivity());
		// With no stored token, requests are sent with an empty key.
		tokenkey = appContext.getPreference().getString("toKen", "");
		uid = getArguments().getInt("uid", 0);

		// 注册
		IntentFilter filter = new IntentFilter();
		filter.addAction("COM.MYPROFILE.UPDATE.ACTION");
		getActivity().registerReceiver(myProfileUpdateRecevier, filter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(appContext).inflate(
				R.layout.my_panel_fragment, null);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(getActivity(), 520));
		// Injection must run before the annotated fields are used, starting with pullView and the
		// sign-in views just below.
		ViewUtils.inject(this, view);

		// 底部导航栏“我”的标签
		tvMime = (TextView) getActivity().findViewById(R.id.tv_mime_tab);

		pullView.setBackgroundColor(getResources()
				.getColor(R.color.huisef8f8f8));
		// Pull-to-refresh runs doSearch; every service callback calls refreshComplete to stop the
		// indicator.
		pullView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				doSearch();
			}
		});
		empty = getActivity().findViewById(R.id.tv_null);
		DisplayMetrics displayMetrics = ViewUtil.getDisplayMetrics(appContext);
		screenWith = displayMetrics.widthPixels;

		// The static sign-in state picks which of the two views shows; a successful sign-in or a
		// "400:" fault swaps them later.
		iv_regist.setVisibility(HomeActivity.isSignedIn ? View.GONE
				: View.VISIBLE);
		tvSignIn.setVisibility(HomeActivity.isSignedIn ? View.VISIBLE
				: View.GONE);

		return view;
	}

	private TextView btn;
	private View empty;

	/**
	 * The empty hint appears only when the host is HomeActivity, tab 3 is selected, and a loaded
	 * profile has zero threads; it hides again after 1500 ms.
	 */
	public void setEmptyText() {
		if (getActivity() instanceof HomeActivity) {
			HomeActivity activity = (HomeActivity) getActivity();
			if (empty != null) {
				if ((bean == null || bean.getThreads() > 0)
						|| 3 != activity.getSelectedTab() ) {
					empty.setVisibility(View.GONE);
				} else {
					empty.setVisibility(View.VISIBLE);
					hideViewDelay();
				}
			}
		}
	}

	private void hideViewDelay() {

		// Posted on the fragment's handler so the hint disappears 1500 ms later on the main
		// thread.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				empty.setVisibility(View.GONE);
			}
		}, 1500);
	}

	private int screenWith;

	/**
	 * Cached counts apply when this is the logged-in user's panel (uid 0 or equal to the stored
	 * "uId") or when it was not opened with isFromShouChang; a count of 0 leaves the text
	 * unchanged.
	 */
	public void refreshUI() {
		SharedPreferences spf = appContext.getPreference();

		if (uid == 0 || uid == spf.getInt("uId", 0)
				|| !getArguments().getBoolean("isFromShouChang")) {

			int guanZhuCount = spf.getInt("guanZhuCount", 0);
			spf.getInt("favCount", 0);
			spf.getInt("dingYueCount", 0);

			if (guanZhuCount > 0) {
				if (tvGz != null)
					tvGz.setText(Html.fromHtml(getResources().getString(
							R.string.label_gz, guanZhuCount)));
			}

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 查看其他用户或从收藏进入时隐藏标题栏
		boolean isFromShouChang = getArguments().getBoolean("isFromShouChang");
		// Example: uid 0 gives isWho 1 and keeps the action bar unless opened with
		// isFromShouChang; any other user's uid always hides it and sets isWho 2.
		if (uid == 0 || uid == appContext.getPreference().getInt("uId", 0)) {
			if (getArguments().getBoolean("isFromShouChang")) {
				getSupportActionBar().hide();
			}
			isWho = 1;
		} else {
			getSupportActionBar().hide();
			isWho = 2;
		}
		userService = new UserService(this, getActivity());
		userServiceSignIn = new UserService(this, getActivity());

		// bean is a fragment field, so when the view is recreated a loaded profile is drawn again
		// without a network request.
		if (bean == null)
			doSearch();
		else
			showMyprofile(bean);

	}

	private YpYunUploadService ypYunUploadService;
	private String imageStr;
	private TextView tvMime;

	/**
	 * 更改收藏的数量
	 * 
	 * @param isPlus
	 *            是加1还是减一
	 */
	public void updateShouCangSize(boolean isPlus) {
		int size = bean.getTfavtimes();
		if (isPlus) {
			size += 1;
		} else {
			if (size > 0)
				size -= 1;
		}

		if (size < 0) {
			size = 0;
		}
		LogUtil.d("test", "size:" + size);
		bean.setTfavtimes(size);
	}

	/**
	 * Runs the upload on a new thread to keep network work off the main thread; the service passed
	 * in is the one that reports ACTION_CALLBACK_MYPHOTO back to sucess, fault or cancel.
	 */
	private void uploadImage(final YoupaiyunBean youpaiyunBean) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Uploader.upload(ypYunUploadService,
							youpaiyunBean.getPolicy(),
							youpaiyunBean.getSignature(),
							youpaiyunBean.getBucket(), imageStr, 1,
							youpaiyunBean.getTid(), 123, tokenkey);
				} catch (UpYunException e) {
					// This thread has no looper: the failure toast and closing the dialog go
					// through the handler.
					handler.sendEmptyMessage(WHAT_FAILED);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 请求服务器得到数据
	 */
	public void doSearch() {
		if (uid == 0)
			uid = YnApplication.getApplication().getPreference().getInt("uId",
					0);
		if (Utils.isNetworkAvailable(getActivity())) {
			// The reply arrives in sucess as ACTION_GET_USERINFO.
			userService.getUserInfo(uid, tokenkey);
		} else {
			MyProfileBean profileBean = (MyProfileBean) getBaseActivity()
					.getCacheObject("UserInfoCenterFragment");
			if (profileBean != null)
				showMyprofile(profileBean);
		}

	}

	/**
	 * An empty face or nickname keeps the previous image or text, while the counts are always
	 * rewritten.
	 */
	private void showMyprofile(MyProfileBean bean) {
		if (!TextUtils.isEmpty(bean.getFace()))
			ImageLoaderUtil.DisplayRoundImage(bean.getFace(), ivPhoto);
		ivPhoto.setBackgroundResource(R.drawable.custom_circle_image);
		if (!TextUtils.isEmpty(bean.getNickname()))
			tvNickName.setText(bean.getNickname());
		tvTz.setText(Html.fromHtml(getResources().getString(R.string.label_tz,
				bean.getThreads())));
		tvFans.setText(Html.fromHtml(getResources().getString(
				R.string.label_fans, bean.getFans())));
		tvGz.setText(Html.fromHtml(getResources().getString(R.string.label_gz,
				bean.getFriends())));
		// The badge hides only when both talent level and vip are 0. A vip of 1 shows the admin
		// icon; otherwise the level picks the drawable's level (talent 3, vip 0 gives a visible
		// badge at level 3).
		ivDr.setVisibility(bean.getTalent_level() == 0 && bean.getVip() == 0 ? View.GONE
				: View.VISIBLE);
		int talentLevel = bean.getTalent_level();
		if (bean.getVip() == 1) {
			ivDr.setImageResource(R.drawable.icon_admin_vip);
		} else {
			ivDr.setImageLevel(talentLevel);
		}
		// Level 5 shows as "Lv5", and an integral of 120 shows as "120分" below.
		tvLevel.setText("Lv" + bean.getLevel());
		if (talentLevel > 0)
			tvTalent.setText(bean.getTalent());
		tvTalent.setVisibility(talentLevel > 0 ? View.VISIBLE : View.GONE);
		tvExperience.setText(bean.getIntegral() + "分");


		// 只有在“我”页面时，该用户没有帖子则短暂显示空提示
		if (empty != null) {
			if (3 == ((HomeActivity)getActivity()).getSelectedTab()) {
				if (bean.getThreads() > 0) {
					empty.setVisibility(View.GONE);
				} else {
					empty.setVisibility(View.VISIBLE);
					hideViewDelay();
				}
			}
		}

	}

	@Override
	public void onActionItemSelected(ActionBar actionBar, View itemView,
			int itemId) {
		super.onActionItemSelected(actionBar, itemView, itemId);
		switch (itemId) {
		// The right-hand action bar item opens settings.
		case R.id.frame_actionbar_right_container:
			baseActivity.startPreActivity(SettingsActivity.class);
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// 显示介绍
		if (!appContext.getPreference().getBoolean("my_panel_guide", false)) {
			showDialogForGuide();
		}
	}

	/**
	 * jf is the experience gained from signing in, parsed in handleMessage and inserted into the
	 * dialog text.
	 */
	private void showDialog(int jf) {
		View dialog_view = getActivity().getLayoutInflater().inflate(
				R.layout.my_sign_dialog, null);

		TextView textVie = (TextView) dialog_view.findViewById(R.id.textView1);
		final ViewDialog alertDialog = new ViewDialog(getActivity(),
				R.style.FullScreenDialog, dialog_view);

		textVie.setText(getResources().getString(R.string.my_exp_today_dialog,
				jf));
		alertDialog.show();

		WindowManager window = getActivity().getWindowManager();

		Button dialog_confirm_btn = (Button) dialog_view
				.findViewById(R.id.dialog_confirm_btn);

		dialog_confirm_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the tap time lets the next sign-in tap through the 1000 ms filter at
				// once.
				siginOnclickTime = 0;
				alertDialog.dismiss();
			}
		});
	}

	private long siginOnclickTime;
	private long gzOnclickTime;

	/**
	 * Shown when the server answers a sign-in with "400:", which this code treats as already
	 * signed in.
	 */
	private void showDialogForSignIn() {
		final Dialog dialog = new Dialog(baseActivity, R.style.customDialog);
		View view = LayoutInflater.from(baseActivity).inflate(
				R.layout.dialog_show_signin, null);
		view.findViewById(R.id.tv_know).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						siginOnclickTime = 0;
						dialog.cancel();
					}
				});
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public void cancel(int action, Object object) {
		// Every request ends here or in sucess or fault, so each path stops the refresh indicator
		// first, whichever request finished.
		pullView.refreshComplete();
		switch (action) {
		case YpYunUploadService.ACTION_CALLBACK_MYPHOTO:
			// A cancelled avatar upload takes the failure path, which shows a toast and dismisses
			// the progress dialog.
			handler.sendEmptyMessage(WHAT_FAILED);
			break;
		default:
			break;
		}
	}

	@Override
	public void sucess(int action, Object objece, Object... params) {
		pullView.refreshComplete();
		switch (action) {
		// The server's updated post bean goes out in two broadcasts so other screens can refresh
		// their follow state.
		case PostsService.FRIEND:
			PostBean postBean = (PostBean) objece;
			Intent intent = new Intent(
					"com.zalviro.sns.receiver.action.update.post.data");
			intent.putExtra("postBean", postBean);
			intent.putExtra("update_guanZhu", true);
			getActivity().sendBroadcast(intent);
			Intent intent3 = new Intent(
					"com.zalviro.sns.receiver.action.update.guanzhu.data");
			intent3.putExtra("postBean", postBean);
			getActivity().sendBroadcast(intent3);

			break;
		// Second step of the avatar change: with the upload policy, signature and bucket in hand,
		// the file upload starts.
		case LoginService.ACTION_GET_UPYUNIMAG:
			YoupaiyunBean youpaiyunBean = (YoupaiyunBean) objece;
			uploadImage(youpaiyunBean);
			break;
		case YpYunUploadService.ACTION_CALLBACK_MYPHOTO: {
			LoginBean bean = new LoginBean();
			bean = (LoginBean) objece;
			try {
				// Clearing the cached images for both URLs makes the loader fetch the new avatar
				// instead of the stale one; a failure here is logged and the flow continues.
				ImageLoaderUtil.clearCacheWithUrl(bean.getFace());
				ImageLoaderUtil.clearCacheWithUrl(bean.getMinface());
			} catch (Exception e) {
				LogUtil.d(tag, "删除失败，本地文件不存在");
			}
			SharedPreferences spf = appContext.getPreference();
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("minface", bean.getMinface());
			editor.commit();
			// The 1000 ms delay comes before WHAT_SUCCESS reloads the face image.
			handler.sendEmptyMessageDelayed(WHAT_SUCCESS, 1000);
			break;
		}
		case UserService.ACTION_SIGN_IN:
			// The raw sign-in response is passed as message 2901, so JSON parsing and view changes
			// happen in handleMessage.
			Message message = Message.obtain();
			message.obj = objece;
			message.what = 2901;
			handler.sendMessage(message);
			break;
		case UserService.ACTION_GET_USERINFO:
			pullView.refreshComplete();
			MyProfileBean profileBean = (MyProfileBean) objece;
			if (profileBean != null) {
				// 将该用户最新的信息进行存储
				if (isWho == 1) {
					getBaseActivity().putCacheData(
							"UserInfoCenterFragment", profileBean);
					SharedPreferences spf = appContext.getPreference();
					SharedPreferences.Editor editor = spf.edit();
					editor.putInt("guanZhuCount", profileBean.getFriends());
					editor.putInt("favCount", profileBean.getTfavtimes());
					editor.putInt("dingYueCount", profileBean.getPinTags());
					editor.commit();
				}
				this.bean = profileBean;
				showMyprofile(profileBean);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void fault(int action, Exception exception, Object... params) {
		pullView.refreshComplete();
		if (exception.getMessage().contains("401:")) {
			handler.sendEmptyMessage(401);
		} else {
			if (exception.getMessage().contains("500:")) {
				handler.sendEmptyMessage(500);
			}
			switch (action) {
			case YpYunUploadService.ACTION_CALLBACK_MYPHOTO:
				handler.sendEmptyMessage(WHAT_FAILED);
				break;
			case UserService.ACTION_SIGN_IN:
				// A "400:" message for sign-in is handled like success: the signed-in view shows,
				// the tab icon is redrawn, and a dialog explains.
				if (exception.getMessage().contains("400:")) {

					tvSignIn.setVisibility(View.VISIBLE);
					iv_regist.setVisibility(View.GONE);

					setMyDrawable();

					showDialogForSignIn();
					// 表示已经签到，显示已经签到，更改签到的布局

				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		// WHAT_SUCCESS (0), WHAT_FAILED (1), 2901, 401 and 500 share one message space, so a new
		// code must not reuse any of them.
		switch (msg.what) {
		case 2901:
			String resultStr;
			try {
				// The "result" field is itself a JSON string holding "experience": for
				// {"result":"{\"experience\":5}"}, jf is 5. Malformed JSON is only logged and
				// leaves the views unchanged.
				JSONObject jsonObject = new JSONObject((String) msg.obj);
				resultStr = jsonObject.optString("result");
				int jf = new JSONObject(resultStr).optInt("experience");
				showDialog(jf);
				iv_regist.setVisibility(View.GONE);
				tvSignIn.setVisibility(View.VISIBLE);

				setMyDrawable();

			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case WHAT_SUCCESS:
			// Uses the profile field bean, not the LoginBean from the upload callback, and clears
			// its face URL again before reloading the image.
			ImageLoaderUtil.clearCacheWithUrl(bean.getFace());
			if (!TextUtils.isEmpty(bean.getFace()))
				ImageLoaderUtil.DisplayRoundImage(bean.getFace(), ivPhoto);
			// Clearing the path ends the avatar flow, so the next onActivityResult starts a new
			// one.
			imageStr = "";
			ProgressDialog.dismissProgress();
			break;
		case WHAT_FAILED:
			ViewUtil.toast(getActivity(), R.string.edit_photo_failed);
			ProgressDialog.dismissProgress();
			break;
		case 401:
			startActivity(LoginRegisterActivity.getIntent(getActivity(), 1));
			break;
		case 500:
			ViewUtil.toast(getActivity(),
					getResources().getString(R.string.app_no_netconnct));
			break;
		default:
			break;
		}
		// Every message, handled here or not, is also passed to the base fragment, whose result is
		// returned.
		return super.handleMessage(msg);
	}

	private void setMyDrawable() {
		Drawable iconMine = getResources().getDrawable(
				R.drawable.icon_mainnav_mine);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; without bounds the icon would not show. The icon is placed above the
		// tab text.
		iconMine.setBounds(0, 0, iconMine.getMinimumWidth(),
				iconMine.getMinimumHeight());

		tvMime.setCompoundDrawables(null, iconMine, null, null);
	}

	private void showDialogForGuide() {
		View dialog_view = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_mypanel_guide1, null);

		final ViewDialog alertDialog = new ViewDialog(getActivity(),
				R.style.my_guidedialog_style, dialog_view);

		dialog_view.findViewById(R.id.rl_mypanel_guide1).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						showDialogForGuide2();
						alertDialog.dismiss();
					}
				});
		// Dismissing the first guide by touching outside it does not store the flag, so the guide
		// shows again on the next onStart.
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setCancelable(true);
		alertDialog.show();
	}

	private void showDialogForGuide2() {
		View dialog_view = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_mypanel_guide2, null);

		final ViewDialog alertDialog = new ViewDialog(getActivity(),
				R.style.my_guidedialog_style, dialog_view);

		dialog_view.findViewById(R.id.rl_mypanel_guide1).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Storing the flag here, and only here, ends the guide for good.
						appContext.getPreference().edit()
								.putBoolean("my_panel_guide", true).commit();
						alertDialog.dismiss();
					}
				});
		alertDialog.show();
	}

	private BroadcastReceiver myProfileUpdateRecevier = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// dy_status 1 adds one to pinTags and 2 subtracts one; any other value leaves it
			// unchanged. Example: 4 with status 2 stores 3 as "dingYueCount". A bean must already
			// be loaded.
			if (intent.getAction().equals("COM.MYPROFILE.UPDATE.ACTION")) {
				boolean update_gz = intent.getBooleanExtra(
						"update_gz", false);
				int dy_status = intent.getIntExtra("dy_status",
						0);

				MyProfileBean temp = (MyProfileBean) intent
						.getSerializableExtra("update");

				// 将该用户操作订阅的信息保存到该用户身上去
				if (dy_status == 1) {
					bean.setPinTags(bean.getPinTags() + 1);
				} else if (dy_status == 2) {
					bean.setPinTags(bean.getPinTags() - 1);
				}

				YnApplication.getApplication().getPreference().edit()
						.putInt("dingYueCount", bean.getPinTags()).commit();

				// Only the follow count is copied into bean. When a temp profile arrives it is
				// displayed but does not replace bean.
				if (update_gz && temp != null) {
					bean.setFriends(temp.getFriends());
				}

				if (temp != null) {
					showMyprofile(temp);
				} else {
					showMyprofile(bean);
				}
			}
		}
	};

	private BroadcastReceiver updatePhotoRecevier = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Forwards the intent so the same avatar upload chain runs as for a picked image.
			onActivityResult(intent);
		}
	};
	private PostsService postsService;
	private onSetParentFragmentShowType showtype;
	/**
	 * Defaults to the own profile (1) until onActivityCreated compares uid with the stored "uId".
	 */
	private int isWho = 1;
	private String tokenkey = "";
	public static final int WHAT_SUCCESS = 0;
	public static final int WHAT_FAILED = 1;

	public final String DY_UPDATE_DATA_TYPE = "DY_UPDATE_DATA";

	@ViewInject(R.id.myPanel_share)
	private ImageView myPanel_share;
	@ViewInject(R.id.rl_signIn)
	private RelativeLayout rl_signIn;
	@ViewInject(R.id.rl_choose_quality)
	private RelativeLayout rl_choose_quality;
	@ViewInject(R.id.iv_regist)
	private ImageView iv_regist;
	@ViewInject(R.id.tvSignIn)
	private TextView tvSignIn;
	private int siginAct = 2;

	/**
	 * The parent supplies this listener through setShowtype.
	 */
	public interface onSetParentFragmentShowType { // 自定义一个事件监听接口
		public void onSetAdapter(int postionTell);
	}

	int index;

	public static final int NT_QUERY_MYPROFILE = 2012;

	// 统计点击条数
	int umeng_index = 1;

	/**
	 * 对监听器进行赋值
	 * 
	 * @param showtype
	 */
	public void setShowtype(onSetParentFragmentShowType showtype) {
		this.showtype = showtype;
	}

	public onSetParentFragmentShowType getShowtype() {
		return showtype;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the catch logs it so teardown does not crash.
		try {
			getActivity().unregisterReceiver(myProfileUpdateRecevier);
			getActivity().unregisterReceiver(updatePhotoRecevier);
		} catch (Exception e) {
			LogUtil.d(tag, "广播没有注册");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The profile is fetched again on every resume, so counts changed on other screens show on
		// return; the page start pairs with the page end in onPause.
		doSearch();
		MobclickAgent.onPageStart("我"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我"); // 统计页面

	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		// Only the change to visible reaches the base class; hiding the fragment is not passed on.
		if (!hidden) {
			super.onHiddenChanged(hidden);
		}
	}
}

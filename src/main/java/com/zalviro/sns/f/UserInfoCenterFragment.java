/*
 * Shows a user's profile as two vertically swiped pages: avatar, name, level, talent badge and
 * counters on one, signature and city on the other, with a dot indicator below. A uid argument
 * decides the mode: isWho 1 is the viewer's own profile (settings, avatar upload, local cache) and
 * isWho 2 is another user's (follow button). The profile is fetched through UserService, or taken
 * from the activity cache when offline, and every result comes back through sucess, fault or
 * cancel. Avatar upload is a chain: a broadcast carrying "picFile" reaches onActivityResult, which
 * asks LoginService for upload data; sucess then runs Uploader.upload on a private HandlerThread,
 * and the final callback posts code 0 or 1 to handler so handleMessage redraws the avatar or shows
 * an error.
 */
package com.zalviro.sns.f;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.view.ViewPager.PageTransformer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.a.ActionBarActivity;
import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.activity.DingYueListActivity;
import com.zalviro.sns.activity.GuanZhuOrFansListActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyUserInfoEditActivity;
import com.zalviro.sns.activity.ShouCangListActivity;
import com.zalviro.sns.activity.ShowphotoActivity;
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
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.LogUtil;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.upload.upyun.UpYunException;
import com.zalviro.sns.u.imageutils.upload.Uploader;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.ChildViewPager;
import com.zalviro.sns.view.ColorAnimationView;
import com.zalviro.sns.view.PagerAdapterBase;

import java.util.ArrayList;
import java.util.List;

public class UserInfoCenterFragment extends BaseFragment implements
		OnClickListener, Iuioprationlistener {
	/**
	 * Callback hook stored in showtype through its getter and setter; onSetAdapter receives an int
	 * chosen by the caller.
	 */
	public interface onSetParentFragmentShowType {
		void onSetAdapter(int adapterType);
	};

	private final static String TAG = "UserInfoCenterFragment";
	public final static int NT_QUERY_MYPROFILE = 2012;

	/**
	 * Message codes that handleMessage tests as case 0 and case 1.
	 */
	public final static int WHAT_SUCCESS = 0;
	public final static int WHAT_FAILED = 1;
	private ImageView tvGuanZhu;// 关注选择按钮
	private ImageView ivPhoto;// 头像
	private TextView tvNickName;// 昵称

	private TextView setting_ib;

	@ViewInject(R.id.tvThreads)
	private TextView tvThreads;// 互动

	private ImageView iv_sexual;// 性别
	private TextView tvGz;

	private TextView tvFans;
	private TextView tvLikes;

	/**
	 * Read only by GunzhuClick, where true makes the follow request an unfollow (act 2).
	 */
	private boolean isFriend;// 是否为关注好友
	public int uid;

	private PostsService postsService;

	private MyProfileBean bean;

	private int screenWith;

	private BaseActivity baseActivity;

	private int threads;// 互动数
	/**
	 * 1 means the viewer's own profile, 2 means someone else's; onCreate sets it before any view
	 * is built.
	 */
	private int isWho = 1;// 默认为1
	private TextView btn;

	// 图片地址
	private String imageStr;

	/**
	 * Session token read from preferences in onCreate and passed with every service request.
	 */
	private String tokenkey = "";

	private String level;

	private LoginService loginService;
	private YpYunUploadService ypYunUploadService;
	@ViewInject(R.id.cav_view)
	private ColorAnimationView colorAnimationView;
	@ViewInject(R.id.pager)
	private ChildViewPager pager;
	@ViewInject(R.id.verPagePoint)
	private LinearLayout verPagePoint;
	@ViewInject(R.id.userinfo_content_fl)
	private FrameLayout userinfo_content_fl;
	private VerticalFragementPagerAdapter mAdapter;

	private ActionBar actionBar;

	private TextView tvLevel;// 等级

	private TextView tvTalent;// 达人身份

	private ImageView iv_talentLevel;// 达人等级

	private TextView tvSign;

	private TextView tvAddress;
	/**
	 * The two page views that the pager adapter hands out; index 0 is view1 and index 1 is view2.
	 */
	private List<View> pagersData = new ArrayList<View>();
	View view1, view2;
	Animation animation;

	// new一个Fragment的对象并且传递uid给他
	public static UserInfoCenterFragment newInstance(int uid) {
		UserInfoCenterFragment frg = new UserInfoCenterFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("uid", uid);
		frg.setArguments(bundle);

		return frg;
	}

	// 从收藏页面跳转过来
	public static UserInfoCenterFragment newInstance(int uid,
			boolean isFromShouChang) {
		UserInfoCenterFragment frg = new UserInfoCenterFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("uid", uid);
		bundle.putBoolean("isFromShouChang", isFromShouChang);
		frg.setArguments(bundle);
		return frg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseActivity = (BaseActivity) getActivity();
		postsService = new PostsService(this, getActivity());
		loginService = new LoginService(this, getActivity());
		ypYunUploadService = new YpYunUploadService(this, getActivity());
		tokenkey = appContext.getPreference().getString("toKen", "");
		uid = getArguments().getInt("uid", 0);
		// A nonzero uid that differs from the stored "uId" is another user's profile; for example
		// uid 57 with stored uId 12 gives isWho 2. A uid of 0 or the viewer's own id leaves isWho
		// at 1.
		if (uid != 0 && uid != appContext.getPreference().getInt("uId", 0)) {
			isWho = 2;
		} else {
			boolean isFromShouChang = getArguments().getBoolean("isFromShouChang");
			if (isFromShouChang) {
				isWho = 1;
			}
		}
		IntentFilter filter = new IntentFilter();

		filter.addAction("COM.MYPROFILE.UPDATE.PHOTO.ACTION");

		getActivity().registerReceiver(updatePhotoRecevier, filter);

		// Only the own-profile mode listens for profile edits and owns the upload thread, so
		// uploadImage relies on threadHandler existing only when isWho is 1.
		if (isWho == 1) {
			// The same filter object is reused, so this receiver is registered with both the photo
			// action and the profile action.
			filter.addAction("COM.MYPROFILE.UPDATE.ACTION");
			getActivity().registerReceiver(myProfileUpdateRecevier, filter);
			// 独立的线程用于操作上传的数据
			// 开启线程
			handlerThread = new HandlerThread(tag);
			handlerThread.start();
			// Uploads run on this thread's looper so the network call does not block the UI
			// thread.
			threadHandler = new Handler(handlerThread.getLooper());
		}
	}

	HandlerThread handlerThread;
	Handler threadHandler;

	// 用户信息更新广播
	private BroadcastReceiver myProfileUpdateRecevier = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A profile sent in the "update" extra is drawn directly; without it the last loaded
			// bean is redrawn, which needs bean to be non-null.
			MyProfileBean temp = (MyProfileBean) intent.getSerializableExtra("update");
			if (temp != null) {
				showMyprofile(temp);
			} else {
				showMyprofile(bean);
			}
		}
	};

	// 用户图片头像更新广播
	private BroadcastReceiver updatePhotoRecevier = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Forwards the broadcast's intent so its "picFile" extra starts the upload chain.
			onActivityResult(intent);

		}
	};
	private int index;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(appContext).inflate(
				R.layout.user_info_frament_update, null);
		// xUtils fills the @ViewInject fields (pager, verPagePoint, tvThreads and the rest) from
		// this view; initView reads pager and verPagePoint, so it has to run after this call.
		ViewUtils.inject(this, view);
		initView(view);
		return view;
	}

	private void initView(View view) {

		actionBar = getSupportActionBar();
		baseActivity.setActionbarVisible(true);
		btn = (TextView) view.findViewById(R.id.btn);
		// Both pages are inflated separately and later added to the pager by the adapter, so their
		// child views are looked up on view1 and view2, not on the root view.
		view1 = LayoutInflater.from(baseActivity).inflate(
				R.layout.user_info_frament1, null);
		iv_talentLevel = (ImageView) view1.findViewById(R.id.imageView1);
		ivPhoto = (ImageView) view1.findViewById(R.id.photo);
		tvLevel = (TextView) view1.findViewById(R.id.tvTalentLevel);
		tvTalent = (TextView) view1.findViewById(R.id.tvTalent);

		tvNickName = (TextView) view1.findViewById(R.id.tvNickName);
		tvGuanZhu = (ImageView) view1.findViewById(R.id.guanzhu_textview);

		// 设置
		setting_ib = (TextView) view1.findViewById(R.id.iv_setting);

		iv_sexual = (ImageView) view1.findViewById(R.id.iv_sexual);

		tvGz = (TextView) view1.findViewById(R.id.tvGz);
		tvFans = (TextView) view1.findViewById(R.id.tvFans);
		tvLikes = (TextView) view1.findViewById(R.id.tvLikes);

		view2 = LayoutInflater.from(baseActivity).inflate(
				R.layout.user_info_frament2, null);

		tvSign = (TextView) view2.findViewById(R.id.tvSign);

		tvAddress = (TextView) view2.findViewById(R.id.tvAddress);

		pagersData.add(view1);
		pagersData.add(view2);
		mAdapter = new VerticalFragementPagerAdapter();
		pager.setAdapter(mAdapter);
		// The dots have to exist before setCurPosition(0) can mark the first one as current.
		addCurImageView(pagersData.size());
		setCurPosition(0);
		setting_ib.setOnClickListener(this);
		DisplayMetrics displayMetrics = ViewUtil.getDisplayMetrics(appContext);
		screenWith = displayMetrics.widthPixels;

		tvGuanZhu.setOnClickListener(this);
		ivPhoto.setOnClickListener(this);
		tvGz.setOnClickListener(this);

		tvFans.setOnClickListener(this);

		colorAnimationView.setViewPager(pager,pagersData.size());
	    colorAnimationView.setIndicatorLayout(verPagePoint);
		colorAnimationView.setmChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
			}
		});

		// While a finger is on the pager, the activity's swipe-back gesture is switched off so
		// vertical paging is not read as a back swipe, and it is switched on again on ACTION_UP.
		// Returning false leaves the event for the pager to page with.
		pager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Casting here requires the host activity to be an ActionBarActivity.
					if (((ActionBarActivity) getActivity()).swipeBackLayout != null) {
						((ActionBarActivity) getActivity()).swipeBackLayout
								.setSwipeEnabled(false);
					}
					break;
				case MotionEvent.ACTION_UP:
					if (((ActionBarActivity) getActivity()).swipeBackLayout != null) {
						((ActionBarActivity) getActivity()).swipeBackLayout
								.setSwipeEnabled(true);
					}
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 设置指示器
	 * 
	 * @param position
	 */
	public void setCurPosition(int position) {

		// The current dot is disabled and every other dot is enabled, so the selector drawable can
		// tell them apart; with two dots and position 0, dot 0 is disabled and dot 1 is enabled.
		for (int i = 0; i < verPagePoint.getChildCount(); i++) {
			ImageView imageView = (ImageView) verPagePoint.getChildAt(i);
			imageView.setEnabled(i == position ? false : true);
		}

	}

	/**
	 * 添加指示器圆点
	 */
	public void addCurImageView(int amountSize) {

		// Existing dots are cleared first, so calling this again does not add extra dots.
		verPagePoint.removeAllViews();
		for (int i = 0; i < amountSize; i++) {
			ImageView imageView = new ImageView(baseActivity);
			imageView.setImageResource(R.drawable.selector_userinfo_vapagpoint);
			imageView.setPadding(5, 0, 5, 0);
			verPagePoint.addView(imageView);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// userService is created here, after onCreate, so doSearch must not run before this
		// method.
		userService = new UserService(this, getActivity());
		boolean isFromShouChang = getArguments().getBoolean("isFromShouChang");
		if (isWho == 1) {
			tvGuanZhu.setVisibility(View.INVISIBLE);
		} else {
			isWho = 2;
			setting_ib.setVisibility(View.INVISIBLE);
		}
		// A bean kept from an earlier load is redrawn when the view is rebuilt, without a new
		// request.
		if (bean == null) {
			doSearch();
		} else {
			showMyprofile(bean);

		}
	}

	private UserService userService;

	private void uploadImage(final YoupaiyunBean youpaiyunBean) {
		// Runs on the background thread created in onCreate. An UpYunException is reported to the
		// UI as WHAT_FAILED, and a successful upload reports back through the
		// ACTION_CALLBACK_MYPHOTO callback.
		threadHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					Uploader.upload(ypYunUploadService,
							youpaiyunBean.getPolicy(),
							youpaiyunBean.getSignature(),
							youpaiyunBean.getBucket(), imageStr, 1,
							youpaiyunBean.getTid(), 123, tokenkey);
				} catch (UpYunException e) {
					handler.sendEmptyMessage(WHAT_FAILED);
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 搜索用户信息
	 */
	public void doSearch() {

		if (uid == 0) {
			uid = YnApplication.getApplication().getPreference()
					.getInt("uId", 0);
		}

		// When online, the result arrives later in sucess under ACTION_GET_USERINFO. When offline,
		// the copy cached under "UserInfoCenterFragment" is shown, and nothing is shown if there
		// is none.
		if (Utils.isNetworkAvailable(getActivity())) {
			userService.getUserInfo(uid, tokenkey);
		} else {
			MyProfileBean profileBean = (MyProfileBean) getBaseActivity()
					.getCacheObject("UserInfoCenterFragment");
			if (profileBean != null) {
				showMyprofile(profileBean);
			}
		}
	}

	/**
	 * Fills both pages from the given bean without storing it in the bean field; the callers that
	 * load a new profile assign the field themselves.
	 */
	private void showMyprofile(MyProfileBean bean) {
		tvGuanZhu.setSelected(bean.isFriendStatus());
		actionBar.setActionItem(R.id.frame_actionbar_title_container,
				bean.getNickname());
		if (!TextUtils.isEmpty(bean.getFace())) {
			ImageLoaderUtil.DisplayRoundImage(bean.getFace(), ivPhoto);
			ivPhoto.setBackgroundResource(R.drawable.custom_circle_image);
		}
		if (bean.getNickname() != null) {
			tvNickName.setText(bean.getNickname().trim());

		}

		// Gender 1 selects the icon's selected state and any other value leaves it unselected.
		iv_sexual.setSelected(bean.getGender() == 1);
		if (!TextUtils.isEmpty(bean.getSignature())) {
			tvSign.setText(bean.getSignature());
		} else {
			tvSign.setText(getString(R.string.setting_set_sigature_hint));
		}

		// 交互数根据不同身份显示不同的文字
		tvThreads.setText((isWho == 1 ? getString(R.string.my_publish_content)
				: getString(R.string.your_publish_content))
				+ " "
				+ bean.getThreads());

		tvLikes.setText(getResources().getString(R.string.tv_likes) + " "
				+ bean.getBeliked());
		tvFans.setText(getResources().getString(R.string.tv_fans) + " "
				+ bean.getFans());
		tvGz.setText(getResources().getString(R.string.tv_Gz) + " "
				+ bean.getFriends());
		tvAddress.setText(bean.getCity());
		// 达人等级大于0或者是vip时显示达人图标
		iv_talentLevel.setVisibility(bean.getTalent_level() == 0
				&& bean.getVip() == 0 ? View.GONE : View.VISIBLE);
		int talentLevel = bean.getTalent_level();
		if (bean.getVip() == 1 ){
			iv_talentLevel.setImageResource(R.drawable.icon_admin_vip);
		}else {
			iv_talentLevel.setImageLevel(talentLevel);
		}
		tvLevel.setText("Lv" + bean.getLevel());
		tvTalent.setVisibility(talentLevel > 0 ? View.VISIBLE : View.GONE);
		if (talentLevel > 0) {
			tvTalent.setText(bean.getTalent());
		}
	}


	
	

	/**
	 * 点击相应的item，启动对应的Activity
	 */
	@OnClick(value = { R.id.photo, R.id.iv_black,
			R.id.guanzhu_textview, R.id.tvGz, R.id.tvFans, R.id.tvDy,
			R.id.tvSc, R.id.iv_setting,R.id.btn})
	@Override
	public void onClick(View v) {
		// Clicks come both from the @OnClick annotation and from the listeners set in initView.
		switch (v.getId()) {
		case R.id.photo:
			Intent intent = new Intent(getActivity(), ShowphotoActivity.class);
			// The photo viewer opens only after a profile with a face URL has loaded. It is
			// started from the parent fragment's activity with request code 1000, so this fragment
			// must be nested inside another fragment.
			if (bean != null 
					 && bean.getFace() != null) {
				intent.putExtra("uri", bean.getFace());
				intent.putExtra("isWho", isWho);
				getParentFragment().getActivity().startActivityForResult(
						intent, 1000);
			}
			break;
		case R.id.iv_black:
			// RESULT_OK tells the calling screen that the favourites list changed before this
			// screen closes.
			if (ShouCangListFragment.isUpdateData) {
				getActivity().setResult(Activity.RESULT_OK);
			}

			getActivity().finish();
			break;
		case R.id.guanzhu_textview:
			// The button's selected state means the user is already followed, so a click on a
			// followed user asks to unfollow.
			selectOrCanelGuanzhuForDialog(tvGuanZhu.isSelected());
			break;
		case R.id.tvGz:// 关注按钮点击跳转
			// The third argument picks the list: 1 for followed users here, 2 for fans below;
			// isWho is passed along as well.
			baseActivity.startPreActivity(GuanZhuOrFansListActivity
					.createIntent(getActivity(), uid,
							1, isWho));
			break;
		case R.id.tvFans:// 粉丝按钮点击跳转
			baseActivity.startPreActivity(GuanZhuOrFansListActivity.createIntent(
					getActivity(), uid, 2,
					isWho));
			break;
		case R.id.tvDy:// 订阅按钮点击跳转
			baseActivity.startPreActivity(DingYueListActivity.createCommandIntent(
					getActivity(), uid, 12,
					isWho, ""));
			break;
		case R.id.tvSc:
			if (bean != null) {
				baseActivity
						.startPreActivity(ShouCangListActivity.createIntent(getActivity()));
			}
			break;
		case R.id.iv_setting:
			baseActivity.startPreActivity(MyUserInfoEditActivity.class);

		default:
			break;
		}
	}

	/**
	 * 选择好友关注
	 */
	private void selectOrCanelGuanzhuForDialog(boolean iscannelGuan) {
		// act 2 means unfollow and act 1 means follow. Following is sent at once; only unfollowing
		// asks for confirmation first.
		int act=iscannelGuan?2:1;
		if(!iscannelGuan ){
			postsService.friendOrNot(act, uid, tokenkey);
			return;
		}
		// 取消关注
		View dialog_view = getActivity().getLayoutInflater().inflate(
				R.layout.gz_dialog, null);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog_view.setLayoutParams(params);

		final ViewDialog alertDialog = new ViewDialog(getActivity(),
				R.style.my_dialog_style, dialog_view);
		TextView dialog_text_name = (TextView) dialog_view
				.findViewById(R.id.dialog_text_name);
		alertDialog.show();
		dialog_text_name.setText("是否取消关注此用户");

		WindowManager.LayoutParams lp = alertDialog.getWindow()
				.getAttributes();
		// The dialog takes the screen width divided by 1.7; for example 1080 px gives 635 px.
		lp.width = (int) (screenWith / 1.7);

		alertDialog.getWindow().setAttributes(lp);

		Button dialog_confirm_btn = (Button) dialog_view
				.findViewById(R.id.dialog_confirm_btn);
		Button dialog_cancel_btn = (Button) dialog_view
				.findViewById(R.id.dialog_cancel_btn);

		dialog_cancel_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		// 取消关注的点击事件
		final int i = act;
		dialog_confirm_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				postsService.friendOrNot(i, uid, tokenkey);
				alertDialog.dismiss();
			}
		});

		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				ViewUtil.toast(appContext, "121212");
			}
		});

	}

	/**
	 * Called by updatePhotoRecevier, not by the framework. A null or empty "picFile" does nothing.
	 */
	public void onActivityResult(Intent intent) {
		imageStr = intent.getStringExtra("picFile");
		if (!"".equals(imageStr) && imageStr != null) {
			if (!getActivity().isFinishing()) {
				// The progress dialog is skipped while the activity is finishing; handleMessage
				// dismisses it when the upload ends.
				ProgressDialog.showProgress(getActivity(), null);
			}
			// 向服务端发出图片上传请求
			loginService.upYunImage(tokenkey);
		}

	}

	/**
	 * Inserts count into a fixed CDATA fragment that centres it inside a div, followed by a %1$s
	 * placeholder.
	 */
	private String formatHtml(String count) {
		String temp = "<![CDATA[<div align='center'><br>" + count
				+ "</br><br><xliff:g id='sc'>%1$s</xliff:g></br>" + "</div>]]>";
		return temp;
	}

	private onSetParentFragmentShowType showtype;

	public onSetParentFragmentShowType getShowtype() {
		return showtype;
	}

	public void setShowtype(onSetParentFragmentShowType showtype) {
		this.showtype = showtype;
	}

	@Override
	public void cancel(int action, Object object) {
		switch (action) {
		// A cancelled avatar upload ends the same way as a failed one: an error toast and the
		// progress dialog closed.
		case YpYunUploadService.ACTION_CALLBACK_MYPHOTO:

			handler.sendEmptyMessage(WHAT_FAILED);

			break;
		default:
			break;
		}
	}

	@Override
	public void sucess(int action, Object objece, Object... params) {
		switch (action) {
		// The returned PostBean carries the new follow state. It is written to the button and to
		// bean, so a profile must already be loaded, and it is then broadcast on two actions for
		// other screens to update.
		case PostsService.FRIEND:
			// 加关注，取消关注成功，则更新
			PostBean postBean = (PostBean) objece;
			tvGuanZhu.setSelected(postBean.getFriend());

			this.bean.setFriendStatus(postBean.getFriend());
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
		case UserService.ACTION_GET_USERINFO:
			MyProfileBean profileBean = (MyProfileBean) objece;
			if (profileBean != null) {
				// Only the viewer's own profile is cached for offline use and has its follow,
				// favourite and subscription counts saved to preferences.
				if (isWho == 1) {
					getBaseActivity().putCacheData("UserInfoCenterFragment",
							profileBean);
					SharedPreferences spf = appContext.getPreference();
					SharedPreferences.Editor editor = spf.edit();
					editor.putInt("guanZhuCount", profileBean.getFriends());
					editor.putInt("favCount", profileBean.getTfavtimes());
					editor.putInt("dingYueCount", profileBean.getPinTags());
					editor.commit();
				}
				// Stored before drawing because onClick and handleMessage read bean later.
				this.bean = profileBean;
				showMyprofile(profileBean);
			}
			break;
		case LoginService.ACTION_GET_UPYUNIMAG:
			YoupaiyunBean youpaiyunBean = (YoupaiyunBean) objece;
			uploadImage(youpaiyunBean);
			break;
		case YpYunUploadService.ACTION_CALLBACK_MYPHOTO: {
			// 头像上传成功，清除旧头像缓存并保存新的小头像地址
			LoginBean loginBean = (LoginBean) objece;
			try {
				ImageLoaderUtil.clearCacheWithUrl(loginBean.getFace());
				ImageLoaderUtil.clearCacheWithUrl(loginBean.getMinface());
			} catch (Exception e) {
				LogUtil.d(tag, "删除失败，本地文件不存在");
			}
			SharedPreferences.Editor editor = appContext.getPreference().edit();
			editor.putString("minface", loginBean.getMinface());
			editor.commit();
			// Success is posted with a 1000 ms delay before handleMessage redraws the avatar.
			handler.sendEmptyMessageDelayed(WHAT_SUCCESS, 1000);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void fault(int action, Exception exception, Object... params) {
		// The status code is read from the exception text: "401:" sends the user to login and
		// "500:" shows a network toast. An upload failure also posts WHAT_FAILED, so the progress
		// dialog is closed.
		if (exception.getMessage().contains("401:")) {
			handler.sendEmptyMessage(401);
		} else if (exception.getMessage().contains("500:")) {
			handler.sendEmptyMessage(500);
		}

		switch (action) {
		case YpYunUploadService.ACTION_CALLBACK_MYPHOTO:
			handler.sendEmptyMessage(WHAT_FAILED);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Handles codes 0, 1, 401 and 500, the values posted to handler above.
		switch (msg.what) {
		case 0:
			// The cached image for the face URL is dropped before redisplaying it, so the URL is
			// fetched again and the uploaded picture appears. imageStr is then cleared.
			ImageLoaderUtil.clearCacheWithUrl(bean.getFace());
			if (!TextUtils.isEmpty(bean.getFace())) {
				ImageLoaderUtil.DisplayRoundImage(bean.getFace(), ivPhoto);
				ivPhoto.setBackgroundResource(R.drawable.custom_circle_image);
			}
			imageStr = "";

			// 上传图片成功更新头像;
			ProgressDialog.dismissProgress();

			break;
		case 1:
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
		return super.handleMessage(msg);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The profile receiver is registered only in own-profile mode, so unregistering it can
		// throw; the exception is caught and logged.
		try {
			ImageLoaderUtil.stopLoader();
			getActivity().unregisterReceiver(updatePhotoRecevier);
			getActivity().unregisterReceiver(myProfileUpdateRecevier);
		} catch (Exception e) { // 如果没有注册就会抛出异常
			LogUtil.d(tag, "广播没有注册");
		}
		// Stops the upload thread and drops any queued uploads; the thread exists only in
		// own-profile mode.
		if (handlerThread != null) {
			handlerThread.quit();
			threadHandler.removeCallbacksAndMessages(null);
		}
	}

	private static final float MIN_SCALE = 0.5f;

	/**
	 * Serves the two fixed views from pagersData. instantiateItem adds the view itself and returns
	 * it as the key, which is why isViewFromObject compares by identity.
	 */
	private class VerticalFragementPagerAdapter extends PagerAdapterBase {

		@Override
		public int getCount() {
			return pagersData.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pagersData.get(position));
			return pagersData.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * @param page
	 *            each visible view
	 * @param position
	 *            position of page relative to the current front-and-center
	 *            position of the pager. 0 is front and center. 1 is one full
	 *            page position to the right, and -1 is one page position to the
	 *            left.
	 */

	class MyViewPagerTransFromer implements PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			// Sets the whole pager's alpha from the page position. Positions between 0.7 and 1
			// give 0.5 times the position (0.8 gives 0.4), exactly 1 gives full opacity, and 0.7
			// or below gives 0.25 plus a cache background colour. Positions above 1 leave the
			// alpha unchanged.
			if (position < 1 && 0.7 < position) {
				pager.setAlpha(0.5f * position);
			} else if (position == 1f) {
				pager.setAlpha(1);
			} else if (0.7 >= position) {
				pager.setAlpha(0.25f);
				pager.setDrawingCacheBackgroundColor(getResources().getColor(
						R.color.icon_background));
			}
		}
	}

	public class GunzhuClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Uses the isFriend field rather than the button state: true sends an unfollow (2) and
			// false sends a follow (1), with no confirmation dialog.
			int act = isFriend ? 2 : 1;
			postsService.friendOrNot(act, uid, tokenkey);
		}
	}
}

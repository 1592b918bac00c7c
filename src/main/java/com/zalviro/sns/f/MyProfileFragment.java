/*
 * Shows one user's profile, either the signed-in user's own or someone else's. onActivityCreated
 * compares the "uid" argument with the stored "uId" preference to choose own or other mode. It
 * then queries the profile, and replies reach onMessageReceived, where showMyprofile renders them.
 * A photo change goes through several steps: a broadcast carrying "picFile" leads to
 * onActivityResult, which recompresses the file and requests upload parameters. The box 500 reply
 * starts uploadImage on a worker thread, and the box 43 reply updates the face URL. Myhandler then
 * runs myRunnable to redraw the avatar. The two receivers are registered in initView and
 * unregistered in onDestroyView, and setShowtype must be called before the list or grid buttons
 * are tapped.
 */
package com.zalviro.sns.f;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.DingYueListActivity;
import com.zalviro.sns.activity.GuanZhuOrFansListActivity;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.a.MyProfileEditActivity;
import com.zalviro.sns.activity.SettingsActivity;
import com.zalviro.sns.activity.ShouCangListActivity;
import com.zalviro.sns.activity.ShowphotoActivity;
import com.zalviro.sns.activity.bean.LoginBean;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.dialog.ProgressDialog;
import com.zalviro.sns.h.Response;
import com.zalviro.sns.m.StartManager;
import com.zalviro.sns.u.Constants;
import com.zalviro.sns.u.ImageCompress;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.LogUtil;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.upload.upyun.UpYunException;
import com.zalviro.sns.u.imageutils.upload.Uploader;
import com.zalviro.sns.view.ActionBar;

import java.io.FileOutputStream;
import java.io.IOException;

public class MyProfileFragment extends BaseFragment implements View.OnClickListener {

	public static final int NT_QUERY_MYPROFILE = 2012;

	/**
	 * Message codes for Myhandler. WHAT_SUCCESS triggers the avatar refresh; any other value shows
	 * the failure toast and closes the progress dialog.
	 */
	public static final int WHAT_SUCCESS = 0;

	public static final int WHAT_FAILED = 1;

	/**
	 * Built with no Looper argument, so it binds to the looper of the thread that creates the
	 * fragment. Messages from the upload thread and from box 43 replies land here.
	 */
	Handler Myhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case WHAT_SUCCESS:// 成功

				// Posts through the application's current activity rather than this fragment's
				// own, so the refresh needs some activity to be current.
				appContext.getCurrentActivity().runOnUiThread(myRunnable);
				break;
			default:
				ViewUtil.toast(getActivity(), R.string.edit_photo_failed);
				ProgressDialog.dismissProgress();
				break;
			}
		}
	};
	/**
	 * Clears the cached bitmap for the face URL before redisplaying. A new photo may keep the same
	 * URL and would otherwise show the stale image. It also resets imageStr and closes the
	 * progress dialog opened in onActivityResult.
	 */
	Runnable myRunnable = new Runnable() {

		@Override
		public void run() {
			ImageLoaderUtil.clearCacheWithUrl(bean.getFace());
			if (!TextUtils.isEmpty(bean.getFace())) {
				ImageLoaderUtil.DisplayRoundImage(bean.getFace(), ivPhoto);
			}

			imageStr = "";
			ProgressDialog.dismissProgress();
		}
	};

	/**
	 * Profile owner. A value of 0, or a value equal to the stored "uId" preference, selects
	 * own-profile mode.
	 */
	public int uid;

	private TextView btn;

	private TextView tvNickName, tvGz, tvFans, tvDy, tvSc, tvGender, tvSignature, tvbeliked, tv_personal_editor;
	private TextView tvGuanZhu;

	private TextView tvLabel;

	private ImageView ivList, ivGrid, ivPhoto, setting_ib, iv_black, imageView2;

	/**
	 * Last profile rendered; only showMyprofile assigns it. Click handlers check it for null
	 * before use, and box 43 replies write the new face URL into it.
	 */
	private MyProfileBean bean;

	private View padding_view;

	/**
	 * Last reply received. When it is non-null during onActivityCreated, the stored bean is
	 * re-rendered instead of issuing a new query.
	 */
	Response<?> resp;

	private boolean isNoGz = true;

	/**
	 * Local path of the picked photo. onActivityResult sets it, the upload thread reads it, and
	 * myRunnable clears it.
	 */
	private String imageStr;

	private boolean isUpdate;

	private int update_index;

	/**
	 * Screen width in pixels, used to size the unfollow dialog. For example, 1080 / 1.7 gives a
	 * dialog 635 px wide.
	 */
	private int screenWith;

	/**
	 * Follow status copied from the last profile shown. GunzhuClick sends act 2 when it is true
	 * and act 1 otherwise.
	 */
	private boolean isFriend;

	private MyprofileUpdateRecevier myprofileUpdateRecevier;

	private UpdatePhotoRecevier updatePhotoRecevier;

	/**
	 * The uid goes into the arguments Bundle, so it is still there when onActivityCreated reads
	 * it.
	 */
	public static MyProfileFragment newInstance(int uid) {

		MyProfileFragment frg = new MyProfileFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("uid", uid);
		frg.setArguments(bundle);
		return frg;
	}

	/**
	 * The extra flag swaps the settings icon for the back arrow and hides the action bar in
	 * own-profile mode.
	 */
	public static MyProfileFragment newInstance(int uid, boolean isFromShouChang) {

		MyProfileFragment frg = new MyProfileFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("uid", uid);
		bundle.putBoolean("isFromShouChang", isFromShouChang);
		frg.setArguments(bundle);
		return frg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(appContext).inflate(R.layout.my_profile_frament, null);
		initView(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both receivers are registered in initView, which runs from onCreateView. Each view
		// lifetime therefore registers and unregisters them exactly once.
		getActivity().unregisterReceiver(myprofileUpdateRecevier);
		getActivity().unregisterReceiver(updatePhotoRecevier);
	}

	/**
	 * Binds the views, routes their clicks to this fragment's onClick, records the screen width
	 * and registers both broadcast receivers with the host activity.
	 */
	private void initView(View view) {

		btn = (TextView) view.findViewById(R.id.btn);
		tvNickName = (TextView) view.findViewById(R.id.tvNickName);
		ivPhoto = (ImageView) view.findViewById(R.id.photo);
		ivGrid = (ImageView) view.findViewById(R.id.ivGrid);
		ivList = (ImageView) view.findViewById(R.id.ivList);
		ivGrid = (ImageView) view.findViewById(R.id.ivGrid);
		imageView2 = (ImageView) view.findViewById(R.id.imageView2);
		tvGender = (TextView) view.findViewById(R.id.tvGender);
		tvSignature = (TextView) view.findViewById(R.id.tvSignature);
		tvGz = (TextView) view.findViewById(R.id.tvGz);
		tvFans = (TextView) view.findViewById(R.id.tvFans);
		tvSc = (TextView) view.findViewById(R.id.tvSc);
		tvDy = (TextView) view.findViewById(R.id.tvDy);
		tvLabel = (TextView) view.findViewById(R.id.tvLabel);
		tvbeliked = (TextView) view.findViewById(R.id.tvbeliked);
		setting_ib = (ImageView) view.findViewById(R.id.iv_setting);
		tv_personal_editor = (TextView) view.findViewById(R.id.tv_personal_editor);
		tvGuanZhu = (TextView) view.findViewById(R.id.guanzhu_textview);
		iv_black = (ImageView) view.findViewById(R.id.iv_black);

		tvGuanZhu.setOnClickListener(this);
		iv_black.setOnClickListener(this);

		// Grid starts selected, so doShowGrid does nothing until the list view has been chosen.
		ivGrid.setSelected(true);

		ivList.setOnClickListener(this);
		ivGrid.setOnClickListener(this);
		tvGz.setOnClickListener(this);
		tvFans.setOnClickListener(this);
		tvDy.setOnClickListener(this);
		tvSc.setOnClickListener(this);
		setting_ib.setOnClickListener(this);
		tv_personal_editor.setOnClickListener(this);
		ivPhoto.setOnClickListener(this);
		DisplayMetrics displayMetrics;

		displayMetrics = ViewUtil.getDisplayMetrics(appContext);
		screenWith = displayMetrics.widthPixels;

		// The first action delivers a MyProfileBean under "update"; the second delivers an image
		// path under "picFile".
		IntentFilter filter = new IntentFilter("COM.MYPROFILE.UPDATE.ACTION");
		IntentFilter filter1 = new IntentFilter("COM.MYPROFILE.UPDATE.PHOTO.ACTION");
		myprofileUpdateRecevier = new MyprofileUpdateRecevier();
		updatePhotoRecevier = new UpdatePhotoRecevier();
		getActivity().registerReceiver(myprofileUpdateRecevier, filter);
		getActivity().registerReceiver(updatePhotoRecevier, filter1);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// A missing argument reads as 0, which the check below treats as the own profile.
		uid = getArguments().getInt("uid", 0);
		boolean isFromShouchang = getArguments().getBoolean("isFromShouChang");
		if ((uid == 0 || uid == appContext.getPreference().getInt("uId", 0))) {
			//标题栏
			if ((getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).getSelectedTab() == 3) || getArguments().getBoolean("isFromShouChang")) {
				getSupportActionBar().hide();
			}
			// isWho is 1 for the own profile and 2 for another user. It is passed on to the photo
			// viewer and to the follow, fans and tag list screens.
			isWho = 1;
			tvLabel.setText(R.string.my_fashion_moment);
			tvSc.setVisibility(View.VISIBLE);
			btn.setVisibility(View.GONE);
			tvGuanZhu.setVisibility(View.GONE);
			setting_ib.setVisibility(isFromShouchang ? View.GONE : View.VISIBLE);
			iv_black.setVisibility(isFromShouchang ? View.VISIBLE : View.GONE);
			tv_personal_editor.setVisibility(View.VISIBLE);
			imageView2.setVisibility(View.VISIBLE);

		} else {
			//标题栏
			tvGuanZhu.setVisibility(View.VISIBLE);
			getSupportActionBar().hide();
			isWho = 2;
			setting_ib.setVisibility(View.GONE);
			tvSc.setVisibility(View.GONE);
			tv_personal_editor.setVisibility(View.GONE);
			tvLabel.setText(R.string.other_fashion_moment);
			iv_black.setVisibility(View.VISIBLE);
			imageView2.setVisibility(View.GONE);
		}

		// resp is null on first creation, so a query is sent. Otherwise the view was rebuilt and
		// the stored bean is drawn again.
		if (resp == null) {
			doSearch();

		} else {
			showMyprofile(bean);
		}

	}

	/**
	 * Uploads on a new thread because Uploader.upload is a blocking network call. Only an
	 * UpYunException is reported from here, as WHAT_FAILED to Myhandler.
	 */
	private void uploadImage(final YoupaiyunBean youpaiyunBean) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					Uploader.upload(MyProfileFragment.this, youpaiyunBean.getPolicy(), youpaiyunBean.getSignature(), youpaiyunBean.getBucket(),
							imageStr, 2, youpaiyunBean.getTid(), 123);
				} catch (UpYunException e) {
					Myhandler.sendEmptyMessage(WHAT_FAILED);
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void doSearch() {
		appContext.execute(new StartManager.QueryMyProfile(getClass().getName(), uid));
	}

	/**
	 * Sends the same query as doSearch but for any uid passed in, and leaves the uid field
	 * unchanged.
	 */
	public void update(int uid) {
		appContext.execute(new StartManager.QueryMyProfile(getClass().getName(), uid));
	}

	@Override
	public void onMessageReceived(int boxID, Bundle letter) {
		super.onMessageReceived(boxID, letter);
		// The reply is stored before dispatch, so onActivityCreated later sees a non-null resp.
		resp = (Response<?>) letter.getSerializable("mResponse");
		if (resp != null && resp.code != 500) {
			// A 401 status opens the login screen, but the switch below still runs for the same
			// reply.
			if (resp.status == 401) {
				startActivity(LoginRegisterActivity.getIntent(getActivity(), 1));
			}
		} else {
			// Reached for a null reply or code 500. Only null returns early. For example, code 500
			// with status 200 on box 500 logs this message and still starts the upload.
			Log.e(getClass().getName(), "网络访问失败");
			if (resp == null) {
				return;
			}
		}
		switch (boxID) {

		// Box 43 carries a LoginBean with the new face and minface URLs. Both cached images are
		// dropped, the face URL goes into the shown bean and minface is saved to preferences.
		// Success is posted after 1000 ms.
		case 43: {
			if (resp.status == 200 && resp.data != null) {
				LoginBean bean = (LoginBean) resp.data;
				try {
					ImageLoaderUtil.clearCacheWithUrl(bean.getFace());
					ImageLoaderUtil.clearCacheWithUrl(bean.getMinface());
				} catch (Exception e) {
					LogUtil.d(tag, "删除失败，本地文件不存在");
				}
				this.bean.setFace(bean.getFace());
				SharedPreferences.Editor editor = appContext.getPreference().edit();
				editor.putString("minface", bean.getMinface());
				editor.commit();
				Myhandler.sendEmptyMessageDelayed(WHAT_SUCCESS, 1000);
			} else {
				Myhandler.sendEmptyMessage(WHAT_FAILED);

			}
			break;
		}
		// Box 401 requires a non-null message and checks code, not status, before rendering the
		// MyProfileBean it carries.
		case 401:

			if (resp.message != null) {
				if (resp.code == 200) {
					isUpdate = true;
					MyProfileBean profileBean = (MyProfileBean) resp.data;
					if (profileBean != null) {
						showMyprofile(profileBean);
					}
				}
			} else {
				LogUtil.d("Response   返回为空", "Response   返回为空");
			}

			break;
		// Box 500 carries the policy, signature, bucket and tid that uploadImage hands to
		// Uploader.
		case 500:
			if (resp.status == 200) {
				// 上传图片到又拍云
				YoupaiyunBean youpaiyunBean = (YoupaiyunBean) resp.data;
				uploadImage(youpaiyunBean);
			}
			break;
		// Box 200 is the follow toggle reply. It updates the button state and the bean, then
		// broadcasts the PostBean on the post-data action with update_guanZhu set to true.
		case 200:
			if (resp.status == 200) {
				PostBean postBean = (PostBean) resp.data;
				tvGuanZhu.setSelected(postBean.getFriend());
				bean.setFriendStatus(postBean.getFriend());
				Intent intent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
				intent.putExtra("postBean", postBean);
				intent.putExtra("update_guanZhu", true);
				getActivity().sendBroadcast(intent);
			}
			break;
		}

	}

	/**
	 * Stores the bean even when nothing is drawn. All view updates are gated on gender being 0 or
	 * greater, so a negative gender leaves the screen unchanged apart from the first-entry prompt.
	 */
	private void showMyprofile(MyProfileBean bean) {
		if (bean != null) {
			this.bean = bean;

			// Prompts only on HomeActivity tab 3, in own mode, while Constants.isFirstInto is
			// true. The flag is cleared before the dialog opens, so it is shown once until
			// something sets the flag again.
			if (getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).getSelectedTab() == 3 && Constants.isFirstInto && isWho == 1) {
				// Compared with the empty string, so a null nickname or signature does not trigger
				// the prompt; only an empty one, or a negative gender, does.
				if ("".equals((bean.getNickname())) || bean.getGender() < 0 || "".equals((bean.getSignature()))) {
					Constants.isFirstInto = false;
					showDialog();
				}
			}
			if (bean.getGender() >= 0) {
				isFriend = bean.isFriendStatus();
				btn.setOnClickListener(new GunzhuClick());
				tvGuanZhu.setSelected(bean.isFriendStatus());
				if (bean.getFace() != null && !bean.getFace().equals("")) {
					ImageLoaderUtil.DisplayRoundImage(bean.getFace(), ivPhoto);
				}
				if ((getActivity()) instanceof HomeActivity) {

					HomeActivity home = (HomeActivity) (getActivity());
					// On the home tab the app action bar is hidden. Other hosts show the nickname
					// as the title instead.
					if (home.getSelectedTab() == 3 && bean != null) {
						home.getAppActionBar().hide();
					}
				} else if (bean.getNickname() != null) {
					getSupportActionBar().setTitle(bean.getNickname());
				}
				if (bean.getNickname() != null) {
					tvNickName.setText(bean.getNickname().trim());
				}
				tvbeliked.setText(String.valueOf(bean.getBeliked()));
				if (bean.getGender() == 0) {
					tvGender.setText(getResources().getString(R.string.label_gender1, Html.fromHtml(getString(R.string.setting_set_gender_tip))));
				}
				tvGender.setText((bean.getGender() == 1) ? getString(R.string.sex_male) : getString(R.string.sex_female));
				if (bean.getSignature() != null && !bean.getSignature().equals("")) {
					tvSignature.setText(bean.getSignature());
				} else {
					tvSignature.setText(getString(R.string.setting_set_sigature_hint));
				}
				// Counts are inserted into HTML string resources. Each stat background is set to
				// alpha 150 of 255, about 59 percent opaque.
				tvGz.setText(Html.fromHtml(getResources().getString(R.string.label_gz, bean.getFriends())));
				setBackgroundLucencyForView(tvGz, 150);
				tvFans.setText(Html.fromHtml(getResources().getString(R.string.label_fans, bean.getFans())));
				setBackgroundLucencyForView(tvFans, 150);
				tvSc.setText(Html.fromHtml(getResources().getString(R.string.label_sc, bean.getTfavtimes())));
				setBackgroundLucencyForView(tvSc, 150);
				tvDy.setText(Html.fromHtml(getResources().getString(R.string.label_dy, bean.getPinTags())));
				setBackgroundLucencyForView(tvDy, 150);
			}
		}
	}

	/**
	 * Full-screen prompt to complete the profile. Confirm opens MyProfileEditActivity and cancel
	 * only closes the dialog.
	 */
	private void showDialog() {
		View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.my_res_dialog, null);
		final ViewDialog alertDialog = new ViewDialog(getActivity(), R.style.FullScreenDialog, dialog_view);
		alertDialog.show();
		getActivity().getWindowManager();
		Button dialog_confirm_btn = (Button) dialog_view.findViewById(R.id.dialog_confirm_btn);
		Button dialog_cancel_btn = (Button) dialog_view.findViewById(R.id.dialog_canel_btn);
		dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		dialog_confirm_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				startActivity(new Intent(getActivity(), MyProfileEditActivity.class));
			}
		});

	}

	private void setBackgroundLucencyForView(View view, int apla) {
		// Drawable alpha runs from 0, fully transparent, to 255, fully opaque.
		view.getBackground().setAlpha(apla);
	}

	@Override
	public void onActionItemSelected(ActionBar actionBar, View itemView, final int itemId) {
		super.onActionItemSelected(actionBar, itemView, itemId);
		switch (itemId) {
		// Tapping the right action-bar container opens settings.
		case R.id.frame_actionbar_right_container:
			startActivity(new Intent(getActivity(), SettingsActivity.class));
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.photo:
			if (bean == null)
				break;
			Intent intent = new Intent(getActivity(), ShowphotoActivity.class);
			intent.putExtra("uri", bean.getFace());
			intent.putExtra("isWho", isWho);
			// Launched through the parent fragment's activity with request code 1000, so this
			// fragment must be nested in a parent fragment.
			getParentFragment().getActivity().startActivityForResult(intent, 1000);
			break;
		case R.id.guanzhu_textview:
			// A selected button means the user is already followed. That case sends act 2 after a
			// confirm dialog; the unselected case sends act 1 at once.
			selectOrCanelGuanzhuForDialog(tvGuanZhu.isSelected(), tvGuanZhu.isSelected() ? 2 : 1);
			break;
		case R.id.iv_setting:
			Intent in = new Intent(getActivity(), SettingsActivity.class);
			if (bean != null)
				in.putExtra("ischange", bean.isAlterpwd());
			startActivity(in);
			break;
		case R.id.tv_personal_editor:
			startActivity(new Intent(getActivity(), MyProfileEditActivity.class));
			break;
		case R.id.iv_black:
			// Returns RESULT_OK to the caller when ShouCangListFragment.isUpdateData is set, then
			// closes the host activity.
			if (ShouCangListFragment.isUpdateData) {
				getActivity().setResult(Activity.RESULT_OK);
			}
			getActivity().finish();
			break;
		case R.id.tvGz:
			// List type 1 here; doGoFans opens the same activity with type 2.
			startActivity(GuanZhuOrFansListActivity.createIntent(getActivity(), uid, 1, isWho));
			break;
		case R.id.tvFans:
			doGoFans();
			break;
		case R.id.tvSc:
			doGoShouCang();
			break;
		case R.id.tvDy:
			doGoDingyue();
			break;
		case R.id.ivList:
			doShowList();
			break;
		case R.id.ivGrid:
			doShowGrid();
			break;
		}
	}

	/**
	 * Following needs no confirmation and sends the request immediately. Unfollowing first shows a
	 * dialog whose width comes from screenWith / 1.7.
	 */
	private void selectOrCanelGuanzhuForDialog(boolean iscannelGuan, final int act) {
		if (!iscannelGuan) {

			appContext.execute(new StartManager.FriendORNot(act, uid, getClass().getName())); //添加取消关注接口
		} else {
			View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.gz_dialog, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dialog_view.setLayoutParams(params);
			final ViewDialog alertDialog = new ViewDialog(getActivity(), R.style.my_dialog_style, dialog_view);
			TextView dialog_text_name = (TextView) dialog_view.findViewById(R.id.dialog_text_name);
			alertDialog.show();
			dialog_text_name.setText("是否取消关注此用户");
			getActivity().getWindowManager();
			WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
			lp.width = (int) (screenWith / 1.7);
			alertDialog.getWindow().setAttributes(lp);
			Button dialog_confirm_btn = (Button) dialog_view.findViewById(R.id.dialog_confirm_btn);
			Button dialog_cancel_btn = (Button) dialog_view.findViewById(R.id.dialog_cancel_btn);
			dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			dialog_confirm_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					appContext.execute(new StartManager.FriendORNot(act, uid, MyProfileFragment.this.getClass().getName())); //添加取消关注接口
					alertDialog.dismiss();
				}
			});
		}
	}

	class UpdatePhotoRecevier extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Forwards to the one-argument onActivityResult defined below, not the framework's
			// three-argument callback.
			onActivityResult(intent);

		}

	}

	class MyprofileUpdateRecevier extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			MyProfileBean bean = (MyProfileBean) intent.getSerializableExtra("update");

			intent.getBooleanExtra("post_reply", false);
			if (bean != null) {
				showMyprofile(bean);
			}
		}
	}

	/**
	 * Ignores a null or empty "picFile". Otherwise it compresses the image, overwrites the same
	 * file as JPEG at quality 100 and requests upload parameters. The box 500 reply continues the
	 * flow.
	 */
	public void onActivityResult(Intent intent) {

		imageStr = intent.getStringExtra("picFile");
		if (!"".equals(imageStr) && imageStr != null) {
			// The progress dialog is skipped if the activity is finishing. myRunnable or a failure
			// message dismisses it.
			if (!this.getActivity().isFinishing())
				ProgressDialog.showProgress(this.getActivity(), null);
			Bitmap bitmap = ImageCompress.compressImageFromFile(imageStr);

			try (FileOutputStream out = new FileOutputStream(imageStr)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			appContext.execute(new StartManager.getUpYunImg(this, null, 1));

		}
	}

	/**
	 * Attached to btn in showMyprofile. It sends two requests for the same act, one tagged with
	 * this fragment's class name and one with GuanZhuOrFansListFragment's.
	 */
	public class GunzhuClick implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			int act = 1;
			if (isFriend) {
				act = 2;
			}
			appContext.execute(new StartManager.FriendORNot(act, uid, MyProfileFragment.class.getName())); //添加取消关注接口
			appContext.execute(new StartManager.FriendORNot(act, uid, GuanZhuOrFansListFragment.class.getName())); //添加取消关注接口
		}
	}

	private void doGoFans() {
		startActivity(GuanZhuOrFansListActivity.createIntent(getActivity(), uid, 2, isWho));
	}

	private void doGoShouCang() {
		if (bean != null) {

			startActivity(ShouCangListActivity.createIntent(getActivity()));
		}

	}

	private void doGoDingyue() {
		if (bean != null) {

			startActivity(DingYueListActivity.createCommandIntent(getActivity(), uid, 12, isWho, null));
		}

	}

	/**
	 * Acts only when list is not already selected. It then swaps the selection and asks the host
	 * for adapter type 2; doShowGrid asks for type 1.
	 */
	private void doShowList() {
		if (!ivList.isSelected()) {
			ivList.setSelected(true);
			ivGrid.setSelected(false);
			showtype.onSetAdapter(2);
		}
	}

	private void doShowGrid() {
		if (!ivGrid.isSelected()) {
			ivList.setSelected(false);
			ivGrid.setSelected(true);
			showtype.onSetAdapter(1);
		}

	}

	/**
	 * Host callback that swaps the feed adapter. It must be supplied through setShowtype before
	 * the list or grid buttons are tapped.
	 */
	private onSetParentFragmentShowType showtype;

	public interface onSetParentFragmentShowType {
		public void onSetAdapter(int adapterType);
	}

	public onSetParentFragmentShowType getShowtype() {
		return showtype;
	}

	public void setShowtype(onSetParentFragmentShowType showtype) {
		this.showtype = showtype;
	}

	/**
	 * Defaults to 1, the own-profile mode. onActivityCreated overwrites it before any click can
	 * read it.
	 */
	private int isWho = 1;

	private String formatHtml(String count) {
		String startTag = "<xliff:g id='sc'>";
		String endTag = "</xliff:g>";

		String html = "<![CDATA[" + "<div align='center'>" + "<br>" + count + "</br>" + "<br>" + startTag + "%1$s" + endTag + "</br></div>" + "]]>";
		return html;
	}
}

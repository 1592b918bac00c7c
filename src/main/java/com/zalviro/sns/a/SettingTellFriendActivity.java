/*
 * Settings screen that opens the profile, password, message, advice, feedback and about screens,
 * clears caches, checks for updates and logs out. A PostsService, created with this activity as
 * its listener, runs the update check and reports back through sucess or fault. Clear-cache shows
 * a bottom popup whose confirm listener wipes the file cache and the image-loader cache.
 * Tell-friend only switches the title and a flag, which the left action item undoes before it
 * leaves. Logout removes the stored credentials, relaunches the app's launch intent and closes all
 * activities.
 */
package com.zalviro.sns.a;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.service.PostsService;
import com.zalviro.sns.activity.MyUserInfoEditActivity;
import com.zalviro.sns.activity.SettingFeeBackActivity;
import com.zalviro.sns.activity.Setting_AboutActivity;
import com.zalviro.sns.activity.Setting_ChangePasswordActivity;
import com.zalviro.sns.activity.Setting_MsgCenterActivity;
import com.zalviro.sns.activity.bean.VersionBean;
import com.zalviro.sns.dialog.ActionPopupWindow;
import com.zalviro.sns.util.DeviceInfo;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.u.imageutils.cache.FileCache;
import com.zalviro.sns.u.imageutils.cache.FileHelper;
import com.zalviro.sns.u.imageutils.cache.FileManager;
import com.zalviro.sns.util.io.cache.CacheSizeUtil;
import com.zalviro.sns.update.download.UpdateDownloader;
import com.zalviro.sns.view.ActionBar;

import java.io.File;
import java.math.BigDecimal;

public class SettingTellFriendActivity extends BaseActivity implements View.OnClickListener, Iuioprationlistener {

	/**
	 * True while the tell-friend title is shown; it decides whether the left action item leaves
	 * the screen or restores the settings title.
	 */
	boolean isTellFriend_page = false;
	ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		// Created before any click so that checkUpdate has a service to run on.
		postsService=new PostsService(this,this);
		initView();
		initData();
	}

	private TextView loginout_tv, cache_size;

	
	private void initView() {
		actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.settings);

		loginout_tv = (TextView) findViewById(R.id.line_loginout);
		loginout_tv.setOnClickListener(this);

		cache_size = (TextView) findViewById(R.id.line_clear_cache_size);

	}

	private void initData() {
		// Shows the size string reported by the image loader's disc cache.
		cache_size.setText(ImageLoaderUtil.getDiscCacheSize());
	}

	@SuppressWarnings("unused")
	private String getDirSize() {
		double dirSize_ = CacheSizeUtil.getFolderSize(new File(FileManager.getFilePath()));
		BigDecimal b = new BigDecimal(dirSize_);
		// Rounding mode 4 is half-up, so 0.456 becomes 0.46; any size under 1 is reported as
		// "0.0M".
		dirSize_ = b.setScale(2, 4).doubleValue();

		if (dirSize_ < 1) {
			dirSize_ = 0.0;
		}
		return dirSize_ + "M";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.line_edit_myprofile:
			startActivity(new Intent(getApplicationContext(), MyUserInfoEditActivity.class));
			break;

		case R.id.line_change_password:
			startActivity(new Intent(getApplicationContext(), Setting_ChangePasswordActivity.class));
			break;
		case R.id.line_msg_settings:
			startActivity(new Intent(getApplicationContext(), Setting_MsgCenterActivity.class));
			break;
		case R.id.line_clear_cache_relative:
			// Kept in a field so that the back key can dismiss the popup; confirming runs
			// cache_clearListener.
			cancelDiallog = new ActionPopupWindow(getApplicationContext(), cache_clearListener, getResources()
					.getString(R.string.setting_Clean_Cache_Content));
			cancelDiallog.setAnimationStyle(R.style.popup_bottom_anim);
			cancelDiallog.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.line_check_version:
			// The check runs with action 1, and its outcome arrives later in sucess or fault.
			postsService.checkUpdate(1, token);
			break;
		case R.id.line_idea:
			startActivity(new Intent(getApplicationContext(), Setting_AdviceActivity.class));
			break;
		case R.id.line_about_fk:
			startActivity(new Intent(getApplicationContext(), SettingFeeBackActivity.class));
			break;

		case R.id.line_about_us:
			startActivity(new Intent(getApplicationContext(), Setting_AboutActivity.class));
			break;
		case R.id.line_tell_friend:
			isTellFriend_page = true;
			actionBar.setTitle(R.string.title_tell_friend);
			break;
		case R.id.line_loginout:
			// Removes the three login keys and commits them synchronously before the relaunch, so
			// the new launch already sees them gone.
			SharedPreferences.Editor editor = appContext.getPreference().edit();
			editor.remove("toKen");
			editor.remove("isLogin");
			editor.remove("password");
			editor.commit();
			restartApplication();
			appContext.finishAllActivity();
			break;
		default:
			break;
		}

	}

	@Override
	public void onActionItemSelected(ActionBar actionBar, View itemView, int itemId) {

		switch (itemId) {
		case R.id.frame_actionbar_left_container:
			if (!isTellFriend_page) {
				exitActivity();
			} else {
				isTellFriend_page = false;
				actionBar.setTitle(R.string.settings);
			}

			break;
		default:
			break;
		}
	}

	private void restartApplication() {
		final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The "isLoginout" extra marks this relaunch as coming from logout.
		intent.putExtra("isLoginout", true);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent arg1) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open clear-cache popup. Only back is consumed.
			if (cancelDiallog != null && cancelDiallog.isShowing()) {
				cancelDiallog.dismiss();
			} else
				finish();
			return true;
		}
		return super.onKeyDown(keyCode, arg1);

	}

	/**
	 * Deletes the FileCache directory and clears the image-loader cache, then sets the label to
	 * "0.0M" without measuring again.
	 */
	public View.OnClickListener cache_clearListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FileCache fileCache = new FileCache(getApplicationContext());
			FileHelper.deleteDirectory(fileCache.getCacheDir());
			ImageLoaderUtil.clearCache();
			cancelDiallog.dismiss();
			cache_size.setText("0.0M");
		}
	};

	private ActionPopupWindow cancelDiallog;
	private UpdateDownloader mUpdateManager;
	/**
	 * Dismisses the shared popup, so cancelDiallog must be non-null, then runs the same update
	 * check as the check-version item.
	 */
	public View.OnClickListener check_versionListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			cancelDiallog.dismiss();
			postsService.checkUpdate(1, token);
		}
	};
	private PostsService postsService;
	/**
	 * Cancelled requests are ignored.
	 */
	@Override
	public void cancel(int action, Object object) {
	};

	@Override
	public void sucess(int action, Object objece, Object... params) {

		// 700: 检查版本更新的结果
		if (action == PostsService.NT_UPDATE) {
			VersionBean vb = (VersionBean) objece;
			
			DeviceInfo gd = new DeviceInfo(appContext);
			int vc = gd.getVersionCode();
			// Example: installed version code 12 against server code 13 shows the downloader; 13
			// against 13 shows the up-to-date toast.
			if(vc < vb.getAndroid().getCode()){
				mUpdateManager = new UpdateDownloader(this);
				mUpdateManager.setDownloadUrl(vb.getAndroid().getUrl());
				mUpdateManager.setUpdateInfo(vb.getAndroid().getNote());
				mUpdateManager.show();
			} else{
				ViewUtil.toast(getApplicationContext(), "已经是最新版本");
			}
		}
		
	};

	@Override
	public void fault(int action, Exception exception, Object... params) {
		// A failure whose message contains "400:" is shown as already up to date; any other
		// failure shows nothing.
		if(exception.getMessage().contains("400:")){
			ViewUtil.toast(getApplicationContext(), "已经是最新版本");
		}
	}


}

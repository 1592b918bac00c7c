/*
 * Application singleton that sets up process-wide services at startup and then holds state shared
 * by activities and older callers. onCreate stores the static instance and context and installs
 * the crash handler. In the main process only, it configures the shared image loader, opens both
 * databases and starts the settings service. In every process, it fills ApiClient's user agent,
 * app version and device id. The static database getters reopen their handles lazily from
 * appContext, so they depend on onCreate having run.
 */
package com.zalviro.sns.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalviro.sns.R;
import com.zalviro.sns.o.QTask;
import com.zalviro.sns.o.XNotifier;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.storage.db.DatabaseHelper;
import com.zalviro.sns.storage.db.RegionDatabase;
import com.zalviro.sns.api.ApiClient;
import com.zalviro.sns.activity.bean.AnalysisBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.ui.markview.ImagePoint;
import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.util.CrashHandler;
import com.zalviro.sns.util.DeviceInfo;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.util.Md5Util;
import com.zalviro.sns.util.SystemUtils;
import com.zalviro.sns.util.UiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Stack;

public class YnApplication extends Application {

	/** 发布帖子任务队列 */
	public LinkedList<ReleaseBean> releaseQueue = new LinkedList<ReleaseBean>();

	private AnalysisBean analysis;

	private boolean loggedIn;
	/**
	 * Weak, so this reference does not keep a destroyed activity alive; getCurrentActivity returns
	 * null until setCurrentActivity is called, or after the activity has been collected.
	 */
	private WeakReference<Activity> currentActivity = new WeakReference<Activity>(
			null);
	/**
	 * Created lazily by pushActivity and null until the first push; finishAllActivities handles
	 * the null case.
	 */
	private Stack<Activity> activityStack;
	private int tabIndex;
	private int subTabIndex;
	private int itemIndex;
	private String userAgent;
	private boolean flag;

	public final boolean isLoggedIn() {
		return loggedIn;
	}

	public final void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public final AnalysisBean getAnalysis() {
		return analysis;
	}

	public final void setAnalysis(AnalysisBean analysis) {
		this.analysis = analysis;
	}

	public final boolean isFlag() {
		return flag;
	}

	public final void setFlag(boolean flag) {
		this.flag = flag;
	}

	/** 未读的消息、通知和新好友数 */
	private int messageCount;
	private int noticeCount;
	private int friendCount;

	public final void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public final void setNoticeCount(int noticeCount) {
		this.noticeCount = noticeCount;
	}

	public final void setFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}

	/** 空间里好友动态和圈子的新条目数（空间页的红点） */
	private int newDynamicCount;
	private int newFocusCount;

	public final int getNewDynamicCount() {
		return newDynamicCount;
	}

	public final void setNewDynamicCount(int newDynamicCount) {
		this.newDynamicCount = newDynamicCount;
	}

	public final int getNewFocusCount() {
		return newFocusCount;
	}

	public final void setNewFocusCount(int newFocusCount) {
		this.newFocusCount = newFocusCount;
	}

	/**
	 * Returns the instance stored in onCreate, or null if onCreate has not run yet.
	 */
	public static YnApplication getInstance() {
		return instance;
	}

	private static YnApplication instance;
	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		// Upper bound for cached image dimensions, lowered to the screen width on narrow screens:
		// a 480-pixel-wide screen gives 480, while a 1080-pixel one keeps 640.
		int size = 640;
		appContext = this;
		instance = this;

		// Creates the CookieSyncManager singleton, which must exist before
		// CookieSyncManager.getInstance can be used.
		CookieSyncManager.createInstance(this);

		CrashHandler.getInstance().init(this);
		// Created once per process; getImagePoints and getMarkPoints hand out this same list, and
		// onDiaryPublished empties it.
		this.imagePoints = new ArrayList<ImagePoint>();

		String processName = SystemUtils.getProcessName(getApplicationContext());
		// Compares the running process name with the app's main process name. Image loading,
		// databases and the settings service are set up only in the main process, while ApiClient
		// fields below are set in every process.
		if (getApplicationInfo().processName.equals(processName)) {
			int width = UiUtils.getDisplayMetrics2(this).widthPixels;
			if (width < size)
				size = width;

			// The memory cache keeps one size per image, disk files are named by MD5 of the URI,
			// and tasks run first in, first out. Both caches limit images to size by size.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.FIFO)
					.memoryCacheExtraOptions(size, size)
					.diskCacheExtraOptions(size, size, null)
					.build();

			// Shared display options: a placeholder shows while loading and for an empty URI, the
			// view is reset before each load, images are cached on disk and in memory, scaled
			// exactly and decoded as ARGB_8888.
			DisplayImageOptions opts = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.image_placeholder)
					.showImageOnLoading(R.drawable.image_placeholder).resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_8888)
					.displayer(new SimpleBitmapDisplayer()).build();

			// The global loader is initialized before the helpers receive it, and both helpers get
			// this one instance with the same options.
			ImageLoader.getInstance().init(config);
			ImageLoaderHelper.init(ImageLoader.getInstance(), opts);
			// 旧版列表和适配器经 ImageLoaderUtil 显示图片，用同一个 ImageLoader
			ImageLoaderUtil.init(ImageLoader.getInstance(), opts);

			// initialize the database
			AppLog.debug("YnApplication", "openDatabase");
			// Obtained through OpenHelperManager so getDatabaseHelper can later reuse the helper,
			// or reopen it if closed.
			this.dbHelper = OpenHelperManager
					.getHelper(this, DatabaseHelper.class);
			dbManager = new RegionDatabase(this);
			// 默认配置、H5包和服务器配置的同步
			startService(new Intent(this, com.zalviro.sns.service.SettingService.class));
		}

		// A temporary WebView supplies the system user agent string for ApiClient; onCreate runs
		// on the main thread, where WebView must be created.
		userAgent = new WebView(YnApplication.instance).getSettings()
				.getUserAgentString();
		ApiClient.userAgent = userAgent;

		DeviceInfo devInfo = new DeviceInfo(this);
		// Example: versionName 2.3, versionCode 23 and a channel value C from Umeng.setChannel
		// give a-2.3-23-C.
		ApiClient.appVersion = "a-" + devInfo.getVersionName() + "-" + devInfo.getVersionCode() + "-"
				+ Umeng.setChannel();

		// A stored id is reused, so the device keeps one id across launches; an empty or missing
		// value makes the code derive a new one.
		String deviceInfoId = getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString(
				"device_info_id", "");
		if (TextUtils.isEmpty(deviceInfoId)) {
			// Sources are tried in order, each tagged by a prefix: Android ID 01-, telephony
			// device id 02-, Wi-Fi MAC 03-, SIM operator 04-. The last resort is current
			// milliseconds followed by a random number from 0 to 9999, tagged 05-.
			deviceId = android.provider.Settings.Secure.getString(
					getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
			if (!TextUtils.isEmpty(deviceId)) {
				deviceInfoIdPrefix = "01-";
			} else {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = tm.getDeviceId();
				if (!TextUtils.isEmpty(deviceId)) {
					deviceInfoIdPrefix = "02-";
				} else {
					WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					deviceId = wm.getConnectionInfo().getMacAddress();
					if (!TextUtils.isEmpty(deviceId)) {
						deviceInfoIdPrefix = "03-";
					} else {
						TelephonyManager tm2 = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						deviceId = tm2.getSimOperator();
						if (!TextUtils.isEmpty(deviceId)) {
							deviceInfoIdPrefix = "04-";
						} else {
							deviceId = "" + System.currentTimeMillis()
									+ (int) (Math.random() * 10000);
							deviceInfoIdPrefix = "05-";
						}
					}
				}
			}
			// The raw value goes through Md5Util.md5 after its prefix, and the result is committed
			// under device_info_id, so later launches take the else branch.
			ApiClient.deviceId = deviceInfoIdPrefix
					+ Md5Util.md5(deviceId);
			getSharedPreferences("zalviro", Context.MODE_PRIVATE).edit()
					.putString("device_info_id", ApiClient.deviceId).commit();
		} else {
			ApiClient.deviceId = deviceInfoId;
		}
	}

	public final int getTabIndex() {
		return tabIndex;
	}

	public final void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public final int getSubTabIndex() {
		return subTabIndex;
	}

	public final void setSubTabIndex(int subTabIndex) {
		this.subTabIndex = subTabIndex;
	}

	public final int getItemIndex() {
		return itemIndex;
	}

	public final void setItemIndex(int itemIndex) {
		this.itemIndex = itemIndex;
	}

	/**
	 * Static access for code without the application object. When the helper was never set or has
	 * been closed, it is reopened through OpenHelperManager with appContext.
	 */
	static public DatabaseHelper getDatabaseHelper() {
		if (dbHelper == null || !dbHelper.isOpen()) {
			dbHelper = OpenHelperManager.getHelper(appContext,
					DatabaseHelper.class);
		}
		return dbHelper;
	}

	/**
	 * Same lazy rule for RegionDatabase: a new instance replaces a null or closed one.
	 */
	static public RegionDatabase getDatabaseManager() {
		if (dbManager == null || !dbManager.isOpen()) {
			dbManager = new RegionDatabase(appContext);
		}
		return dbManager;
	}

	static private DatabaseHelper dbHelper;
	static private RegionDatabase dbManager;

	private String deviceId;
	private String deviceInfoIdPrefix;

	/**
	 * Reads uId from the zalviro preferences, which gives 0 when nothing is stored; it calls
	 * getInstance, so it needs onCreate to have run.
	 */
	public static int getUid() {
		int i = getInstance().getSharedPreferences("zalviro", Context.MODE_PRIVATE).getInt("uId", 0);

		if (i == 0)
			i = 0;

		return i;
	}

	private ArrayList<ImagePoint> imagePoints;

	/**
	 * Returns the list itself, not a copy, so a change made by any caller is seen by all.
	 */
	public final ArrayList<ImagePoint> getImagePoints() {
		return imagePoints;
	}

	/** 旧版页面的叫法 */
	public final ArrayList<ImagePoint> getMarkPoints() {
		return getImagePoints();
	}

	/** 日记发布后清掉这次编辑图片时加的标签 */
	public final void onDiaryPublished() {
		imagePoints.clear();
	}

	/**
	 * Each call replaces the reference; the previous activity is simply dropped.
	 */
	public final void setCurrentActivity(Activity curActivity) {
		this.currentActivity = new WeakReference<Activity>(curActivity);
	}

	/**
	 * Each call returns a new editor on the zalviro preferences; its changes take effect only
	 * after commit or apply on that editor.
	 */
	public final SharedPreferences.Editor getPrefsEditor() {
		return getSharedPreferences("zalviro", Context.MODE_PRIVATE).edit();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * 添加Activity到栈
	 */
	public final void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		// Finished activities are dropped so they can be garbage collected.
		for (Iterator<Activity> it = activityStack.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		// A null argument only triggers the purge above.
		if (activity != null) {
			activityStack.push(activity);
		}
	}

	/**
	 * 结束所有Activity
	 */
	public final void finishAllActivities() {
		// Repeatedly takes the top activity, finishes it and removes it until the stack is null or
		// empty. A stack that is empty or was never created returns at once.
		Activity curActivity = null;
		while (true) {
			if (activityStack != null && activityStack.size() > 0) {
				curActivity = activityStack.lastElement();
			} else {
				curActivity = null;
			}
			if (curActivity == null) {
				break;
			}
			if (curActivity != null) {
				curActivity.finish();
				// remove drops the first equal entry, so an activity pushed twice is finished once
				// per entry before the loop ends.
				activityStack.remove(curActivity);
			}
		}
	}

	// ==============旧版本代码（o.YnApplication）使用的成员==================

	public LinkedList<PostBean> relaseList = new LinkedList<PostBean>();

	/**
	 * This and the following legacy members delegate to the newer getters, preference accessors
	 * and database getters.
	 */
	public static YnApplication getApplication() {
		return instance;
	}

	public final String getUserAgent() {
		return userAgent;
	}

	public final SharedPreferences getPreference() {
		return getSharedPreferences("zalviro", Context.MODE_PRIVATE);
	}

	public final SharedPreferences.Editor getPreferenceEditor() {
		return getPrefsEditor();
	}

	public static int getCurrLoginUserId() {
		return getUid();
	}

	public static RegionDatabase regionHelper() {
		return getDatabaseManager();
	}

	public static DatabaseHelper dbHelper() {
		return getDatabaseHelper();
	}

	public final Activity getCurrentActivity() {
		return currentActivity.get();
	}

	public final void finishAllActivity() {
		finishAllActivities();
	}

	public final int getDynamicCount() {
		return newDynamicCount;
	}

	/**
	 * Returns the focus count, the same value as getNewFocusCount.
	 */
	public final int getRemindCount() {
		return newFocusCount;
	}

	/**
	 * StartManager 的任务在线程池中运行，结果由 sendMessage 发给注册了的 MessageDestination
	 */
	public final void execute(QTask task) {
		// Runs the task on AsyncTask's shared THREAD_POOL_EXECUTOR, so tasks run off the main
		// thread and may overlap.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
	}

	public final void sendMessage(Class<?> destination, int boxID, Bundle letter) {
		// Both overloads forward to the XNotifier singleton got with this application, naming the
		// destination by class or by string.
		XNotifier.getInstance(this).sendMessage(destination, boxID, letter);
	}

	public final void sendMessage(String destination, int boxID, Bundle letter) {
		XNotifier.getInstance(this).sendMessage(destination, boxID, letter);
	}
}

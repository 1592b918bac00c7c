/*
 * Base class for legacy pages. onCreate loads the application, reads the saved login token,
 * registers the page with the application and with XNotifier and EventBus, and onDestroy undoes
 * both registrations. Many callback methods have empty defaults so that subclasses override only
 * what they use; onSuccess forwards to onResult, and onActionBarItemClick forwards to
 * onActionItemClicked. The class also offers toast helpers, an object cache, a fast-click check
 * and activity launching.
 */
package com.zalviro.sns.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.i.MessageDestination;
import com.zalviro.sns.o.XNotifier;
import com.zalviro.sns.o.extra.UmengStatistical;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.util.ObjectCache;

import java.io.Serializable;

/**
 * 旧版页面的基类：应用、登录token、缓存和带动画的跳转
 */
public class BaseActivity extends ActionBarActivity implements MessageDestination, Handler.Callback,
		com.zalviro.sns.activity.callback.DataCallback {

	protected YnApplication appContext;
	protected String token;
	private int tagId;
	private BroadcastReceiver messageReceiver;
	/** 友盟统计，旧版页面用这两个名字 */
	protected UmengStatistical eventTracker = UmengStatistical.getInstance(YnApplication.getInstance());
	/**
	 * postSender is the same instance as eventTracker, so both names share one statistics object.
	 */
	protected UmengStatistical postSender = eventTracker;
	/**
	 * Field initializers run during construction, before onCreate, so `this` is passed here before
	 * the activity has been created.
	 */
	protected StatusBarHelper statusBarHelper = new StatusBarHelper(this);
	protected String logContext = getClass().getSimpleName();
	protected String tag = getClass().getSimpleName();
	protected Context context = this;
	/** 消息交给 handleMessage */
	protected Handler handler = new Handler(this);
	private long lastClickTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (YnApplication) getApplication();
		// A missing key yields an empty string; onResume reads it again so that a login made on
		// another page takes effect on return.
		token = appContext.getPreference().getString("toKen", "");
		appContext.pushActivity(this);
		appContext.setCurrentActivity(this);
		// 接收 StartManager 等发给本类的消息
		messageReceiver = XNotifier.getInstance(appContext).register(this);
		// 有 @Subscribe 方法的页面接收 EventBus 事件（选分类、栏目变化）
		try {
			// The exception is ignored so that a failed registration does not stop onCreate.
			de.greenrobot.event.EventBus.getDefault().register(this);
		} catch (de.greenrobot.event.EventBusException e) {
		}
	}

	@Override
	protected void onDestroy() {
		XNotifier.getInstance(appContext).unregister(messageReceiver);
		// Both registrations from onCreate are undone here, so the destroyed page stops receiving
		// messages and events.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onMessageReceived(int boxID, Bundle letter) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/** 请求成功的回调，requestCode 为请求号 */
	public void onResult(int requestCode, Object result, Object... params) {
	}

	/** presenter 请求成功时调用，默认交给 onResult */
	public void onSuccess(int requestCode, Object result, Object... params) {
		onResult(requestCode, result, params);
	}

	/** UploadTask 上传完成，result 为结果 JSON */
	public void onUploadResult(String result) {
	}

	public void onError(int requestCode, Exception e, Object... params) {
	}

	public void setTitleBarVisible(boolean visible) {
		getCustomActionBar().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** 距上次点击不到 500 毫秒 */
	public boolean isFastClick() {
		long now = System.currentTimeMillis();
		// lastClickTime is updated on every call, even fast ones: calls at 0, 400 and 800 ms make
		// the second and third both count as fast.
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}

	public boolean isLoading() {
		return LoadingDialog.isLoading();
	}

	/** DataCallback 的结果回调（presenter 只给结果时） */
	public void onResult(int requestCode, Object result) {
	}

	/** 页面（重新）请求数据 */
	public void loadData() {
	}

	/** 标题栏 item 的点击，itemId 为 item 的 id */
	public void onActionItemClicked(com.zalviro.sns.view.ActionBar actionBar, View actionView, int itemId) {
	}

	@Override
	public void onActionBarItemClick(com.zalviro.sns.view.ActionBar actionBar, View view, int id) {
		onActionItemClicked(actionBar, view, id);
	}

	/** 后台任务（AsyncTaskRunner 等）的结果，taskId 为请求号 */
	public void onTaskSuccess(int taskId, Object data, Object... params) {
	}

	public void onTaskFailure(int taskId, Exception exception, Object... params) {
	}

	/** 栏目变化的事件 */
	public void onEventMainThread(com.zalviro.sns.activity.bean.ChannelBean channel) {
	}

	/** 错误信息 "code:msg" 中冒号后的部分 */
	public void showError(Exception e) {
		// String.valueOf turns a null message into "null"; with no colon, indexOf gives -1 and
		// substring(0) keeps the whole text, while "404:Not found" shows "Not found".
		String msg = String.valueOf(e.getMessage());
		com.zalviro.sns.util.UiUtils.showToast(this, msg.substring(msg.indexOf(":") + 1));
	}

	/** 提示：标题和说明（如无网络时） */
	public void showTip(String title, String message) {
		com.zalviro.sns.util.UiUtils.showToast(this, title + "\n" + message);
	}

	/** 列表没有数据时的提示 */
	public void showEmptyTip(String message) {
		com.zalviro.sns.util.UiUtils.showToast(this, message);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting the current activity on resume keeps the application pointing at the page in
		// front.
		token = appContext.getPreference().getString("toKen", "");
		appContext.setCurrentActivity(this);
	}

	public Object getCacheObject(String key) {
		return ObjectCache.getInstance(this).getAsObject(key);
	}

	public void putCacheData(String key, Object value) {
		// The cast throws ClassCastException for values that aren't Serializable.
		ObjectCache.getInstance(this).put(key, (Serializable) value);
	}

	public void setActionbarVisible(boolean visible) {
		getSupportActionBar().setActionBarVisible(visible);
	}

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public void startPreActivity(Intent intent) {
		IntentUtils.startPreActivity(this, intent, false);
	}

	public void startPreActivity(Class<?> cls) {
		startPreActivity(new Intent(this, cls));
	}

	public void startActivityMethod(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}
}

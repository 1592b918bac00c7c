package com.zalviro.sns.a;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;

import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.i.MessageDestination;
import com.zalviro.sns.o.XNotifier;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.util.ObjectCache;

import java.io.Serializable;

/**
 * 旧版页面的基类：应用、登录token、缓存和带动画的跳转
 */
public class BaseActivity extends ActionBarActivity implements MessageDestination {

	protected YnApplication appContext;
	protected String token;
	private int tagId;
	private BroadcastReceiver messageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (YnApplication) getApplication();
		token = appContext.getPreference().getString("toKen", "");
		appContext.pushActivity(this);
		appContext.setCurrentActivity(this);
		// 接收 StartManager 等发给本类的消息
		messageReceiver = XNotifier.getInstance(appContext).register(this);
	}

	@Override
	protected void onDestroy() {
		XNotifier.getInstance(appContext).unregister(messageReceiver);
		super.onDestroy();
	}

	@Override
	public void onMessageReceived(int boxID, Bundle letter) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		token = appContext.getPreference().getString("toKen", "");
		appContext.setCurrentActivity(this);
	}

	public Object getCacheObject(String key) {
		return ObjectCache.getInstance(this).getAsObject(key);
	}

	public void putCacheData(String key, Object value) {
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

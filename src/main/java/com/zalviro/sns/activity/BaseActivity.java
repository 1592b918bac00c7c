/*
 * Base for the app's pages: onCreate wires the application object, the private "zalviro"
 * preferences and the saved "toKen" string, then registers the page with the application and marks
 * it current. onResume reads the token again and marks the page current again, so a token saved
 * while another page was in front is seen on return. The other methods are thin forwards for
 * action bar access, slide-in navigation and an ObjectCache-backed key-value store.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalviro.sns.R;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.ObjectCache;
import com.zalviro.sns.view.ActionBar;

import java.io.Serializable;

/**
 * 所有页面的基类：应用、登录token、偏好、消息Handler和缓存
 */
public class BaseActivity extends ActionBarActivity {

	public Context context;
	protected YnApplication app;
	protected SharedPreferences prefs;
	protected String token;
	/**
	 * Evaluated on the actual instance, so tag holds the subclass's simple name, not
	 * BaseActivity's.
	 */
	protected String tag = getClass().getSimpleName();
	/**
	 * Built during field initialization, before onCreate has set context, app or prefs.
	 */
	protected Handler mHandler = new BaseActivityHandler(this, this);
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		app = (YnApplication) getApplication();
		prefs = app.getSharedPreferences("zalviro", Context.MODE_PRIVATE);
		// An empty string, not null, stands for no saved token.
		token = prefs.getString("toKen", "");
		app.pushActivity(this);
		app.setCurrentActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		token = prefs.getString("toKen", "");
		app.setCurrentActivity(this);
	}

	/**
	 * A page whose layout holds its own @id/content gets the fragments put into R.id.content there:
	 * the outer frame that holds the page gives up that id.
	 */
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// Runs after super.setContentView, so the view already has a parent for the cast below.
		if (view.findViewById(R.id.content) != null) {
			((View) view.getParent()).setId(View.NO_ID);
		}
	}

	public boolean handleMessage(Message msg) {
		return false;
	}

	public ActionBar getTitleBar() {
		return getCustomActionBar();
	}

	public ActionBar getAppActionBar() {
		return getCustomActionBar();
	}

	public void onActionBarItemClick(ActionBar bar, View view, int itemId) {
		// Every action bar click goes to onItemClick2, which subclasses override, as
		// BindPhoneNumResultActivity does.
		onItemClick2(bar, view, itemId);
	}

	public void openActivity(Class<?> cls) {
		startAnimatedActivity(new Intent(this, cls));
	}

	public void startAnimatedActivity(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.push_in_right_to_left, R.anim.push_out_right_to_left);
	}

	public void saveData(String key, Object value) {
		// value must be Serializable; anything else fails here with a ClassCastException before
		// reaching the cache.
		ObjectCache.getInstance(this).put(key, (Serializable) value);
	}

	public Object getData(String key) {
		return ObjectCache.getInstance(this).getAsObject(key);
	}

	public void putCache(String key, Object value) {
		// putCache and getCache are aliases that share the same store and keys as saveData and
		// getData.
		saveData(key, value);
	}

	public Object getCache(String key) {
		return getData(key);
	}

	public void checkWeChatInstalled() {
		try {
			// Only the package's presence is checked; when it is missing a short toast is shown
			// and the method returns without telling its caller.
			getPackageManager().getPackageInfo("com.tencent.mm", 0);
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(this, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show();
		}
	}

	public void setSwipeBackEnabled(boolean enabled) {
		getSwipeBackLayout().setSwipeEnabled(enabled);
	}

	/**
	 * position is a plain value slot for subclasses and callers; BaseActivity itself never reads
	 * it.
	 */
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}

/*
 * Base fragment that logs its lifecycle and connects to app-wide messaging and the host's action
 * bar. onCreate registers the fragment with XNotifier so messages arrive in onMessageReceived, and
 * onDestroy unregisters it once, guarded by isRegisterReceiver. onActivityCreated creates a
 * Handler that uses this fragment as its callback and reads the stored token. Clicks on the left
 * or right action-bar containers are forwarded to the bar's context when it implements
 * OnActionItemSelectListener. The host activity must be a BaseActivity, and the application must
 * be a YnApplication.
 */
package com.zalviro.sns.f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalviro.sns.R;
import com.zalviro.sns.a.ActionBarActivity;
import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.i.MessageDestination;
import com.zalviro.sns.i.OnPageSelectedListener;
import com.zalviro.sns.i.OnPageUnSelectedListener;
import com.zalviro.sns.o.Log;
import com.zalviro.sns.o.XNotifier;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.v.OnActionItemSelectListener;

public class BaseFragment extends Fragment implements
		OnActionItemSelectListener, OnPageSelectedListener,
		OnPageUnSelectedListener, Handler.Callback, MessageDestination {

	/**
	 * The runtime class name is used, so log lines from subclasses carry the subclass name.
	 */
	protected final String tag = getClass().getName();

	/**
	 * Becomes true right after registration and false after unregistering, so onDestroy releases
	 * the receiver at most once.
	 */
	public boolean isRegisterReceiver = false;

	public Handler handler;

	private BroadcastReceiver messageReceiver;

	protected YnApplication appContext;

	public String tokenkey;

	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(tag, "onCreate()");

		super.onCreate(savedInstanceState);

		// Needs an attached activity; the cast fails if the application is not a YnApplication.
		appContext = (YnApplication) getActivity().getApplication();

		setHasOptionsMenu(true);

		// 接收 StartManager 等发给本类的消息
		messageReceiver = XNotifier.getInstance(appContext).register(this);
		isRegisterReceiver = true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		Log.v(tag, "onActivityCreated()");

		// The handler is null until onActivityCreated runs; its messages go to handleMessage
		// below.
		handler = new Handler(this);

		// 获取TOKEN
		tokenkey = appContext.getPreference().getString("toKen", "");

	}

	/**
	 * 设置OnActionItemSelectListener
	 */
	public void setOnActionItemSelectListener(OnActionItemSelectListener listener) {
		// getSupportActionBar casts the activity to BaseActivity, so a host of another type throws
		// here.
		if (null != getSupportActionBar()) {
			getSupportActionBar().setOnActionItemClickListener(
					listener);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.v(tag, "onCreateView()");

		return super.onCreateView(inflater, container, savedInstanceState);

	}

	/**
	 * 获取ActionBar
	 */
	public ActionBar getSupportActionBar() {

		BaseActivity activity = (BaseActivity) getActivity();

		return activity.getSupportActionBar();
	}

	@Override
	protected void finalize() throws Throwable {
		Log.v(tag, "finalize :: " + getClass().getSimpleName());
		super.finalize();
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.v(tag, "onResume()");

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v(tag, "onPause()");
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		Log.v(tag, "onDestroy()");
		if (isRegisterReceiver) {
			XNotifier.getInstance(appContext).unregister(messageReceiver);
			isRegisterReceiver = false;
		}
	}

	public void doFinish() {
		getActivity().finish();
	}

	@Override
	public void onActionItemSelected(ActionBar actionBar, View itemView,
			int itemId) {
		switch (itemId) {
		case R.id.frame_actionbar_left_container:
		case R.id.frame_actionbar_right_container:
			// The bar's context is expected to be the hosting activity, which then handles the
			// click itself.
			Context activity = actionBar.getContext();
			if (activity instanceof OnActionItemSelectListener) {
				((OnActionItemSelectListener) activity).onActionItemSelected(
						actionBar, itemView, itemId);
			}

		// The forwarding case falls through to default, which only breaks.
		default:
			break;
		}
	}

	@Override
	public void onPageSelected(ActionBarActivity activity, int position) {

	}

	@Override
	public void onPageUnSelected(ActionBarActivity activity, int position) {

		// Clears the right-hand action item when this page stops being selected, so it does not
		// remain on the shared bar.
		activity.getSupportActionBar().removeActionItem(
				R.id.frame_actionbar_right_container);

	}

	/**
	 * 处理Handler中的消息
	 */
	@Override
	public boolean handleMessage(Message msg) {

		// Returning false reports the message as unhandled; subclasses override this to consume
		// messages.
		return false;
	}

	/**
	 * 收到发给本类的消息，子类覆盖处理
	 */
	@Override
	public void onMessageReceived(int whatID, Bundle data) {
	}
}

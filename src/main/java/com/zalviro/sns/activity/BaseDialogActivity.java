/*
 * Base for dialog-style pages without a title bar: onCreate requests the no-title feature, reads
 * the saved token and installs the view returned by createContentView. The back key is routed to
 * exitActivity, so a subclass that overrides exitActivity also changes what back does.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.zalviro.sns.app.YnApplication;

/**
 * 对话框样式页面的基类：没有标题栏，内容由子类的 createContentView 提供
 */
public abstract class BaseDialogActivity extends FragmentActivity {

	protected YnApplication app;
	protected String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is added, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		app = (YnApplication) getApplication();
		// Same preference file and "toKen" key as BaseActivity, but read only once here and not
		// refreshed on resume.
		token = app.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("toKen", "");
		setContentView(createContentView());
	}

	/**
	 * 对话框的内容
	 */
	public abstract View createContentView();

	/**
	 * 关闭对话框
	 */
	public void exitActivity() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

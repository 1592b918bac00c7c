/*
 * Confirmation screen shown after a password reset: it sets the action bar title and puts a
 * submit-labelled button in the action bar's right slot. The button, the right action item and the
 * left item each remove that button. Each then asks the hosting activity, cast to
 * LoginRegisterHandler in onResume, to go to the login screen.
 */
package com.zalviro.sns.f;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.i.LoginRegisterHandler;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.ActionBar;

/**
 * 成功重置密码消息提示页面
 */

public class FindPasswordFragment_Success extends BaseFragment implements View.OnClickListener{
	  
    public static final int NT_START = 100000;
    
	public LoginRegisterHandler mHandler;
	private View view;
	private ActionBar maActionBar;
	private FrameLayout.LayoutParams mLayoutParams;
	private TextView mTextView;
	private int total;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The button is built in onCreate, before any view exists, so it is attached to the action
		// bar once per fragment instance rather than on each onCreateView.
		total = ViewUtil.dip2px(getActivity(), 5);
		mLayoutParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayoutParams.topMargin = total;
		mLayoutParams.bottomMargin = total;
		mTextView = new TextView(getActivity());
		mTextView.setGravity(Gravity.CENTER);
		// Side padding is three times total. For example, 15 px becomes 45 px left and right and 7
		// px top and bottom.
		mTextView.setPadding(total*3, total / 2, total*3, total / 2);
		mTextView.setLayoutParams(mLayoutParams);
		mTextView.setOnClickListener(this);
		// Reuses the reSend id, which is the id onClick matches on.
		mTextView.setId(R.id.reSend);
		mTextView.setText(R.string.login_submit);
		mTextView.setBackgroundResource(R.drawable.btn_login);
		mTextView.setTextColor(getResources().getColor(R.color.white));
		maActionBar = this.getSupportActionBar();
		maActionBar.setActionItemInternal1(R.id.frame_actionbar_right_container, mTextView, 2, true);
		setOnActionItemSelectListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//创建View
		view = inflater.inflate(R.layout.resettingsuccess_fragment, container, false);
		maActionBar = getSupportActionBar();
		maActionBar.setTitle("重置密码成功");
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mHandler = (LoginRegisterHandler)getActivity();
	}
	
	
	/** 返回键 */
	@Override
	public void onActionItemSelected(ActionBar actionBar, View itemView,
			int itemId) {
		// Does not call super, so both items are handled only here. Each removes the right button
		// before returning to login, so it is gone from the shared action bar.
		if (itemId == R.id.frame_actionbar_right_container) {
			maActionBar.removeActionItem(R.id.frame_actionbar_right_container);
			mHandler.goToLoginFragment(true, false);
		}else if(itemId == R.id.frame_actionbar_left_container){
			maActionBar.removeActionItem(R.id.frame_actionbar_right_container);
			mHandler.goToLoginFragment(true, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reSend:
			maActionBar.removeActionItem(R.id.frame_actionbar_right_container);
			mHandler.goToLoginFragment(true, false);
			break;
		}
		
	}
	
}

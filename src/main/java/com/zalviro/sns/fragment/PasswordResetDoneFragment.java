/*
 * Confirmation screen after a password reset. onCreate builds a done button and sets it as the
 * centre view of the action bar. The done button, the right view of the action bar and the home
 * item all lead to the same place: they hide the right view and call openLoginPage on the host
 * activity.
 */
package com.zalviro.sns.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.SelectRegisterOrLoginActivity;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;

/**
 * 修改密码成功
 * 
 */
public final class PasswordResetDoneFragment extends BaseFragment implements
		View.OnClickListener {

	private ActionBar actionBar;
	private View rootView;
	private TextView doneButton;
	private int padding;
	private android.widget.FrameLayout.LayoutParams buttonParams;
	/**
	 * Assigned in onResume; every click path uses it.
	 */
	public SelectRegisterOrLoginActivity activity;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		padding = UiUtils.dpToPx(getActivity(), 5.0F);
		buttonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.topMargin = padding;
		buttonParams.bottomMargin = padding;
		doneButton = new TextView(getActivity());
		doneButton.setGravity(Gravity.CENTER);
		// Horizontal padding is three times 5dp, for example 10 px becomes 30 px across and 5 px
		// top and bottom.
		doneButton.setPadding(padding * 3, padding / 2, padding * 3, padding / 2);
		doneButton.setLayoutParams(buttonParams);
		doneButton.setOnClickListener(this);
		// Reusing the abs__action_bar_title id is what lets onClick recognise this button.
		doneButton.setId(R.id.abs__action_bar_title);
		doneButton.setText(R.string.lable_done);
		doneButton.setBackgroundResource(R.drawable.btn_green_blue);
		doneButton.setTextColor(getResources().getColor(R.color.white));
		actionBar = getActionBar();
		actionBar.setCenterView(doneButton);
		// Registering makes taps on the action bar arrive in onItemClick2.
		registerActionBarListener(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_loginregister_change_password_success,
				container, false);

		actionBar = getActionBar();
		actionBar.setLeftText("重置密码成功");
		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		activity = (SelectRegisterOrLoginActivity) getActivity();
	}

	@Override
	public final void onItemClick2(ActionBar ab, View v, int ln) {
		// The right view and the home item both lead back to the login page.
		if (ln == R.id.abs__actionbar_right_view) {
			actionBar.hideView(R.id.abs__actionbar_right_view);
			activity.openLoginPage();
		} else if (ln == R.id.abs__home) {
			actionBar.hideView(R.id.abs__actionbar_right_view);
			activity.openLoginPage();
		}
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.abs__action_bar_title) {
			actionBar.hideView(R.id.abs__actionbar_right_view);
			activity.openLoginPage();
			return;
		}
	}

}

/*
 * First step of phone login or registration. Next trims the phone number, checks it with
 * PhoneValidator, shows the loading dialog and sends a type-2 code request. Any success posts a
 * 2205 toast and asks the host to show the code step for that number. Any error posts 2204 with
 * the text after the first colon. Messages go through uiHandler, which calls this fragment's
 * handleMessage.
 */
package com.zalviro.sns.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.SelectRegisterOrLoginActivity;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.util.ClearButtonWatcher;
import com.zalviro.sns.util.PhoneValidator;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;

public final class SmsCodeFragment extends BaseFragment implements
		Handler.Callback, View.OnClickListener, ResultCallback {

	private ActionBar actionBar;
	private EditText phoneInput;
	/**
	 * Package-private so that PhoneInputFocusListener can change its background.
	 */
	View inputUnderline;
	private ImageView clearButton;
	private View rootView;
	private UserAccountRequest codeRequester;
	private String phone;
	private Handler uiHandler;
	private SelectRegisterOrLoginActivity activity;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_loginregister_phone, container,
				false);

		rootView.findViewById(R.id.login_register_phone_next).setOnClickListener(this);

		phoneInput = (EditText) rootView.findViewById(R.id.phone_input_status_txt);
		clearButton = (ImageView) rootView.findViewById(R.id.phone_input_status_img);
		inputUnderline = rootView.findViewById(R.id.phone_input_line);

		actionBar = getActionBar();
		actionBar.setOnActionListener(this);
		actionBar.setLeftTextResource(R.string.lable_loginregist_title);
		clearButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new ClearButtonWatcher(
				clearButton, phoneInput, getActivity()));
		// The byte argument selects the non-private constructor.
		phoneInput.setOnFocusChangeListener(new PhoneInputFocusListener(this, (byte) 0));
		codeRequester = new UserAccountRequest(this, getActivity());
		// Created during onCreateView, so the handler uses the looper of the thread that creates
		// the view.
		uiHandler = new Handler(this);
		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		activity = (SelectRegisterOrLoginActivity) getActivity();
	}

	@Override
	public final void onItemClick2(ActionBar ab, View v, int ln) {
		super.onItemClick2(ab, v, ln);
	}

	@Override
	public final void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.login_register_phone_next:
			phone = phoneInput.getText().toString().trim();
			if (PhoneValidator.validatePhone(getActivity(), phone)) {
				LoadingDialog.getInstance(getActivity()).showLoading("正在加载中...");
				codeRequester.requestVerifyCode(2, phone);
			}
			break;
		case R.id.phone_input_status_img:
			phoneInput.setText("");
			break;
		}
	}

	@Override
	public final void onCancelled(int requestCode) {

	}

	@Override
	public final void onSuccess(int requestCode, Object result) {
		// Success is not filtered by request code, so any successful request moves to the code
		// step.
		uiHandler.sendEmptyMessage(2205);
		activity.showPhoneFragment(phone);
	}

	@Override
	public final void onError(int requestCode, Exception error) {
		String errorMessage = error.getMessage() != null ? error.getMessage() : error.toString();
		// "400:bad number" becomes "bad number"; with no colon the whole text is kept.
		String message = errorMessage.substring(
				errorMessage.indexOf(":") + 1, errorMessage.length());
		Message msg = Message.obtain();
		msg.what = 2204;
		msg.obj = message;
		uiHandler.sendMessage(msg);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2204:
			UiUtils.showToast(getActivity(), msg.obj + "");
			break;
		case 2205:
			UiUtils.showToast(getActivity(), "验证码已发送.");
			break;
		}
		// Returning false lets the Handler's own handleMessage run too; a plain Handler's does
		// nothing.
		return false;
	}
}

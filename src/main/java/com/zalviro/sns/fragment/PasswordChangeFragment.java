/*
 * Final step of a password reset, using the ticket and phone number from the arguments. Next
 * requires both fields to be 6 to 18 characters after trimming and to match, then calls register
 * with type 2 and the MD5 of the new password. A 1000 success tells the host to show the
 * reset-done page and posts a 2209 toast. A 1000 error posts 2208 with the text after the first
 * colon.
 */
package com.zalviro.sns.fragment;

import android.os.Bundle;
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
import com.zalviro.sns.util.FocusBackgroundListener;
import com.zalviro.sns.util.Md5Util;
import com.zalviro.sns.util.PhoneValidator;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.ToastUtil;

/**
 * 重置密码
 */
public final class PasswordChangeFragment extends BaseFragment implements
		View.OnClickListener, ResultCallback {

	private ActionBar actionBar;
	private EditText passwordInput;
	private EditText confirmInput;
	private ImageView passwordClear;
	private ImageView confirmClear;
	private View passwordUnderline;
	private View confirmUnderline;
	private View rootView;
	private UserAccountRequest codeRequester;
	private SelectRegisterOrLoginActivity activity;
	/**
	 * Read from the "ticket" argument and sent along with the register request.
	 */
	private String ticket;
	private String phoneNumber;
	private String newPassword;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ticket = getArguments().getString("ticket");
		phoneNumber = getArguments().getString("phoneNumber");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_loginregister_password, container,
				false);

		rootView.findViewById(R.id.loginregister_change_password_next).setOnClickListener(this);

		passwordInput = (EditText) rootView.findViewById(R.id.login_register_change_password_input);
		confirmInput = (EditText) rootView.findViewById(R.id.login_register_change_password_input2);
		passwordClear = (ImageView) rootView.findViewById(R.id.login_register_change_password_input_clear);
		confirmClear = (ImageView) rootView.findViewById(R.id.login_register_change_password_input_clear2);
		passwordUnderline = rootView.findViewById(R.id.login_register_change_password_input_line);
		confirmUnderline = rootView.findViewById(R.id.login_register_change_password_input_line2);

		passwordClear.setOnClickListener(this);
		confirmClear.setOnClickListener(this);
		passwordInput.addTextChangedListener(new ClearButtonWatcher(
				passwordClear, passwordInput, getActivity()));
		confirmInput.addTextChangedListener(new ClearButtonWatcher(confirmClear,
				confirmInput, getActivity()));
		passwordInput
				.setOnFocusChangeListener(new FocusBackgroundListener(passwordUnderline));
		confirmInput
				.setOnFocusChangeListener(new FocusBackgroundListener(confirmUnderline));
		actionBar = getActionBar();
		actionBar.setLeftText("验证");

		codeRequester = new UserAccountRequest(this, getActivity());
		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Assigned in onResume, so onSuccess depends on the fragment having resumed.
		activity = (SelectRegisterOrLoginActivity) getActivity();
	}

	@Override
	public final void onItemClick2(ActionBar ab, View v, int ln) {
		super.onItemClick2(ab, v, ln);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginregister_change_password_next:
			newPassword = passwordInput.getText().toString().trim();
			// Both limits are inclusive, so "abc12" (5 characters) is rejected and an 18-character
			// password is accepted.
			if (newPassword.length() < 6 || newPassword.length() > 18) {
				ToastUtil.showToastResource(app,
						R.string.lable_passwords_invalid_err_msg);
				break;
			}
			String confirmPassword = confirmInput.getText().toString().trim();
			// The confirmation field has the same 6 to 18 rule as the first field.
			if (confirmPassword.length() < 6 || confirmPassword.length() > 18) {
				ToastUtil.showToastResource(getActivity(), R.string.lable_passwords_invalid_err_msg);
				break;
			}
			// Only when the passwords match is the loading dialog shown and the request sent.
			if (PhoneValidator.validatePasswordsMatch(getActivity(), newPassword,
					confirmPassword)) {
				LoadingDialog.getInstance(getActivity()).showLoading("正在加载中...");
				// Only the MD5 digest from Md5Util is passed on, together with the phone number,
				// ticket and token.
				codeRequester.register(2, "",
						Md5Util.md5(newPassword), phoneNumber, ticket,
						token);
			}
			break;
		case R.id.login_register_change_password_input_clear:
			passwordInput.setText("");
			break;
		case R.id.login_register_change_password_input_clear2:
			confirmInput.setText("");
			break;
		}
	}

	@Override
	public final void onCancelled(int requestCode) {

	}

	@Override
	public final void onSuccess(int requestCode, Object result) {
		// Only request code 1000 moves to the next page.
		if (requestCode == 1000) {
			this.activity.showResetFragment();
			handler.sendEmptyMessage(2209);
		}
	}

	@Override
	public final void onError(int requestCode, Exception error) {
		// Errors for other request codes are ignored.
		if (requestCode == 1000) {
			String errorMessage = error.getMessage() != null ? error.getMessage() : error.toString();
			// "400:ticket invalid" becomes "ticket invalid"; with no colon, indexOf + 1 is 0 and
			// the whole text is kept.
			String message = errorMessage.substring(
					errorMessage.indexOf(":") + 1, errorMessage.length());
			Message msg = Message.obtain();
			msg.what = 2208;
			msg.obj = message;
			handler.sendMessage(msg);
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2208:
			UiUtils.showToast(getActivity(), msg.obj + "");
			break;
		case 2209:
			UiUtils.showToast(getActivity(), "密码修改成功");
			break;
		}
		return super.handleMessage(msg);
	}

}

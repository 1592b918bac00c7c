/*
 * Fragment with a phone, password and captcha form, used either to bind a phone (action 1:
 * agreement row hidden, next-step button) or to register (agreement row shown). Send-captcha
 * validates the number and asks UserAccountRequest for a code; a 1002 reply makes handleMessage
 * start a one-second Timer countdown on the button. Submit validates all three fields and requests
 * a ticket with type 1. The 1003 reply is handled in two steps tracked by step: first it requests
 * again with type 3 and the MD5 of the password, then it saves the number and opens the result
 * screen. Errors appear as toasts.
 */
package com.zalviro.sns.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.BindPhoneNumResultActivity;
import com.zalviro.sns.activity.BindYetAcitivity;
import com.zalviro.sns.activity.WebViewActivity;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.ClearButtonWatcher;
import com.zalviro.sns.util.FocusBackgroundListener;
import com.zalviro.sns.util.Md5Util;
import com.zalviro.sns.util.PhoneValidator;
import com.zalviro.sns.util.RequestParams;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.ToastUtil;

import java.util.Timer;

public final class BindPhoneFragment
  extends BaseFragment
  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ResultCallback
{

	private UserAccountRequest loginPresenter;
	private int action;
	private ActionBar actionBar;

	@ViewInject(R.id.phone_input)
	private EditText phoneInput;
	@ViewInject(R.id.phone_underline)
	private View phoneUnderline;
	@ViewInject(R.id.phone_clear)
	private ImageView phoneClear;

	@ViewInject(R.id.password_input)
	private EditText passwordInput;
	@ViewInject(R.id.password_underline)
	private View passwordUnderline;
	@ViewInject(R.id.password_clear)
	private ImageView passwordClear;

	@ViewInject(R.id.captcha_input)
	private EditText captchaInput;
	@ViewInject(R.id.captcha_underline)
	private View captchaUnderline;

	@ViewInject(R.id.send_captcha)
	private TextView sendCodeButton;

	@ViewInject(R.id.agree_checkbox)
	private CheckBox agreeCheckBox;
	@ViewInject(R.id.agreement_layout)
	private LinearLayout agreementLayout;
	/**
	 * Starts true, so submit is allowed until the checkbox reports unchecked through
	 * onCheckedChanged.
	 */
	private boolean agreed = true;

	@ViewInject(R.id.submit)
	private Button submitButton;

	/**
	 * Seconds shown on the send-captcha button; handleMessage resets it to 120 when a countdown
	 * restarts or ends.
	 */
	int countdown = 120;
	/**
	 * Non-null once a countdown has started; it is cancelled before a new one starts and in
	 * onDestroy.
	 */
	private Timer countdownTimer;

	/**
	 * 1 before the first ticket reply and 2 after it; onSuccess uses it to tell the two 1003
	 * replies apart.
	 */
	private int step = 1;

	/**
	 * Always stores action 1, so fragments built here take the bind-phone branch of onCreateView.
	 */
	public static BindPhoneFragment newInstance()
	{
		BindPhoneFragment fragment = new BindPhoneFragment();

		Bundle args = new Bundle();
		args.putInt("action", 1);
		fragment.setArguments(args);

		return fragment;
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// -1 when the bundle has no action, which selects the register branch below.
		this.action = getArguments().getInt("action", -1);
		View view = inflater.inflate(R.layout.activity_register, null);
		ViewUtils.inject(this, view);

		this.actionBar = getActionBar();
		this.phoneInput.addTextChangedListener(new ClearButtonWatcher(this.phoneClear, this.phoneInput, getActivity()));
		this.passwordInput.addTextChangedListener(new ClearButtonWatcher(this.passwordClear, this.passwordInput, getActivity()));
		this.phoneInput.setOnFocusChangeListener(new FocusBackgroundListener(this.phoneUnderline));
		this.passwordInput.setOnFocusChangeListener(new FocusBackgroundListener(this.passwordUnderline));
		this.captchaInput.setOnFocusChangeListener(new FocusBackgroundListener(this.captchaUnderline));
		this.loginPresenter = new UserAccountRequest(this, getActivity());
		this.agreeCheckBox.setOnCheckedChangeListener(this);
		this.actionBar.setOnActionListener(this);
		if (1 == action)
		{
			this.agreementLayout.setVisibility(View.GONE);

			this.submitButton.setText(getString(R.string.Login_next_step));
			this.actionBar.setTitleStyle(getString(R.string.Login_bind_phone), getResources().getColor(R.color.blackMain), 10);
			this.actionBar.showText(R.id.frame_actionbar_right_container, "");
			this.actionBar.showDefaultIcon();
		} else {
			this.actionBar.showDefaultIcon();
			this.actionBar.setTitleStyle(getString(R.string.Login_register), getResources().getColor(R.color.blackMain), 4);
			this.actionBar.showText(R.id.frame_actionbar_right_container, "");
			this.agreementLayout.setVisibility(View.VISIBLE);
			this.submitButton.setText(getString(R.string.Login_finish));
		}

		return view;
	}

	@Override
	@OnClick({ R.id.phone_clear, R.id.password_clear, R.id.send_captcha, R.id.agreement, R.id.submit })
	public final void onClick(View view)
	{
		String mobileTxt, password, code;
		switch (view.getId())
		{
		case R.id.agreement:
			ActivityIntents.startPreview(this.getActivity(),WebViewActivity.createIntent(app,0));
			break;

		case R.id.send_captcha:
			mobileTxt = RequestParams.trimOrEmpty(this.phoneInput.getText().toString()).trim();
			if (PhoneValidator.validatePhone(getActivity(),mobileTxt)) {
				this.loginPresenter.requestVerifyCode(1, mobileTxt);
			}
			break;
		case R.id.submit:
			// Submit is blocked with a toast while agreed is false; in bind mode the box is
			// hidden, but agreed keeps its last value.
			if (agreed) {
				mobileTxt = RequestParams.trimOrEmpty(this.phoneInput.getText().toString()).trim();
				password = RequestParams.trimOrEmpty(this.passwordInput.getText().toString()).trim();
				code = RequestParams.trimOrEmpty(this.captchaInput.getText().toString()).trim();
				if (PhoneValidator.validatePhoneRegistration(getActivity(),mobileTxt, code, password)) {
					LoadingDialog.getInstance(getActivity()).showLoading("正在加载中...");
					// First ticket request, type 1 with no password; its 1003 reply continues in
					// onSuccess while step is 1.
					this.loginPresenter.requestTicket(mobileTxt, code, 1, token, null);
				}
			}else{
				ToastUtil.showToastResource(app, R.string.registeration_agreement_first);
			}
			break;
		case R.id.phone_clear:
			this.phoneInput.setText("");
			break;
		case R.id.password_clear:
			this.passwordInput.setText("");
			break;
		}
	}

	@Override
	public final void onItemClick2(ActionBar bar, View view, int itemId)
	{
		switch (itemId) {
		case R.id.frame_actionbar_left_container:
			getActivity().finish();
			getActivity().overridePendingTransition(0, R.anim.push_out_left_to_right);
			break;
		}
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		this.agreed = isChecked;
	}

	@Override
	public final void onCancelled(int requestCode)
	{
	}

	@Override
	public final void onSuccess(int requestCode, Object result)
	{
		switch (requestCode)
		{
		case 1002:
			// Hands the work to handleMessage as message 1200, where the countdown Timer is
			// started.
			handler.sendEmptyMessage(1200);
			break;
		case 1003:
			String key = (String)result;
			String pwd = this.passwordInput.getText().toString().trim();
			String mobile = this.phoneInput.getText().toString().trim();
			// At step 1 all three values must be non-empty; if any is empty, neither branch runs
			// and the reply is dropped.
			if ((!TextUtils.isEmpty(pwd)) && (!TextUtils.isEmpty(mobile)) && (!TextUtils.isEmpty(key)) && (1 == this.step))
			{
				this.step = 2;
				// Moves step to 2 before sending, so this reply takes the else branch; the
				// returned key goes in the code position with type 3 and the MD5 of the password.
				this.loginPresenter.requestTicket(mobile, key, 3, token, Md5Util.md5(pwd));
			} else if (2 == this.step) {
				((BindYetAcitivity)getActivity()).setPhone(this.phoneInput.getText().toString().trim());
				SharedPreferences.Editor prefs = YnApplication.getInstance().getPrefsEditor();
				prefs.putString("mobile", this.phoneInput.getText().toString().trim());
				prefs.commit();
				UiUtils.showToast(getActivity(), "绑定成功");
				getActivity().startActivity(new Intent(app,BindPhoneNumResultActivity.class));
				getActivity().finish();
			}
			break;
		}
	}

	@Override
	public final void onError(int requestCode, Exception exception)
	{
		String ErrorMsg = exception.getMessage() != null ? exception.getMessage() : exception.toString();
		// Keeps the text after the first colon: "1001:Wrong code" becomes "Wrong code". With no
		// colon, indexOf gives -1, so the start is 0 and the whole message is kept.
		String result = ErrorMsg.substring(ErrorMsg.indexOf(":") + 1, ErrorMsg.length());
		UiUtils.showToast(getActivity(), result);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// While the fragment is hidden or not visible, the message goes straight to super without
		// touching the button.
		if ((!isVisible()) || (isHidden()))
			return super.handleMessage(msg);
		switch (msg.what)
		{
		case 1200:
			// A resend cancels the running timer and resets countdown, so the new count starts
			// from 120.
			if (countdownTimer != null) {
				countdownTimer.cancel();
				countdown = 120;
			}
			countdownTimer = new Timer();
			// The first run is immediate, then once per second; the task also receives the timer
			// itself.
			countdownTimer.scheduleAtFixedRate(new BindPhoneCountdownTask(this, countdownTimer), 0L, 1000L);
			UiUtils.showToast(getActivity(), "验证码已发送.");
			break;
		case 120:
			// A non-negative value keeps the button disabled and shows the countdown field, not
			// msg.obj; a negative one re-enables it with the resend label.
			if (((Integer)msg.obj).intValue() >= 0) {
				this.sendCodeButton.setText(countdown + "");
				sendCodeButton.setClickable(false);
			} else {
				this.sendCodeButton.setText(getResources().getString(R.string.resend_captcha));
				sendCodeButton.setClickable(true);
				sendCodeButton.setFocusable(true);
				countdown = 120;
			}
			break;
		}

		return super.handleMessage(msg);
	}

	@Override
	public void onDestroy() {
		if (countdownTimer != null) {
			// Stops the timer thread so the countdown task no longer runs once the fragment is
			// gone.
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

}

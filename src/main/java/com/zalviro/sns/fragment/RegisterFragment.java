/*
 * Phone registration screen that also offers QQ and WeChat sign-in. Requests go through
 * registerPresenter with this fragment as the ResultCallback. requestCode 1002 posts 1200 to
 * handler, which starts a one-second CountdownTask whose 120 messages update the code button until
 * it is re-enabled; 1003 hands phone, token and password to the host activity; 3400 carries a
 * RegistBean that either saves the login or opens registration. The host must be
 * SelectRegisterOrLoginActivity, and onDestroy cancels the timer.
 */
package com.zalviro.sns.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.SelectRegisterOrLoginActivity;
import com.zalviro.sns.activity.WebViewActivity;
import com.zalviro.sns.activity.loader.BindDataRequest;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.activity.bean.RegistBean;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.login.ChannelSyncHandler;
import com.zalviro.sns.login.LoginHelper;
import com.zalviro.sns.util.ClearButtonWatcher;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.FocusBackgroundListener;
import com.zalviro.sns.util.PhoneValidator;
import com.zalviro.sns.util.RequestParams;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.ToastUtil;

import java.util.Timer;

public final class RegisterFragment extends BaseFragment implements Handler.Callback, View.OnClickListener, CompoundButton.OnCheckedChangeListener, ResultCallback {

	/**
	 * Host activity, cast in onCreateView; the 1003 result calls showRegisterFragment on it.
	 */
	SelectRegisterOrLoginActivity activity;
	private ActionBar actionBar;
	private View rootView;
	private EditText loginInput, pwdInput, codeInput;
	private ImageView clearLoginButton, clearPwdButton;
	private TextView getCodeButton, serviceTermsView;
	private CheckBox agreeCheckBox;
	/**
	 * Sends the code, ticket and third-party requests; results come back to onSuccess and onError
	 * because this fragment is its callback.
	 */
	private UserAccountRequest registerPresenter;
	/**
	 * Starts true and then follows the terms checkbox; submit is refused while it is false.
	 */
	private boolean agreedToTerms = true;
	private View loginLine, pwdLine, codeLine;
	// 类型1：QQ登录，2：微信登录
	private int loginType = 1;
	private UMSocialService shareService;
	private BindDataRequest loginCallback;
	private ChannelSyncHandler userInfoManager;
	/**
	 * Seconds left before another code may be requested; package-private so CountdownTask can
	 * lower it, and reset to 120 when the count runs out or a new one starts.
	 */
	int countdownSeconds = 120;
	private Timer countdownTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_register_1,  null);
		rootView.setBackgroundColor(getResources().getColor(R.color.pure_white));
		activity = ((SelectRegisterOrLoginActivity) getActivity());
		registerPresenter = new UserAccountRequest(this, getActivity());
		actionBar = getActionBar();
		actionBar.setLeftTextResource(R.string.register);
		actionBar.setTextColor(getResources().getColor(R.color._444444));
		actionBar.showText(R.id.submit, getResources().getString(R.string.login_or_register));
		actionBar.setBackgroundColor(getResources().getColor(R.color.pure_white));
		actionBar.setOnActionListener(this);
		loginInput = (EditText) rootView.findViewById(R.id.loginInput);
		pwdInput = (EditText) rootView.findViewById(R.id.pwdInput);
		codeInput = (EditText) rootView.findViewById(R.id.codeInput);
		getCodeButton = (TextView) rootView.findViewById(R.id.getCodeButton);
		getCodeButton.setOnClickListener(this);
		agreeCheckBox = (CheckBox) rootView.findViewById(R.id.agreeCheckBox);
		agreeCheckBox.setOnCheckedChangeListener(this);
		serviceTermsView = (TextView) rootView.findViewById(R.id.serviceTermsView);
		serviceTermsView.setOnClickListener(this);
		loginLine = rootView.findViewById(R.id.loginLine);
		pwdLine = rootView.findViewById(R.id.pwdLine);
		codeLine = rootView.findViewById(R.id.codeLine);
		rootView.findViewById(R.id.qqButton).setOnClickListener(this);
		rootView.findViewById(R.id.weChatButton).setOnClickListener(this);
		clearLoginButton = (ImageView) rootView.findViewById(R.id.clearLoginButton);
		clearPwdButton = (ImageView) rootView.findViewById(R.id.clearPwdButton);
		clearLoginButton.setOnClickListener(this);
		clearPwdButton.setOnClickListener(this);
		loginCallback = new BindDataRequest(this, getActivity());
		loginInput.setOnFocusChangeListener(new FocusBackgroundListener(loginLine));
		pwdInput.setOnFocusChangeListener(new FocusBackgroundListener(pwdLine));
		codeInput.setOnFocusChangeListener(new FocusBackgroundListener(codeLine));
		loginInput.addTextChangedListener(new ClearButtonWatcher(clearLoginButton, loginInput, getActivity()));
		pwdInput.addTextChangedListener(new ClearButtonWatcher(clearPwdButton, pwdInput, getActivity()));
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		userInfoManager = new ChannelSyncHandler(getActivity());
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getCodeButton:
			// A number failing validatePhone sends no request.
			String login = RequestParams.trimOrEmpty(loginInput.getText().toString()).trim();
			if (PhoneValidator.validatePhone(getActivity(), login)) {
				registerPresenter.requestVerifyCode(1, login);
			}
			break;
		case R.id.clearLoginButton:
			loginInput.setText("");
			break;
		case R.id.clearPwdButton:
			pwdInput.setText("");
			break;
		case R.id.qqButton:
			// 1：QQ登录
			loginType = 1;
			LoginHelper.authorizeThirdParty(shareService, getActivity(), SHARE_MEDIA.QQ, loginType, registerPresenter);
			break;
		case R.id.weChatButton:
			// 微信登录
			loginType = 2;
			LoginHelper.authorizeThirdParty(shareService, getActivity(), SHARE_MEDIA.WEIXIN, Integer.parseInt("4"), registerPresenter);
			break;
		case R.id.serviceTermsView:
			ActivityIntents.startPreview(getActivity(), WebViewActivity.createIntent(app, 0));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick2(ActionBar actionBar, View v, int resId) {
		switch (resId) {
		case R.id.text1:
			getActivity().startActivity(new Intent(getActivity() , SelectRegisterOrLoginActivity.class));
			getActivity().finish();
			getActivity().overridePendingTransition(0, R.anim.yn_fade_out);
			break;
		case R.id.submit:
			// Needs the terms agreed and all three fields valid before the loading dialog shows
			// and the ticket is requested; its result arrives as 1003.
			if (agreedToTerms) {
				String login = RequestParams.trimOrEmpty(loginInput.getText().toString()).trim();
				String pwd = RequestParams.trimOrEmpty(pwdInput.getText().toString()).trim();
				String code = RequestParams.trimOrEmpty(codeInput.getText().toString()).trim();
				if (PhoneValidator.validatePhoneRegistration(getActivity(), login, code, pwd)) {
					LoadingDialog.getInstance(getActivity()).showLoading("正在加载中...");
					registerPresenter.requestTicket(login, code, 1, null, null);
				}
			} else {
				ToastUtil.showToastResource(app, R.string.agree_to_terms);
			}
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		agreedToTerms = isChecked;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages arriving while the fragment is hidden or not visible are dropped, so the button
		// keeps its last text.
		if (!(isVisible() && !isHidden())) {
			return false;
		}
		if (120 == msg.what) {
			// The text shows the field, not msg.obj; a negative value is the signal CountdownTask
			// sends after cancelling its timer.
			if ((Integer) msg.obj >= 0) {
				getCodeButton.setText("" + countdownSeconds);
				getCodeButton.setClickable(false);
			} else {
				getCodeButton.setText(getResources().getString(R.string.get_code_prompt));
				getCodeButton.setClickable(true);
				getCodeButton.setFocusable(true);
				countdownSeconds = 120;
			}
		} else if (1200 == msg.what) {
			// A running countdown is cancelled and restarted from 120, so a repeated code request
			// restarts the count instead of adding a second timer.
			if (countdownTimer != null) {
				countdownTimer.cancel();
				countdownSeconds = 120;
			}
			countdownTimer = new Timer();
			// First tick runs at once, then every 1000 ms: 120 reaches 0 after 120 ticks, and the
			// next tick cancels the timer and posts -1.
			countdownTimer.scheduleAtFixedRate(new CountdownTask(this, countdownTimer), 0, 1000);
			UiUtils.showToast(getActivity(), "验证码已发送.");
		}
		return false;
	}

	@Override
	public void onCancelled(int requestCode) {

	}

	@Override
	public void onSuccess(int requestCode, Object resultObject) {
		if (1002 == requestCode) {
			// Starts the countdown by way of handleMessage.
			handler.sendEmptyMessage(1200);
		} else if (1003 == requestCode) {
			String token = (String) resultObject;
			// Fields are read and validated again; only if they pass does the host get the phone,
			// token and password.
			String mobileNumber = RequestParams.trimOrEmpty(loginInput.getText().toString().trim());
			String verificationCode = RequestParams.trimOrEmpty(codeInput.getText().toString().trim());
			String passWord = RequestParams.trimOrEmpty(pwdInput.getText().toString().trim());
			if (PhoneValidator.validatePhoneRegistration(getActivity(), mobileNumber, verificationCode, passWord)) {
				activity.showRegisterFragment(mobileNumber, token, passWord);
			}
		} else if (3400 == requestCode) {
			RegistBean signInBean = (RegistBean) resultObject;
			// Status code 1 saves the login and syncs with loginType; 2 opens registration or
			// login; any other code does nothing.
			if (1 == signInBean.getStatuscode()) {
				LoginHelper.saveLoginAndSync(getActivity(), signInBean.getUid(), signInBean.getTokenkey(), signInBean.getFace(), loginCallback,
						userInfoManager.getChannelLoader(), signInBean.getMobile(), loginType);
			} else if (2 == signInBean.getStatuscode()) {
				LoginHelper.openRegisterOrLogin(getActivity(), signInBean);
			}
		}
	}

	@Override
	public void onError(int requestCode, Exception e) {
		String msg = e.getMessage();
		if (msg == null) {
			msg = e.toString();
		}
		// Keeps the text after the first colon, e.g. "400:bad code" shows "bad code"; with no
		// colon indexOf gives -1 and the whole text is kept.
		msg = msg.substring(msg.indexOf(":") + 1, msg.length());
		UiUtils.showToast(getActivity(), msg);
	}

	@Override
	public void onDestroy() {
		// Cancelling here means no later ticks post to the handler after destruction.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}
}

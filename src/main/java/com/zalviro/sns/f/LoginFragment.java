/*
 * Builds the phone-number login screen and sends its actions on to the host activity, which it
 * reaches through the LoginRegisterHandler cast in onResume. onCreateView inflates the layout and
 * creates the login and bind services along with a Handler on this fragment. onResume then binds
 * the input fields, refills saved credentials and wires the social-login buttons, so onClick
 * depends on onResume having run. Results of the third-party login come back through sucess and
 * fault, and fault shows its error message through the Handler and handleMessage.
 */
package com.zalviro.sns.f;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.SelectRegisterOrLoginActivity;
import com.zalviro.sns.a.base.CustomProgressDialog;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.activity.bean.RegistBean;
import com.zalviro.sns.a.service.BindUmengService;
import com.zalviro.sns.a.service.LoginService;
import com.zalviro.sns.h.Controller;
import com.zalviro.sns.i.LoginRegisterHandler;
import com.zalviro.sns.login.ThridLogin;
import com.zalviro.sns.u.IsFullName;
import com.zalviro.sns.u.LogUtil;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.ActionBar;

public class LoginFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, Iuioprationlistener, Handler.Callback {

	private String userNameString;
	private EditText userNameEditText;
	private ImageView ivUser;
	private ImageView ivPwd;
	private EditText passwordEditText;
	private String passwordString;
	private ActionBar mActionBar;
	private SharedPreferences mSharedPreferences;
	private LoginRegisterHandler mHandler;
	private UMSocialService mController;
	private LoginService service;
	private BindUmengService bindUmengService;
	private long time;
	private int num;
	private View nameView, pwdView;
	private Handler handler;
	public static final int NT_START = 100000;

	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Swaps the background of the view beside the username field between the selected and normal
	 * drawables as focus moves.
	 */
	private View.OnFocusChangeListener nameChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				nameView.setBackgroundResource(R.drawable.camera_input_sel);
			} else {
				nameView.setBackgroundResource(R.drawable.camera_input);
			}
		}
	};
	private View.OnFocusChangeListener pwdChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				pwdView.setBackgroundResource(R.drawable.camera_input_sel);
			} else {
				pwdView.setBackgroundResource(R.drawable.camera_input);
			}
		}
	};

	/**
	 * Shows dark text and the clear icon while the username field has text, and grey text with the
	 * icon hidden once it is empty.
	 */
	private TextWatcher nameWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() > 0) {
				userNameEditText.setTextColor(getResources().getColor(R.color.blackMain));
				ivUser.setVisibility(View.VISIBLE);
			} else {
				userNameEditText.setTextColor(getResources().getColor(R.color.huiseadadad));
				ivUser.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	/**
	 * Same rule as nameWatcher, applied to the password field and its clear icon.
	 */
	private TextWatcher pwdWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() > 0) {

				passwordEditText.setTextColor(getResources().getColor(R.color.blackMain));
				ivPwd.setVisibility(View.VISIBLE);
			} else {

				passwordEditText.setTextColor(getResources().getColor(R.color.huiseadadad));
				ivPwd.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.login_fragment, null, false);
		view.setBackgroundColor(getResources().getColor(R.color.white));
		// The touch listener that drives the hidden server-switch gesture is attached only when
		// Controller.isOuternet is false at the moment the view is created.
		if (!Controller.isOuternet) {
			view.setOnTouchListener(this);
		}
		view.findViewById(R.id.login_layout_submit).setOnClickListener(this);
		view.findViewById(R.id.login_layout_forget).setOnClickListener(this);
		view.findViewById(R.id.login_layout_register).setOnClickListener(this);
		mActionBar = getSupportActionBar();
		mActionBar.setBackgroundColor(getResources().getColor(R.color.white));
		mActionBar.setOnActionItemClickListener(this);
		mActionBar.setTitle(R.string.use_phone_login);
		service = new LoginService(this, getActivity());
		handler = new Handler(this);
		bindUmengService = new BindUmengService(this, getActivity());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// The host activity must implement LoginRegisterHandler, or this cast fails. It is done
		// here rather than in onCreateView, so the click handlers that use mHandler only work
		// after the first resume.
		mHandler = (LoginRegisterHandler) getActivity();
		mSharedPreferences = appContext.getPreference();
		view.findViewById(R.id.re_login_qq).setOnClickListener(this);
		view.findViewById(R.id.re_login_weixin).setOnClickListener(this);

		userNameEditText = (EditText) view.findViewById(R.id.login_username);
		passwordEditText = (EditText) view.findViewById(R.id.login_password);
		nameView = view.findViewById(R.id.view_name);
		pwdView = view.findViewById(R.id.view_pwd);
		ivUser = (ImageView) view.findViewById(R.id.iv_detele_login_login);
		ivPwd = (ImageView) view.findViewById(R.id.iv_detele_login_pwd);

		userNameEditText.addTextChangedListener(nameWatcher);
		passwordEditText.addTextChangedListener(pwdWatcher);
		// Saved credentials refill the fields only when the "isLogin" flag is set. Setting the
		// text also fires the watchers, so the colours and clear icons match the refilled values.
		if (mSharedPreferences.getBoolean("isLogin", false)) {
			userNameEditText.setText(mSharedPreferences.getString("username", ""));
			passwordEditText.setText(mSharedPreferences.getString("password", ""));
		}
		userNameEditText.setOnFocusChangeListener(nameChangeListener);
		passwordEditText.setOnFocusChangeListener(pwdChangeListener);
		ivUser.setOnClickListener(this);
		ivPwd.setOnClickListener(this);
	}

	@Override
	public void onActionItemSelected(ActionBar actionBar, View itemView, int itemId) {

		switch (itemId) {
		// The left action-bar item returns to SelectRegisterOrLoginActivity, finishes this
		// activity and plays the exit animation.
		case R.id.frame_actionbar_left_container:
			getActivity().startActivity(new Intent(getActivity(), SelectRegisterOrLoginActivity.class));
			getActivity().finish();
			getActivity().overridePendingTransition(0, R.anim.push_out_left_to_right);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_layout_forget:
			mHandler.goToFindPasswordFragment(true);
			break;

		case R.id.login_layout_submit:
			Validate();
			break;
		case R.id.iv_detele_login_login:
			userNameEditText.setText("");
			break;
		case R.id.iv_detele_login_pwd:
			passwordEditText.setText("");
			break;
		case R.id.login_layout_register:
			mHandler.goToRegister1Fragment(true);
			break;
		case R.id.re_login_qq:
			ThridLogin.login(mController, getActivity(), SHARE_MEDIA.QQ, 1, 2, service);
			break;
		case R.id.re_login_weixin:
			// The host checks that the app is installed before the WeChat login is started.
			mHandler.checkInstall();
			ThridLogin.login(mController, getActivity(), SHARE_MEDIA.WEIXIN, 2, 2, service);
			break;
		default:
			break;
		}
	}

	/**
	 * Trims both inputs and lets IsFullName decide whether they are acceptable. Only when they
	 * pass does it show the progress dialog and hand the credentials to the host activity.
	 */
	void Validate() {
		userNameString = userNameEditText.getText().toString().trim();
		passwordString = passwordEditText.getText().toString().trim();
		if (IsFullName.isValidUserPass(getActivity(), userNameString, passwordString)) {
			CustomProgressDialog.getInstance(getActivity()).createDiaLog("正在加载中...");
			mHandler.goToLoginAction(1, userNameString, passwordString);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = false;
		Button btnLogin = (Button) v.findViewById(R.id.login_layout_submit);
		int botom_y = (int) btnLogin.getY();
		if (botom_y < event.getY()) {
			flag = true;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// time is updated only when the counter resets, so every counted tap must come
				// within 1000 ms of the first one. For example, a down event at 0 ms sets num to
				// 0, and six more downs before 1000 ms raise num to 6, so seven quick taps trigger
				// the switch.
				if ((System.currentTimeMillis() - time) > 1000) {

					num = 0;
					time = System.currentTimeMillis();
				} else {

					num++;
					LogUtil.i("touchEvent", num + "");
				}
			}
			if (num >= 6) {
				num = 0;
				// Flips Controller between its two server addresses, keeps isOuternet in step with
				// the choice, and shows a toast naming the new mode.
				if (Controller.isOuternet) {
					Controller.setServerAddr(true);
					Controller.isOuternet = false;
					ViewUtil.toast(getActivity(), "进入内网测试模式", 2000);
				} else {
					Controller.setServerAddr(false);
					Controller.isOuternet = true;
					ViewUtil.toast(getActivity(), "进入外网", 2000);
				}
			}
		}
		return flag;
	}

	@Override
	public void cancel(int action, Object object) {

	}

	@Override
	public void sucess(int action, Object objece, Object... params) {

		// Only the OAuth login result is handled. Status code 1 completes the login with the
		// returned uid, token and face and uses the bind service. Status code 2 opens registration
		// with the returned bean. Any other code is ignored.
		if (LoginService.ACTION_OAUTH_LOGIN == action) {
			RegistBean oauthLogin = (RegistBean) objece;
			if (1 == oauthLogin.getStatuscode()) {
				ThridLogin.loginSucceed(getActivity(), oauthLogin.getUid(), oauthLogin.getTokenkey(), false, oauthLogin.getFace(),
						bindUmengService);
			} else if (2 == oauthLogin.getStatuscode()) {
				ThridLogin.goRegist(getActivity(), oauthLogin);
			}
		}
	}

	@Override
	public void fault(int action, Exception e, Object... params) {
		// Falls back to toString when there is no message, then drops everything up to and
		// including the first colon. For example, "400:wrong password" becomes "wrong password". A
		// message with no colon has indexOf -1, so the substring starts at 0 and the whole text is
		// kept.
		String errorMsg = e.getMessage();
		if (errorMsg == null) {
			errorMsg = e.toString();
		}
		errorMsg = errorMsg.substring(errorMsg.indexOf(":") + 1, errorMsg.length());
		Message msg = Message.obtain();
		msg.what = 2201;
		msg.obj = errorMsg;
		handler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {

		ViewUtil.toast(getActivity(), msg.obj + "");
		return false;
	}
}

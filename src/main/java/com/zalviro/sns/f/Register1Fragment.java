/*
 * Drives the first registration screen: the user enters a phone number, password and SMS code,
 * requests a code, and submits it for server verification before the host activity moves to the
 * next step. Clicks and action-bar items call into LoginService, which reports back through the
 * sucess and fault callbacks. Those callbacks post numbered messages to a Handler, and
 * handleMessage updates the UI. A java.util.Timer posts one tick per second to the same Handler to
 * run the resend countdown on the code button. Focus and text listeners keyed by an integer flag
 * restyle the three input rows and toggle their clear icons, and the QQ and WeChat buttons start a
 * third-party login whose result arrives through the same success callback.
 */
package com.zalviro.sns.f;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.SelectRegisterOrLoginActivity;
import com.zalviro.sns.i.LoginRegisterHandler;
import com.zalviro.sns.activity.WebViewActivity;
import com.zalviro.sns.a.base.CustomProgressDialog;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.activity.bean.RegistBean;
import com.zalviro.sns.a.service.BindUmengService;
import com.zalviro.sns.a.service.LoginService;
import com.zalviro.sns.login.ThridLogin;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.u.IsFullName;
import com.zalviro.sns.u.StringUtils;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.ActionBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册第一步：
 */
public class Register1Fragment extends BaseFragment implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, Handler.Callback,Iuioprationlistener {
	// 获取验证码
	public static final int GET_VERI = 0x01;
	// 提交(验证码)
	public static final int SUBMIT_VERI = 0x02;
	public static Context src_context = null;
	private View rootView;
	private EditText etphoneNumber;
	private EditText etverification;
	private EditText etpwd ;
	private TextView btngetVerificaton;
	private TextView tvOrderLink;
	private ImageView ivback;
	private ImageView ivsubmit;
	private CheckBox cbaccessOrder;
	/**
	 * Starts true and then follows the agreement checkbox through onCheckedChanged;
	 * gotoRegisterCommit refuses to submit while it is false.
	 */
	private boolean isaccessOrder= true;
	private ActionBar mActionBar;
	LoginRegisterHandler registerHandler;
	private LoginService service;
	private View nameView,pwdView,verificationView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.login_register1_fragment, null);
		rootView.setBackgroundColor(getResources().getColor(R.color.white));
		// The host activity must implement LoginRegisterHandler, or this cast throws.
		registerHandler = (LoginRegisterHandler) getActivity();
		initView();
		return rootView;
	}

	private void initView() {
		service = new LoginService(this,getActivity());
		mActionBar = getSupportActionBar();
		mActionBar.setTitle(R.string.login_register_register_text);
		
		// Created on the thread running onCreateView, so messages posted from the timer thread and
		// from the service callbacks are handled in handleMessage on this thread, where views may
		// be touched.
		handler = new Handler(this);

		// 提交按钮
		TextView actionControlGCExtra = new TextView(getActivity());
		actionControlGCExtra.setGravity(Gravity.CENTER);
		actionControlGCExtra.setLayoutParams(new FrameLayout.LayoutParams(ViewUtil.dip2px(getActivity(), 50), ViewUtil.dip2px(getActivity(), 30)));
		actionControlGCExtra.setPadding(5, 2, 5, 2);
		actionControlGCExtra.setText("提交");
		actionControlGCExtra.setTextSize(17f);
		actionControlGCExtra.setTextColor(getResources().getColorStateList(
				R.drawable.dark_to_pink_selector));
		mActionBar.setActionItemInternal3(R.id.frame_actionbar_right_container,
				actionControlGCExtra, 2, true);
		mActionBar.setBackgroundColor(getResources().getColor(R.color.white));
		mActionBar.setOnActionItemClickListener(this);

		etphoneNumber = (EditText) rootView
				.findViewById(R.id.register_phonenumber_input);
		etpwd = (EditText) rootView.findViewById(R.id.regist_password);
		etverification = (EditText) rootView
				.findViewById(R.id.et_verfication_password);
		btngetVerificaton = (TextView) rootView
				.findViewById(R.id.register_verification_get);
		btngetVerificaton.setOnClickListener(this);

		cbaccessOrder = (CheckBox) rootView
				.findViewById(R.id.rigister_access_order);
		cbaccessOrder.setOnCheckedChangeListener(this);
		tvOrderLink = (TextView) rootView.findViewById(R.id.register_order_link);
		tvOrderLink.setOnClickListener(this);
		
		//获焦失焦
		nameView = rootView.findViewById(R.id.view_regist_name);
		pwdView = rootView.findViewById(R.id.view_regist_pwd);
		verificationView = rootView.findViewById(R.id.view_verification_pwd);
		
		// The flag given to each listener selects the row it restyles: 1 is the phone number, 2
		// the password and 3 the verification code; MyTextWatch uses the same numbering.
		etphoneNumber.setOnFocusChangeListener(new MyOnFouceClick(1));
		etpwd.setOnFocusChangeListener(new MyOnFouceClick(2));
		etverification.setOnFocusChangeListener(new MyOnFouceClick(3));
		etphoneNumber.addTextChangedListener(new MyTextWatch(1));
		etpwd.addTextChangedListener(new MyTextWatch(2));
		etverification.addTextChangedListener(new MyTextWatch(3));
		
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		rootView.findViewById(R.id.re_login_qq).setOnClickListener(this);
		rootView.findViewById(R.id.re_login_weixin).setOnClickListener(this);
		
		// Clear icons for the phone and password fields; MyTextWatch shows them only while the
		// field has text, and onClick empties the matching field when one is tapped.
		ivUser = (ImageView) rootView.findViewById(R.id.iv_detele_regist_user);
		ivPwd = (ImageView) rootView.findViewById(R.id.iv_detele_regist_pwd);
		ivUser.setOnClickListener(this);
		ivPwd.setOnClickListener(this);
		
		bindUmengService = new BindUmengService(this,getActivity());
	}

	/**
	 * @category 点击事件的监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_order_link:
			IntentUtils.startPreActivity(getActivity(), WebViewActivity.createIntent(appContext, 0), false);
			break;
		case R.id.register_verification_get:
			// 获取验证码
			getVerification();
			break;
		case R.id.iv_detele_regist_user:
			etphoneNumber.setText("");
			break;
		case R.id.iv_detele_regist_pwd:
			etpwd.setText("");
			break;
		case R.id.re_login_qq:
			ThridLogin.login(mController, getActivity(), SHARE_MEDIA.QQ,
					1, 3, service);
			break;
		case R.id.re_login_weixin:
			// The host activity's checkInstall runs before the WeChat login is started.
			registerHandler.checkInstall();
			ThridLogin.login(mController, getActivity(), SHARE_MEDIA.WEIXIN,
					2, 3, service);
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionItemSelected(ActionBar actionBar, View itemView,
			int itemId) {
		switch (itemId) {
		case R.id.frame_actionbar_left_container:
			// Back goes to the register-or-login chooser and finishes this activity;
			// overridePendingTransition is called right after finish so the exit uses the
			// slide-out animation.
			getActivity()
					.startActivity(
							new Intent(getActivity(),
									SelectRegisterOrLoginActivity.class));
			getActivity().finish();
			getActivity().overridePendingTransition(0,
					R.anim.push_out_left_to_right);
			break;
		case R.id.frame_actionbar_right_container:
			// 注册提交
			gotoRegisterCommit();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getVerification() {
		//验证手机号
		String phonenumber = StringUtils.valueOf(etphoneNumber.getText().toString()).trim();
		// Only a number accepted by IsFullName.isPhone is sent; a successful request comes back in
		// sucess as ACTION_GET_MSG, which starts the countdown through message 1200.
		if (IsFullName.isPhone(getActivity(), phonenumber)) {
			service.getMsg(1,phonenumber);
		}
		
	}

	/**
	 * Seconds left before the code button is enabled again; the timer thread decrements it and
	 * handleMessage resets it to 120 when the countdown ends.
	 */
	private int countdown = USER_TIME;
	private Handler handler;
	private Timer countdownTimer;
	
	private BindUmengService bindUmengService;
	private UMSocialService mController;
	private ImageView ivUser,ivPwd;

	/** 倒计时 */
	private void setTime() {
		// A running countdown is stopped and the count reset to 120, so a new code request
		// restarts from the full time instead of running two timers at once.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdown = USER_TIME;
		}
		final Timer timer = new Timer();
		countdownTimer = timer;
		// Fires immediately and then every second; starting from 120, the ticks post 119, 118 … 0,
		// and the 121st tick cancels the timer and posts -1, which handleMessage treats as the
		// end.
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				if (countdown > 0) {
					countdown--;
				} else {
					timer.cancel();
					countdown--;
				}
				Message msg = Message.obtain();
				// USER_TIME doubles as the message code for countdown ticks; handleMessage lets
				// these through even while the fragment is hidden.
				msg.what = USER_TIME;
				msg.obj = countdown;
				handler.sendMessage(msg);
			}
		}, 0, 1000);
	}

	/**
	 * 
	 * @category 注册提交
	 */
	private void gotoRegisterCommit() {
		// Submission needs the agreement accepted and the three fields to pass isValidUserReg.
		// Only then is the code checked with the server, whose answer returns in sucess as
		// ACATION_GET_VERFICATION.
		if(isaccessOrder){
			//校验手机号
			String phoneNumber = StringUtils.valueOf(etphoneNumber.getText().toString()).trim();
			String pwd = StringUtils.valueOf(etpwd.getText().toString()).trim();
			//验证码
			String ticketcode = StringUtils.valueOf(etverification.getText().toString()).trim();
			if(IsFullName.isValidUserReg(getActivity(), phoneNumber, ticketcode, pwd)){
				CustomProgressDialog.getInstance(getActivity()).createDiaLog("正在加载中...");
				service.verficationMsg(phoneNumber, ticketcode);
			}
		}else{
			ViewUtil.toast(appContext, R.string.login_register_register_agreement_alert, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			isaccessOrder = true;
		}else{
			isaccessOrder = false;
		}
	}

	/**
	 * 跳转到注册提交
	 */
	private void gotoRegisterFragment2(String ticket) {
		// Re-reads the fields and checks phone, then password, then code for emptiness; the first
		// empty one gets its toast and stops the hand-off. The ticket passed on is the string
		// returned by the server, not the typed code.
		String phoneNumber = StringUtils.valueOf(etphoneNumber.getText().toString().trim());
		String ticketcode = StringUtils.valueOf(etverification.getText().toString().trim());
		String pws=StringUtils.valueOf(etpwd.getText().toString().trim());
		if (phoneNumber.equals("")) {
			ViewUtil.toast(getActivity(),R.string.is_null_username,Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(pws)) {
			ViewUtil.toast(getActivity(),R.string.is_null_password,Toast.LENGTH_SHORT);
		} else if (ticketcode.equals("")) {
			ViewUtil.toast(getActivity(),R.string.is_null_verification,Toast.LENGTH_SHORT);
		} else {
			registerHandler.goToRegisterCommitFragment(phoneNumber,ticket,pws);
		}
	}
	
	private static final int USER_TIME = 120;
	private static final int INVALID_TIME = 122;

	@Override
	public void onDestroy() {
		// Stopping the timer and clearing queued messages keeps ticks and service results from
		// reaching handleMessage after the fragment is destroyed.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// While the fragment is hidden or not visible, messages other than countdown ticks are
		// dropped.
		if(USER_TIME != msg.what && (!isVisible()||isHidden())){
			return false;
		}
		if (USER_TIME == msg.what) {
			int j = (Integer) msg.obj;
			// A value of 0 or more keeps the button disabled and showing the seconds left; -1
			// restores the label, makes the button clickable again and resets the count for the
			// next request.
			if (j >= 0) {
				btngetVerificaton.setText(countdown +"" );
				btngetVerificaton.setClickable(false);
			} else {
				btngetVerificaton.setText(getResources()
						.getString(
								R.string.login_register_register_verification_btn));
				btngetVerificaton.setClickable(true);
				btngetVerificaton.setFocusable(true);
				countdown = USER_TIME;
			}
		}else if(1200==msg.what){
			setTime();		
			ViewUtil.toast(getActivity(), "验证码已发送.");
		}else if(1201==msg.what){
			ViewUtil.toast(getActivity(),msg.obj+"");
		}else if(2203==msg.what){
			ViewUtil.toast(getActivity(), getResources().getString(R.string.thrid_login_sucess));
		}
	
		return false;
	}

	@Override
	public void cancel(int action, Object object) {
		
	}

	@Override
	public void sucess(int action, Object objece, Object... params) {
		// Each service action is routed separately: a sent code becomes message 1200, a verified
		// code yields the ticket for the next step, and an OAuth result branches on its status
		// code.
		if(LoginService.ACTION_GET_MSG==action){
			handler.sendEmptyMessage(1200);
		}else if(LoginService.ACATION_GET_VERFICATION==action){
			//验证码验证通过
			String strTicket = (String) objece;
			gotoRegisterFragment2(strTicket);
		}else if(LoginService.ACTION_OAUTH_LOGIN==action){
			RegistBean oauthLogin = (RegistBean) objece;
			if(1==oauthLogin.getStatuscode()){//登录成功
				ThridLogin.loginSucceed(getActivity(),oauthLogin.getUid(),oauthLogin.getTokenkey(),false,oauthLogin.getFace(),bindUmengService);
			}else if(2==oauthLogin.getStatuscode()){
				ThridLogin.goRegist(getActivity(),oauthLogin);
			}
		}
	}

	@Override
	public void fault(int action, Exception exception, Object... params) {
		// Keeps the text after the first colon, so "Error: bad code" becomes " bad code". With no
		// colon, indexOf gives -1 and the whole message is kept.
		String msg = exception.getMessage() != null ? exception.getMessage() : exception.toString();
		msg = msg.substring(msg.indexOf(":")+1,msg.length());
		// The text is posted rather than shown here, so the toast is raised by handleMessage on
		// the handler's thread.
		Message message = Message.obtain();
		message.what = 1201;
		message.obj = msg;
		handler.sendMessage(message);
	}
	
	private class MyOnFouceClick implements android.view.View.OnFocusChangeListener{
		private int flag;
		
		public MyOnFouceClick(int flag) {
			this.flag = flag;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (flag) {
			case 1:
				if (hasFocus) {
					nameView.setBackgroundResource(R.drawable.camera_input_sel);
				} else {
					nameView.setBackgroundResource(R.drawable.camera_input);
				}
				break;
			case 2:
				if (hasFocus) {
					pwdView.setBackgroundResource(R.drawable.camera_input_sel);
				} else {
					pwdView.setBackgroundResource(R.drawable.camera_input);
				}
				break;
			case 3:
				if (hasFocus) {
					verificationView.setBackgroundResource(R.drawable.camera_input_sel);
				} else {
					verificationView.setBackgroundResource(R.drawable.camera_input);
				}
				break;
			default:
				break;
			}
		}
	}
	
	public class MyTextWatch implements TextWatcher{
		private int flag;
	
		public MyTextWatch(int flag) {
			this.flag = flag;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Changes are ignored while the fragment is hidden or not visible. A non-empty field
			// gets the dark text color and, for phone and password, its clear icon; an empty one
			// turns grey and hides the icon.
			if( !isVisible()||isHidden()){
				return;
			}
			
			switch (flag) {
			case 1:
				if(s.length()>0){
					etphoneNumber.setTextColor(getResources().getColor(R.color.blackMain));
					ivUser.setVisibility(View.VISIBLE);
				}else{
					etphoneNumber.setTextColor(getResources().getColor(R.color.huiseadadad));
					ivUser.setVisibility(View.GONE);
				}
				break;
			case 2:
				if(s.length()>0){
					etpwd.setTextColor(getResources().getColor(R.color.blackMain));
					ivPwd.setVisibility(View.VISIBLE);
				}else{
					etpwd.setTextColor(getResources().getColor(R.color.huiseadadad));
					ivPwd.setVisibility(View.GONE);
				}
				break;
			case 3:
				if(s.length()>0){
					etverification.setTextColor(getResources().getColor(R.color.blackMain));
				}else{
					etverification.setTextColor(getResources().getColor(R.color.huiseadadad));
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}

}

/*
 * First step of password recovery: the user types a phone number, and if IsFullName.isPhone
 * accepts it, a progress dialog opens and LoginService.getMsg(2, phone) requests a verification
 * code. Results come back through Iuioprationlistener. On success a toast is queued and the host
 * activity, used as LoginRegisterHandler, moves to the code step with the number. A failure queues
 * the error text as a toast. The toasts go through a Handler built in onCreateView with this
 * fragment as its Callback, so the views and service must exist before any request is sent.
 */
package com.zalviro.sns.f;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalviro.sns.R;
import com.zalviro.sns.i.LoginRegisterHandler;
import com.zalviro.sns.a.base.CustomProgressDialog;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.service.LoginService;
import com.zalviro.sns.u.IsFullName;
import com.zalviro.sns.util.ClearButtonWatcher;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.ActionBar;

/** "找回密码"第一步,输入手机号获取验证码 */
public class FindPasswordFragment_First extends BaseFragment implements View.OnClickListener, Iuioprationlistener, Handler.Callback {
	public static final int NT_START = 100000;
	private View view;
	private LoginRegisterHandler mHandler;
	private EditText userNameEditText;
	private String phoneNumber;// 电话号码
	private LoginService loginService; // 服务
	private ActionBar mActionBar;
	private Handler handler;
	private ImageView ivDetele;
	private View viewLine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.findpassword_fragment_main, container, false);
		view.findViewById(R.id.findPasswoed_layout_submit).setOnClickListener(this);
		userNameEditText = (EditText) view.findViewById(R.id.findPasswoed_username);
		ivDetele = (ImageView) view.findViewById(R.id.iv_detele_login);
		viewLine = view.findViewById(R.id.view_name);
		// actionbar
		mActionBar = getSupportActionBar();
		mActionBar.setOnActionItemClickListener(this);
		mActionBar.setTitle(R.string.findPassword_);
		ivDetele.setOnClickListener(this);
		userNameEditText.addTextChangedListener(new ClearButtonWatcher(ivDetele, userNameEditText, getActivity()));
		userNameEditText.setOnFocusChangeListener(new MyFocus());
		loginService = new LoginService(this, getActivity());
		handler = new Handler(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The host activity must implement LoginRegisterHandler. sucess relies on this field
		// being set here.
		mHandler = (LoginRegisterHandler) getActivity();

	}

	@Override
	public void onActionItemSelected(ActionBar actionBar, View itemView, int itemId) {
		super.onActionItemSelected(actionBar, itemView, itemId);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_detele_login:
			// The clear icon empties the field; ClearButtonWatcher reacts to the text change.
			userNameEditText.setText("");
			break;
		case R.id.findPasswoed_layout_submit: {
			Validate();
			break;
		}

		default:
			break;
		}
	}

	void Validate() {
		// The number is trimmed and kept in phoneNumber so that sucess can pass it to the next
		// step. If isPhone rejects it, no request is sent.
		phoneNumber = userNameEditText.getText().toString().trim();
		if (IsFullName.isPhone(getActivity(), phoneNumber)) {
			CustomProgressDialog.getInstance(getActivity()).createDiaLog("正在加载中...");
			loginService.getMsg(2, phoneNumber);
		}
	}

	@Override
	public void cancel(int action, Object object) {

	}

	@Override
	public void sucess(int action, Object objece, Object... params) {
		// Needs mHandler, which is set in onResume, to move to the code step.
		handler.sendEmptyMessage(2205);
		mHandler.goToFindPasswordFragmentValidateTicketCode(true, phoneNumber);
	}

	@Override
	public void fault(int action, Exception exception, Object... params) {
		// Keeps the text after the first colon. Example: "500:busy" becomes "busy"; with no colon,
		// indexOf gives -1 and the whole text is kept.
		String msgStr = exception.getMessage() != null ? exception.getMessage() : exception.toString();
		msgStr = msgStr.substring(msgStr.indexOf(":") + 1, msgStr.length());
		Message msg = Message.obtain();
		msg.what = 2204;
		msg.obj = msgStr;
		handler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case 2204:
			ViewUtil.toast(getActivity(), msg.obj + "");
			break;
		case 2205:
			ViewUtil.toast(getActivity(), "验证码已发送.");
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage also run after this one.
		return false;
	}

	/**
	 * Swaps the input underline drawable to show whether the phone field has focus.
	 */
	private class MyFocus implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				viewLine.setBackgroundResource(R.drawable.camera_input_sel);
			} else {
				viewLine.setBackgroundResource(R.drawable.camera_input);
			}

		}

	}

}

/*
 * Second step of password recovery: the user types the SMS code sent to the phone number from the
 * fragment arguments, and LoginService checks it. A background thread counts down from 120 seconds
 * and posts to mHandlerUpdateTime, which updates a resend button in the action bar's right slot
 * and toggles isRun; resending is allowed only once a countdown has finished. LoginService reports
 * back through sucess and fault, which post codes 2207 or 2206 to the inherited handler for a
 * toast. On success the hosting activity, cast in onResume, moves on to the new-password step.
 */
package com.zalviro.sns.f;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.i.LoginRegisterHandler;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.service.LoginService;
import com.zalviro.sns.u.IsFullName;
import com.zalviro.sns.u.MyFocu;
import com.zalviro.sns.util.ClearButtonWatcher;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.ActionBar;

/**
 * 短信验证
 * 
 * 
 */

public class FindPasswordFragment_Second extends BaseFragment implements
		View.OnClickListener, Iuioprationlistener {
	public static final int NT_START = 100000;
	private LoginRegisterHandler mHandler;
	private LoginService loginService;
	private View view;
	private ActionBar mActionBar;
	private TextView mTextView;
	private FrameLayout.LayoutParams mLayoutParams;
	private EditText userNameEditText;
	private ImageView ivDetele;
	private String ticket;
	private int total;
	private String phoneNumber;
	private View viewLine;
	/**
	 * Seconds left on the resend countdown. The countdown thread writes it, mHandlerUpdateTime
	 * reads it for the button text, and it is put back to 120 only when a countdown reaches zero.
	 */
	private int recLen = 120;
	/**
	 * Message 1 sets this and message 2 clears it, and onClick ignores the resend button while it
	 * is true. It starts true because onCreateView starts a countdown straight away.
	 */
	private boolean isRun = true;
	private Thread mTimeThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		phoneNumber = args.getString("phoneNumber");
		setOnActionItemSelectListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Five dp in pixels, used for the resend button's margins and padding. For example, 15 px
		// gives 15 px margins, 15 px side padding and 7 px top and bottom padding after integer
		// division.
		total = ViewUtil.dip2px(getActivity(), 5);
		// 创建View
		view = inflater.inflate(R.layout.findpassword_fragment_second,
				container, false);
		view.findViewById(R.id.findPasswoed_layout_submit_second)
				.setOnClickListener(this);

		userNameEditText = (EditText) view
				.findViewById(R.id.findPasswoed_phoneNumber_second);
		viewLine = view.findViewById(R.id.view_name);
		ivDetele = (ImageView) view.findViewById(R.id.iv_detele_login);
		// 添加标题栏右边按钮
		mActionBar = getSupportActionBar();
		mActionBar.setTitle("输入验证码");
		mLayoutParams = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayoutParams.topMargin = total;
		mLayoutParams.bottomMargin = total;
		mTextView = new TextView(getActivity());
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setPadding(total, total / 2, total, total / 2);
		mTextView.setLayoutParams(mLayoutParams);
		mTextView.setOnClickListener(this);
		mTextView.setId(R.id.reSend);
		mTextView.setBackgroundResource(R.drawable.btn_login_grey);
		mTextView.setTextColor(getResources().getColor(R.color.white));
		mActionBar.setActionItemInternal1(
				R.id.frame_actionbar_right_container, mTextView,
				2, true);
		/** 发送短信完成前对象不可用 */
		mTimeThread = new Thread(mRunnable);
		mTimeThread.start();
		userNameEditText.setOnFocusChangeListener(new MyFocu(viewLine));
		ivDetele.setOnClickListener(this);
		userNameEditText.addTextChangedListener(new ClearButtonWatcher(ivDetele,
				userNameEditText, getActivity()));
		loginService = new LoginService(this, getActivity());

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The host activity must implement LoginRegisterHandler or this cast throws; sucess uses
		// this field to navigate.
		mHandler = (LoginRegisterHandler) getActivity();
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Interrupting ends the countdown through the InterruptedException branch in mRunnable,
		// and removing pending messages stops queued ticks from reaching mTextView after the view
		// is gone.
		if (mTimeThread != null) {
			mTimeThread.interrupt();
			mTimeThread = null;
		}
		mHandlerUpdateTime.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public void onActionItemSelected(ActionBar actionBar, View itemView,
			int itemId) {
		super.onActionItemSelected(actionBar, itemView, itemId);
		// Going back removes the resend button so it does not stay on the shared action bar.
		if (itemId == R.id.frame_actionbar_left_container) {
			actionBar.removeActionItem(R.id.frame_actionbar_right_container);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reSend:
			// A new SMS is requested only after a countdown has ended, and a fresh thread then
			// counts down again from the 120 that recLen was reset to.
			if (!isRun) {
				loginService.getMsg(2, phoneNumber);
				mTimeThread = new Thread(mRunnable);
				mTimeThread.start();
			}
			break;
		case R.id.iv_detele_login:
			userNameEditText.setText("");
			break;
		case R.id.findPasswoed_layout_submit_second:
			Validate();
			break;

		default:
			break;
		}
	}

	void Validate() {
		ticket = userNameEditText.getText().toString().trim();
		boolean valid = IsFullName.isSMS(getActivity(), ticket);
		if (valid) {
			loginService.verficationMsg(phoneNumber, ticket);
		}
	}

	@Override
	public void cancel(int action, Object object) {

	}

	@Override
	public void sucess(int action, Object objece, Object... params) {
		switch (action) {
		case LoginService.ACATION_GET_VERFICATION:
			String objeceStr = (String) objece;
			mHandler.goToFindPasswordFragmentCreateNewPassword(true,
					phoneNumber, objeceStr);
			mActionBar.removeActionItem(R.id.frame_actionbar_right_container);
			handler.sendEmptyMessage(2207);
		default:
			break;
		}
	}

	@Override
	public void fault(int action, Exception exception, Object... params) {
		/** 异常信息 */
		String strMsg = exception.getMessage() != null ? exception.getMessage() : exception.toString();
		// Keeps the text after the first colon, so "IOException: code expired" becomes " code
		// expired". With no colon, indexOf gives -1 and the whole message is kept.
		strMsg = strMsg.substring(strMsg.indexOf(":") + 1, strMsg.length());
		Message msg = Message.obtain();
		msg.what = 2206;
		msg.obj = strMsg;
		handler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2206:
			ViewUtil.toast(getActivity(), "" + msg.obj);
			break;
		case 2207:
			ViewUtil.toast(getActivity(), "短信验证成功.");
			break;
		default:
			break;
		}
		return super.handleMessage(msg);
	}
	
	/**发送短信过短时间*/
	private Handler mHandlerUpdateTime = new Handler() {
		// Message 1 is one tick: grey background, seconds left shown, resend blocked. Message 2
		// ends the countdown: normal background, plain label, resend allowed again. Other codes
		// are ignored.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mTextView.setBackgroundResource(R.drawable.btn_login_grey);
				mTextView.setText("重新发送 " + recLen);
				isRun = true;
			} else if (msg.what == 2) {
				mTextView.setBackgroundResource(R.drawable.btn_login);
				mTextView.setText("重新发送");
				isRun = false;

			}

		};

	};
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// Each pass sends a tick, sleeps one second, then decrements, so the ticks show 120
			// down to 1. Message 2 follows about 120 seconds after the start, when recLen hits 0
			// and is reset to 120.
			while (recLen >= 0) {
				if (recLen == 0) {
					recLen = 120;
					mHandlerUpdateTime.sendEmptyMessage(2);
					break;
				}
				try {
					mHandlerUpdateTime.sendEmptyMessage(1);
					Thread.sleep(1000); // 延迟1秒
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupt from onDestroyView ends the thread without sending message 2 or
					// resetting recLen.
					return;
				}
				recLen--;
			}

		}
	};
}

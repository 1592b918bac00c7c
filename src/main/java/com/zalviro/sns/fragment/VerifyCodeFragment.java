/*
 * Handles the verification-code step for the phone number passed in the arguments. Tapping the
 * countdown view requests a code. On success, a one-second Timer starts whose
 * VerifyCodeCountdownTask posts the remaining seconds back, and handleMessage shows them until the
 * count drops below 0 and resend becomes tappable again. The next action sends the phone and the
 * entered code to requestTicket and hands the returned string to BindYetAcitivity.showFragment.
 * The timer is cancelled when a new code is sent and when the fragment is destroyed.
 */
package com.zalviro.sns.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.BindYetAcitivity;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.util.FocusBackgroundListener;
import com.zalviro.sns.util.PhoneValidator;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;

import java.util.Timer;

public final class VerifyCodeFragment extends BaseFragment      
		implements View.OnClickListener, ResultCallback {
	@ViewInject(R.id.countdown)
	private TextView countdownView;
	@ViewInject(R.id.codeEdit)
	private EditText codeEdit;
	@ViewInject(R.id.focusView)
	private View focusView;	

	private UserAccountRequest presenter;

	private String phone;

	private ActionBar actionBar;

	public static VerifyCodeFragment newInstance(String phone) {
		VerifyCodeFragment instance = new VerifyCodeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("phone", phone);
		instance.setArguments(bundle);
		return instance;
	}
    /**
     * Seconds left before a new code can be requested. VerifyCodeCountdownTask lowers it once a second, and
     * handleMessage puts it back to 120 when the countdown ends.
     */
    int countdown = 120;
    private Timer countdownTimer;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requires the "phone" argument that newInstance sets.
		phone = getArguments().getString("phone");
		View layout = inflater.inflate(R.layout.reg_step2, null);
		ViewUtils.inject(this, layout); 
		actionBar = getActionBar();
		actionBar.setTitleStyle(getResources().getString(R.string.activity_find_pwd), getResources().getColor(
				R.color.white), 4);
		actionBar.showText(R.id.actionbar_next, getString(R.string.register_next_step));
		actionBar.showDefaultIcon();
		actionBar.setOnActionListener(this);
		codeEdit.setOnFocusChangeListener(new FocusBackgroundListener(focusView));
		presenter = new UserAccountRequest(this, getActivity());
		return layout;
	}
	
	@Override
	public void onItemClick2(ActionBar actionBar, View actionView, int viewId) {
		switch (viewId) {
		case R.id.actionbar_back:
			getActivity().finish();
			getActivity().overridePendingTransition(0, R.anim.slide_right_outn);
			break;
		case R.id.actionbar_next:
			String pin = codeEdit.getText().toString().trim();

			// When the code field is empty or no phone was passed, nothing is sent and no message
			// is shown.
			if (!TextUtils.isEmpty(pin) && !TextUtils.isEmpty(phone)) {
				presenter.requestTicket(phone, pin, 3, token, null);
			}
			break;
		}
	}

	@OnClick(R.id.countdown)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.countdown:
			// A code is requested only when PhoneValidator accepts the phone.
			if (PhoneValidator.validatePhone(getActivity(), phone)) {
			 presenter.requestVerifyCode(2, phone);
			}
			break;
		}
	}

	@Override
	public void onCancelled(int method) {

	}

	@Override
	public void onSuccess(int method, Object result) {
		switch (method) {
		case 1002:
			// Sending again cancels the running timer first, so only the new task keeps counting
			// down.
			if (countdownTimer != null) {
				countdownTimer.cancel();
				countdown = 120;
			}
			countdownTimer = new Timer();
	        // A delay of 0 makes the first tick run at once, turning 120 into 119.
	        countdownTimer.scheduleAtFixedRate(new VerifyCodeCountdownTask(this, countdownTimer), 0, 1000);
			UiUtils.showToast(getActivity(), "验证码已发送.");
			break;
		case 1003:
			String acessCode = (String) result;
			((BindYetAcitivity) getActivity()).showFragment(acessCode);
			break;
		}
	}

	

	@Override
	public boolean handleMessage(Message msg) {
		// Ticks that arrive while the fragment is hidden or not visible are dropped, while the
		// timer keeps counting.
		if (isVisible() && !isHidden() && 120 == msg.what) {
			int num = (Integer) msg.obj;
			// Values of 0 or more keep the view unclickable. The final -1 restores the resend text
			// and resets countdown to 120 for the next send.
			if (num >= 0) {
				countdownView.setText("" + countdown);
				countdownView.setClickable(false);
			} else {
				countdownView.setText(getResources().getString(R.string.resend));
				countdownView.setClickable(true);
				countdownView.setFocusable(true);
				countdown = 120;
			}
		}
		return super.handleMessage(msg);
	}
	/**
	 * 异常的统一处理
	 */
	@Override
	public void onError(int method, Exception ex) {
       // Falls back to toString when there is no message. Example: "400:bad code" shows "bad
       // code", and text without a colon is shown whole, since indexOf returns -1.
       String message = ex.getMessage() != null ? ex.getMessage() : ex.toString();
       String requestJsonObject = message.substring(message.indexOf(":") + 1, message.length());	
   	     UiUtils.showToast(getActivity(), requestJsonObject);
	}

	@Override
	public void onDestroy() {
		// Stops the countdown so no ticks are posted to the fragment after it is destroyed.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}
}

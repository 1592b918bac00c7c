/*
 * Second step of phone verification, where the user types the SMS code sent to the phone number
 * from the arguments. Verify sends requestTicket, and a 1003 success hands the ticket to the
 * host's showVerifyFragment and posts a 2207 toast. A button in the centre of the action bar runs
 * a countdown: CodeVerifyCountdownTask runs on its own thread, and CountdownHandler updates the
 * button text and canResend. Every error posts 2206 with the text after the first colon.
 */
package com.zalviro.sns.fragment;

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
import com.zalviro.sns.activity.SelectRegisterOrLoginActivity;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.util.ClearButtonWatcher;
import com.zalviro.sns.util.FocusBackgroundListener;
import com.zalviro.sns.util.PhoneValidator;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;

/**
 * 输入验证码页面
 */
public final class CodeVerifyFragment extends BaseFragment implements
		View.OnClickListener, ResultCallback {

	/**
	 * Built in code and given the id abs__action_bar_title so that onClick can recognise it.
	 */
	TextView countdownButton;
	Handler countdownHandler;
	/**
	 * Starts at 120 (60 * 2), and CountdownHandler shows it in the button text.
	 */
	int countdown;
	/**
	 * While this is true, taps on the countdown button are ignored. CountdownHandler sets it true
	 * on message 1 and false on message 2.
	 */
	boolean canResend;

	private ActionBar actionBar;
	private EditText codeInput;
	private View inputUnderline;
	private ImageView clearButton;
	private View rootView;
	private String phoneNumber;
	private UserAccountRequest codeRequester;
	private String code;
	/**
	 * Assigned in onResume, so onSuccess depends on the fragment having resumed.
	 */
	private SelectRegisterOrLoginActivity activity;
	private FrameLayout.LayoutParams buttonParams;
	private int padding;
	private Runnable countdownTask;
	/**
	 * At most one live countdown thread is kept; onDestroyView interrupts it and clears the field.
	 */
	private Thread countdownThread;

	public CodeVerifyFragment() {
		countdown = 60 * 2;
		canResend = true;
		countdownHandler = new CountdownHandler(this);
		countdownTask = new CodeVerifyCountdownTask(this);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "phoneNumber" argument must be present; it is used both for the ticket request and
		// for resending.
		phoneNumber = getArguments().getString("phoneNumber");
		registerActionBarListener(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		padding = UiUtils.dpToPx(getActivity(), 5.0F);
		rootView = inflater.inflate(R.layout.fragment_loginregister_verifiy_code,
				container, false);
		rootView.findViewById(R.id.login_register_code_verify).setOnClickListener(this);

		codeInput = (EditText) rootView.findViewById(R.id.login_register_code_input);
		inputUnderline = rootView.findViewById(R.id.phone_input_line);
		clearButton = (ImageView) rootView.findViewById(R.id.phone_input_status_img);
		
		actionBar = getActionBar();
		actionBar.setLeftText("输入验证码");
		buttonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.topMargin = padding;
		buttonParams.bottomMargin = padding;
		countdownButton = new TextView(getActivity());
		countdownButton.setGravity(Gravity.CENTER);
		// Vertical padding is half of 5dp with integer division, for example 15 px gives 7 px.
		countdownButton.setPadding(padding, padding / 2, padding, padding / 2);
		countdownButton.setLayoutParams(buttonParams);
		countdownButton.setOnClickListener(this);
		countdownButton.setId(R.id.abs__action_bar_title);
		countdownButton.setBackgroundResource(R.drawable.btn_green_blue2);
		countdownButton.setTextColor(getResources().getColor(R.color.white));
		actionBar.setCenterView(countdownButton);

		// 启动计时器
		startCountdown();

		codeInput.setOnFocusChangeListener(new FocusBackgroundListener(inputUnderline));
		clearButton.setOnClickListener(this);
		codeInput.addTextChangedListener(new ClearButtonWatcher(clearButton,
				codeInput, getActivity()));

		codeRequester = new UserAccountRequest(this, getActivity());
		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		activity = (SelectRegisterOrLoginActivity) getActivity();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		if (countdownThread != null) {
			// Clearing the field lets the next startCountdown create a new thread.
			countdownThread.interrupt();
			countdownThread = null;
		}
		super.onDestroyView();
	}

	private void startCountdown() {
		// A new thread starts only if none exists or the last one has finished, so two countdowns
		// never run at once.
		if (countdownThread == null || !countdownThread.isAlive()) {
			countdownThread = new Thread(countdownTask);
			countdownThread.start();
		}
	}

	@Override
	public final void onItemClick2(ActionBar ab, View v, int ln) {
		super.onItemClick2(ab, v, ln);
		if (ln == R.id.abs__home) {
			ab.hideView(R.id.abs__actionbar_right_view);
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_register_code_verify:
			code = codeInput.getText().toString().trim();
			if (PhoneValidator.validateNotEmpty(getActivity(), code))
				codeRequester.requestTicket(phoneNumber, code, 1, null, null);
			return;
		case R.id.abs__action_bar_title:
			if (canResend)
				return;
			// Sends the same type-2 code request as SmsCodeFragment, then restarts the countdown.
			codeRequester.requestVerifyCode(2, phoneNumber);
			startCountdown();
			return;
		case R.id.phone_input_status_img:
			codeInput.setText("");
			return;
		}
	}

	@Override
	public final void onCancelled(int requestCode) {

	}

	@Override
	public final void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case 1003:
			String ticket = (String) result;
			// The 1003 result is the ticket string, which the host passes on to the next step.
			activity.showVerifyFragment(phoneNumber, ticket);
			actionBar.hideView(R.id.abs__actionbar_right_view);
			handler.sendEmptyMessage(2207);
			return;
		}
		
	}

	@Override
	public final void onError(int requestCode, Exception error) {
		// Falls back to toString when there is no message. indexOf returns -1 when there is no
		// colon, so the whole text is kept; "400:code expired" becomes "code expired". Errors from
		// every request code are shown.
		String errorMessage = error.getMessage() != null ? error.getMessage() : error.toString();
		String message = errorMessage.substring(
				errorMessage.indexOf(":") + 1, errorMessage.length());
		Message msg = Message.obtain();
		msg.what = 2206;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2206:
			UiUtils.showToast(getActivity(), msg.obj + "");
			break;
		case 2207:
			UiUtils.showToast(getActivity(), "短信验证成功.");
			break;
		}
		return super.handleMessage(msg);
	}

}

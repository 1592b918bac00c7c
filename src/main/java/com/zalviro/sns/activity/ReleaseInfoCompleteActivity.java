/*
 * Collects the last details of a release before it is submitted. onCreate reads the
 * ReleasePostBean from the "data" extra and calls finish() when it is missing. It then wires up
 * the name, phone and detail inputs, a date field that starts at today's date, the rating bar and
 * the agency field. The date field opens a DatePickerDialog. The agency field opens
 * SearchCityActivity, and onActivityResult shows the chosen agency. When request 1101 succeeds,
 * the returned release list replaces app.releaseQueue and HomeActivity is brought to the top.
 * Errors go through mHandler as message 5001, which handleMessage shows as a toast.
 */
package com.zalviro.sns.activity;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.activity.bean.ReleasePostBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.adapter2.ReleaseGridAdapter;
import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.util.PreferenceUtil;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.MenuItemRow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class ReleaseInfoCompleteActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

	private ReleasePostBean postBean;
	private GridView picGrid;
	private ReleaseGridAdapter gridAdapter;
	private MenuItemRow menuRow;
	private boolean panelOpen = false;
	private RelativeLayout panelLayout;
	private TextView agencyView;
	/**
	 * Extra keys that onActivityResult reads from the intent SearchCityActivity returns. They are
	 * public static, so other classes can use the same keys.
	 */
	public static String cityCodeKey = "cityCode";
	public static String agencyKey = "agency";
	EditText inputView;
	/**
	 * Date last set by the picker or by opening it. The month is zero-based, as in Calendar.MONTH.
	 */
	int year;
	int month;
	int day;
	TextView dateView;
	private RatingBar ratingBar;
	private UserService presenter;
	private PostBean bitmapPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_incomplete);
		// The receiver is registered before the extra check, so it is registered even when
		// finish() is called; onDestroy unregisters it in either case.
		registerReceiver(receiver, new IntentFilter(KeyboardListenReceiver.ACTION));
		// finish() only schedules teardown; the view setup below still runs.
		if (getIntent() == null || getIntent().getSerializableExtra("data") == null) {
			finish();
		} else {
			postBean = (ReleasePostBean) getIntent().getSerializableExtra("data");
			presenter = new UserService(this, this);

		}
		setActionBarVisible(false);

		findViewById(R.id.actionbar_back_btn).setOnClickListener(this);
		nameInput = (EditText) findViewById(R.id.deliver_infoComplete_name);
		phoneInput = (EditText) findViewById(R.id.deliver_infoComplete_phone);
		detailInput = (EditText) findViewById(R.id.deliver_infoComplete_detail);
		findViewById(R.id.actionbar_next_btn).setOnClickListener(this);

		findViewById(R.id.deliver_infoComplete_agencyName).setOnClickListener(this);

		dateView = (TextView) findViewById(R.id.deliver_infoComplete_tel);
		// The initial text is today's date, with the month and day padded to two digits.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String dateStr = sd.format(date);
		dateView.setText(dateStr);
		dateView.setOnClickListener(this);

		ratingBar = (RatingBar) findViewById(R.id.submmit_ratingBar);
		agencyView = (TextView) findViewById(R.id.deliver_infoComplete_agencyName);
		agencyView.setOnClickListener(this);
	}


	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year2, int month2, int day2) {
			year = year2;
			month = month2;
			day = day2;
			// The year, month and day are read back from a Calendar before formatting. Because the
			// month is zero-based, 1 is added when it is shown: month2 = 0 and day2 = 5 give
			// "-01-05".
			Calendar calendar = Calendar.getInstance(Locale.CHINA);
			calendar.set(year2, month2, day2);
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			StringBuilder sb = new StringBuilder();
			sb.append(String.format("%d-%02d-%02d", year, (month + 1), day));
			dateView.setText(sb);
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.actionbar_back_btn:
				finish();
				break;
			case R.id.actionbar_next_btn:
				UiUtils.showToast(app, "满意度" + ratingBar.getRating());

				break;
			case R.id.submmit_textWatcher:
				if (UiUtils.isSoftInputHidden(this)) {
					InputMethodManager m = (InputMethodManager) inputView.getContext().getSystemService("input_method");
					m.showSoftInput(inputView, 0);

				}
			case R.id.deliver_infoComplete_release:
				if (this.panelOpen) {
					this.panelOpen = false;
					this.menuRow.setRightIcon(R.drawable.expand_more_gray_icon);
				} else {
					this.panelOpen = true;
					this.menuRow.setRightIcon(R.drawable.expand_less_gray_icon);
				}

				this.panelLayout.setVisibility(this.panelOpen ? View.VISIBLE : View.GONE);
				break;
			case R.id.deliver_infoComplete_agencyName:
				final Intent intent = new Intent(this, SearchCityActivity.class);
				startActivityForResult(intent, ReleaseInfoCompleteActivity.REQUEST_CODE_AGENCY_NAME);
				break;
			case R.id.deliver_infoComplete_tel:
				// 以今天的日期打开日期选择框
				Calendar calendar3 = Calendar.getInstance(Locale.CHINA);
				calendar3.setTime(new Date());
				year = calendar3.get(Calendar.YEAR);
				month = calendar3.get(Calendar.MONTH);
				day = calendar3.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog datePicker = new DatePickerDialog(this, dateListener, year, month, day);
				datePicker.show();
				break;
		}
	}

	/**
	 * Request code used both for starting SearchCityActivity and for matching its result in
	 * onActivityResult.
	 */
	static final int REQUEST_CODE_AGENCY_NAME = 343;

	@Override
	public boolean handleMessage(Message msg) {
		// Message 5001 shows msg.obj as a toast; this is the message onError sends. Message 8001
		// reloads the picture grid from app.releaseQueue.
		switch (msg.what) {
			case 5001:
				UiUtils.showToast(this, "" + msg.obj);
				break;
			case 8001:
				LinkedList<ReleaseBean> mLinkedList = app.releaseQueue;
				this.gridAdapter.setItems(mLinkedList);
				picGrid.invalidate();
				break;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. A cancelled search, or a result with no agency
		// extra, leaves the agency text unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_AGENCY_NAME:
					final String cityCode = data.getStringExtra(cityCodeKey);
					final String agency = data.getStringExtra(agencyKey);
					if (agency != null) {
						agencyView.setText(agency);
					}

					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onCancelled(int requestCode) {
	}

	/**
	 * 成功回调
	 *
	 * @param requestCode
	 * @param data
	 */
	@Override
	public final void onSuccess(int requestCode, Object data) {
		switch (requestCode) {
			case 1101:
				// Each returned bean takes the url of the queue entry at the same index, so the
				// returned list must not be longer than app.releaseQueue. For example, with 3
				// returned beans and 3 queued beans, entry i gets the url of queue entry i.
				LinkedList<ReleaseBean> mLinkedList = (LinkedList<ReleaseBean>) data;
				// Stores the current time under the "tztime" preference.
				PreferenceUtil.putLong2(this, "tztime", System.currentTimeMillis());
				for (int i = 0; i < mLinkedList.size(); i++) {
					ReleaseBean releaseBean = mLinkedList.get(i);
					releaseBean.setUrl(app.releaseQueue.get(i).getUrl());
				}
				app.releaseQueue = mLinkedList;
				Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("release_bitmap", bitmapPath);
				intent.putExtras(bundle);
				// With CLEAR_TOP, if HomeActivity is already in the task, the activities above it
				// are finished, including this one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
		}
	}

	/**
	 * 失败回调
	 *
	 * @param requestCode
	 * @param exception
	 */
	@Override
	public final void onError(int requestCode, Exception exception) {
		// Falls back to toString() so that message is never null. The part after the first colon
		// is kept: "401: expired" gives " expired". With no colon, indexOf returns -1 and the
		// whole message is kept.
		String message = exception.getMessage() != null ? exception.getMessage() : exception.toString();
		String substring = message.substring(message.indexOf(":") + 1, message.length());
		Message msg = Message.obtain();
		msg.what = 5001;
		msg.obj = substring;
		mHandler.sendMessage(msg);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "action" extra reads as 1.
			switch (intent.getIntExtra("action", 1)) {
				case KeyboardListenReceiver.KEYBOARD_CHANGE_ACTION:
					if (panelOpen) {
						panelOpen = false;
						menuRow.setRightIcon(R.drawable.expand_more_gray_icon);
					}
				case KeyboardListenReceiver.KEYBOARD_INFO_COMPLETE_ACTION:
					break;
			}
		}
	};

	private EditText nameInput;

	private EditText detailInput;

	private EditText phoneInput;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered; the catch logs that case
		// and does not crash.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			AppLog.debug(tag, "广播未注册");
		}
	}
}

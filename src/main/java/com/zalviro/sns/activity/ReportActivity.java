/*
 * Lets the user choose report reasons from a string-array list and submit them for the id passed
 * in the "tid" extra. The submit handler reads the chosen reasons from selectedReasons, joins them
 * with commas and sends them through UserService with the token, or sends the user to login when
 * no token is present. onSuccess opens ReportSucessActivity and finishes this screen. onError
 * turns server errors into toasts, some of them through mHandler.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.Response;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.ToastUtil;

import java.util.ArrayList;

public class ReportActivity extends BaseActivity implements
		ResultCallback {
	private UserService reportPresenter;
	// 举报的帖子的id
	private int tid = 0;
	/**
	 * Read from the "isPid" extra and forwarded unchanged with each report.
	 */
	private boolean isPid = false;
	String[] reasons;
	private ForumRequest presenter;
	private ListView listView;
	ArrayList<String> selectedReasons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() == null) {
			return;
		}
		presenter = new ForumRequest(this, this);
		isPid = getIntent().getBooleanExtra("isPid", false);
		// Stays -1 when the intent has no "tid".
		tid = getIntent().getIntExtra("tid",-1);

		setContentView(R.layout.activity_report_post);
		getCustomActionBar().setLeftTextResource(R.string.title_report);
		TextView textView = new TextView(this);
		textView.setText(getResources().getString(R.string.text_report));
		textView.setTextColor(getResources().getColor(R.color.orange));
		textView.setBackgroundResource(R.drawable.btn_orange_bg);
		textView.setLayoutParams(new FrameLayout.LayoutParams(UiUtils.dpToPx(
				this, 50), UiUtils.dpToPx(this, 30)));
		textView.setGravity(Gravity.CENTER);
		getCustomActionBar().setRightView(textView);

		selectedReasons = new ArrayList<String>();

		reasons = getResources().getStringArray(R.array.reasons);

		listView = (ListView) findViewById(R.id.list_report);
		listView.setAdapter(new ReportListAdapter(this));

		reportPresenter = new UserService(this, this);
	}

	@Override
	public final void onItemClick2(ActionBar actionBar, View view, int itemId) {
		super.onItemClick2(actionBar, view, itemId);
		switch (itemId) {
		case R.id.btn_action:
			// Nothing is sent when no reason is selected; a toast asks the user to choose one.
			if (selectedReasons.size() > 0) {
				// 将ArrayList转换成String
				StringBuilder reason = new StringBuilder();

				if (selectedReasons.size() > 0) {
					for (int i = 0; i < selectedReasons.size(); i++) {
						reason.append(selectedReasons.get(i));
						reason.append(",");
					}
				}
				// 去除末尾","
				String allReason = reason.toString();
				// Removes the comma appended after the last reason. For example, ["a", "b"]
				// becomes "a,b," and then "a,b". This relies on the size check guaranteeing at
				// least one comma.
				allReason = allReason.substring(0, allReason.length() - 1);
				final String report = allReason;

				// A missing token sends the user to login instead of sending the report.
				if (TextUtils.isEmpty(token)) {
					ToastUtil.showToastResource(this,
							R.string.please_login_first);
					startActivity(LoginRegisterActivity.createIntent(getApplicationContext()));
				} else {
					Log.e("info", tid+"");
					reportPresenter.reportContent(report, tid, token, isPid);
				}
			} else {
				UiUtils.showToast(this, "请选择举报的内容");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public final void onSuccess(int requestCode, Object result) {
		// Only request code 2900 is handled. It opens the success screen, clears the selection and
		// finishes, so Back does not return to the form.
		if (requestCode == 2900) {

			ToastUtil.showToastResource(this, R.string.toast_report_sucess);
			Intent intent = new Intent(this, ReportSucessActivity.class);
			startActivity(intent);
			if (!isFinishing()) {
				selectedReasons.clear();
			}

			finish();
		}
	}

	@Override
	public final void onError(int requestCode, Exception e) {
		// A message containing "400:" or "300:" loses its first four characters, so "400:xyz"
		// becomes "xyz". It is then sent to mHandler as what 400 and shown as a long toast.
		if (e.getMessage().contains("400:") || e.getMessage().contains("300:")) {
			String erroMessage = e.getMessage().substring(4);
			Message msg = Message.obtain();
			msg.obj = erroMessage;
			msg.what = 400;
			mHandler.sendMessage(msg);
		} else {
			switch (requestCode) {
			case 2900:
				if (e.getMessage().contains("400:")) {
					String erroMessage = e.getMessage();
					int s = erroMessage.indexOf(":");
					erroMessage = erroMessage
							.substring(s + 1, erroMessage.length());
					UiUtils.showToast(this, erroMessage);
				} else if (e.getMessage().contains("300:")) {
					UiUtils.showToast(this, "你举报的帖子不存在");
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public final void onCancelled(int requestCode) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		// 300 and 400 show msg.obj as a long toast. 2 shows the Response message and then opens
		// the success screen just as onSuccess does.
		switch (msg.what) {
		case 300:
			UiUtils.showLongToast(app, (String) msg.obj);
			break;
		case 400:
			UiUtils.showLongToast(app, (String) msg.obj);
			break;
		case 2: {
			Response res = (Response) msg.obj;
			UiUtils.showToast(this, res.getMessage().getMsg());
			Intent intent = new Intent(this, ReportSucessActivity.class);
			startActivity(intent);
			if (!isFinishing()) {
				selectedReasons.clear();
			}
			finish();
		}
			break;
		default:
			break;
		}
		return super.handleMessage(msg);
	}

}

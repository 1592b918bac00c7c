/*
 * Shows the user's experience and level page, with a pull-to-refresh list of point-earning tasks.
 * The profile arrives as the "bean" intent extra and is bound at once. Two UserService requests
 * then fetch the task list (type 2902) and a fresh profile (type 6000). Both results come back
 * through the ResultCallback methods. The task list goes through mHandler to handleMessage, which
 * builds one row per task, while a new profile is rebound directly. Every callback outcome ends
 * the refresh spinner, and onDestroy clears pending handler messages.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.bean.SignInBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.lib.widget.pulltorefreshview.PullToRefreshView;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class MyExperienceActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
	@ViewInject(R.id.score)
	private TextView experienceText;
	@ViewInject(R.id.scoreCaption)
	private TextView messageText;
	@ViewInject(R.id.levelCaption)
	private TextView levelText;
	@ViewInject(R.id.levelTag)
	private TextView levelTagText;
	@ViewInject(R.id.scoreSofar)
	private TextView totalIntegralText;
	@ViewInject(R.id.progress)
	private ProgressBar progressBar;
	@ViewInject(R.id.currentLevel)
	private TextView currentLevelText;
	@ViewInject(R.id.nextLevel)
	private TextView nextLevelText;
	@ViewInject(R.id.nextLevelTag)
	private TextView nextLevelTagText;
	@ViewInject(R.id.faceImage)
	private ImageView faceImage;
	@ViewInject(R.id.signInList)
	private LinearLayout signInList;
	@ViewInject(R.id.refreshView)
	private PullToRefreshView refreshView;

	/**
	 * Two separate service objects, each reporting back to this activity as its callback.
	 */
	private UserService profileRequest;
	private UserService integralRequest;
	private MyProfileBean profile;
	/**
	 * Set from the 2902 result in onSuccess; onCreate starts its loads only while this is still
	 * null.
	 */
	private List<SignInBean> signInRecords;

	public static Intent createIntent(Context context, MyProfileBean profile) {
		Intent intent = new Intent(context, MyExperienceActivity.class);
		intent.putExtra("bean", profile);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without the profile extra the activity finishes before setContentView, and the return
		// keeps bindProfile from touching views that were never injected.
		if (getIntent().getSerializableExtra("bean") != null) {
			integralRequest = new UserService(this, this);
			profileRequest = new UserService(this, this);
			profile = (MyProfileBean) getIntent().getSerializableExtra("bean");
			if (signInRecords == null) {
				profileRequest.loadTasks(this.token);
				integralRequest.loadProfile(YnApplication.getUid(), token);
			}
		} else {
			finish();
			return;
		}

		setContentView(R.layout.my_scores);
		// Injection must follow setContentView so the @ViewInject fields resolve; bindProfile
		// reads them right after.
		ViewUtils.inject(this);
		bindProfile();
		refreshView.setOnRefreshListener(new ExperienceRefreshCallback(this));
	}

	private void bindProfile() {
		setActionBarVisible(false);
		if (!TextUtils.isEmpty(profile.getFace())) {
			ImageLoaderHelper.displayAvatar(profile.getFace(), faceImage);
		}
		
		int nextLevel = profile.getLevel() + 1;
		
		// Progress is the share of the current level's span already earned, times 100 and
		// truncated to int: integral 150 between levels 100 and 200 gives 50 / 100 = 0.5, so 50.
		MathContext mc = new MathContext(2, RoundingMode.HALF_DOWN); /*
																		 * 两位有效数字；
																		 * HALF_DOWN
																		 * 为5则舍；
																		 * 若商位数
																		 * 没有达到有效
																		 * 位数
																		 * 则不补0。
																		 */

		int progress = (int) (new BigDecimal(profile.getIntegral() - profile.getCurrentlevel()).divide(new BigDecimal(profile.getNextlevel()
				- profile.getCurrentlevel()), mc).doubleValue() * 100);

		currentLevelText.setText(profile.getCurrentlevel() + "");
		nextLevelText.setText(profile.getNextlevel() + "");
		experienceText.setText("当前经验值:  " + profile.getIntegral() + "分");
		levelText.setText("等级:  Lv" + profile.getLevel());
		// An empty message hides the caption entirely instead of showing a blank line.
		if (TextUtils.isEmpty(profile.getMsg()))
			messageText.setVisibility(View.GONE);
		else {
			messageText.setText(profile.getMsg());
		}
		levelTagText.setText("Lv" + profile.getLevel());
		nextLevelTagText.setText("Lv" + nextLevel);
		progressBar.setProgress(progress);
	}

	@Override
	@OnClick({ R.id.btnBack, R.id.btnInfo })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			exitActivity();
			break;
		case R.id.btnInfo:
			startAnimatedActivity(WebViewActivity.createIntent(app, 2));
			break;
		}
	}

	/**
	 * Repeats the same two loads as onCreate; the results arrive again through onSuccess.
	 */
	public final void reload() {
		profileRequest.loadTasks(this.token);
		integralRequest.loadProfile(YnApplication.getUid(), token);
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 401 is posted by onError when the server rejects the session; it opens the login screen.
		case 401:
			startActivity(LoginRegisterActivity.createIntent(this));
			break;
		case 2902:
			// The list comes from onSuccess via the message object; a null list leaves the current
			// rows untouched.
			ArrayList<SignInBean> tasks = (ArrayList<SignInBean>) msg.obj;
			if (tasks != null) {
				// Old rows are removed first so a refresh does not append duplicates.
				signInList.removeAllViews();
				int i = 0;
				int j = tasks.size();
				for (SignInBean task : tasks) {
					TextView title;
					View taskView = this.getLayoutInflater().inflate(R.layout.listitem_mysignin, null);
					// i counts rows, so only the last row hides its separator line: with 3 tasks,
					// the row where i is 2 does.
					taskView.findViewById(R.id.line).setVisibility(i == j - 1 ? View.GONE : View.VISIBLE);
					title = (TextView) taskView.findViewById(R.id.title);
					title.setText(task.getTitle());
					TextView desc = (TextView) taskView.findViewById(R.id.desc);
					desc.setText(task.getDetail());
					TextView score = (TextView) taskView.findViewById(R.id.gain);
					score.setText(task.getGain());

					signInList.addView(taskView);
					View divide = new View(app);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(app, 1));
					// Tasks with a positive count get green description and gain text.
					if(task.getCount() > 0)
					{
						desc.setTextColor(getResources().getColor(R.color.green_btn));
						score.setTextColor(getResources().getColor(R.color.green_btn));
					}
					divide.setLayoutParams(params);
					divide.setBackgroundColor(getResources().getColor(R.color.aluminum));
					signInList.setVisibility(View.VISIBLE);
					i++;
				}
				signInList.invalidate();
				// The running total is read from the first task; an empty list leaves the previous
				// total shown.
				if (!tasks.isEmpty()) {
					totalIntegralText.setText(Html.fromHtml(getResources().getString(R.string.scores_gained_sofarXXX, tasks.get(0).getTotalintegral() + "分")));
				}
			}
			break;
		}
		// Every message, handled here or not, is also passed to the base handler.
		return super.handleMessage(msg);
	}

	

	@Override
	public final void onCancelled(int taskType) {
		refreshView.refreshComplete();
	}

	@Override
	public final void onSuccess(int taskType, Object obj) {
		// Called first for every task type, so the pull-to-refresh indicator stops whichever
		// request finishes.
		refreshView.refreshComplete();
		switch (taskType) {
		// The task list is forwarded through mHandler, so the rows are built in handleMessage
		// rather than inside this callback.
		case 2902:
			signInRecords = (ArrayList<SignInBean>) obj;
			Message msg = Message.obtain();
			msg.what = 2902;
			msg.obj = obj;
			mHandler.sendMessage(msg);
			break;
		// A fresh profile is rebound at once, updating levels, score and progress.
		case 6000:
			profile = (MyProfileBean) obj;
			bindProfile();
			break;
		}

	}

	@Override
	public final void onError(int taskType, Exception error) {
		refreshView.refreshComplete();
		// The error kind is read from text in the exception message; 500 is sent to the handler,
		// where only the base class can act on it.
		if (error.getMessage().contains("401:")) {
			mHandler.sendEmptyMessage(401);
		} else if (error.getMessage().contains("500:")) {
			mHandler.sendEmptyMessage(500);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages so handleMessage does not update views after the activity is gone.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}
}

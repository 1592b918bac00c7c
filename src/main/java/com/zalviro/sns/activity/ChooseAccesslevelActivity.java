/*
 * Lets the user pick one of two access levels for a post and returns the choice to the caller as
 * an activity result. onCreate wires the two option images and the back and next buttons to
 * onClick, which keeps selectedIndex and the images' selected state in step. On next, it returns
 * selectedIndex under "accesslevel" with RESULT_OK. The ResultCallback methods handle background
 * results: action 1101 merges returned items into app.releaseQueue and opens HomeActivity, and
 * errors go through mHandler as message 5001 so handleMessage can toast them.
 */
package com.zalviro.sns.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.adapter2.ReleaseGridAdapter;
import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.util.PreferenceUtil;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.MenuItemRow;

import java.util.LinkedList;

//发布时选择访问权限
public class ChooseAccesslevelActivity extends BaseActivity implements
		View.OnClickListener,ResultCallback {

	private ImageView backButton,firstOption,secondOption;
	private TextView nextButton;
	/**
	 * Index of the chosen access level: 0 for the first option and 1 for the second. It is what
	 * the next button returns to the caller.
	 */
	private int selectedIndex;
	private MenuItemRow menuRow;
	private RelativeLayout panel;
	private boolean nextStep =false;
	EditText inputEditText;
	private GridView gridView;
	private ReleaseGridAdapter adapter;
	private PostBean releaseBitmap  ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_accesslevel);
		setActionBarVisible(false);
		backButton = (ImageView) findViewById(R.id.backButton);
		nextButton = (TextView) findViewById(R.id.nextButton);
		
		firstOption = (ImageView)findViewById(R.id.firstOption);
		firstOption.setOnClickListener(this);
		// Starts on the first option, so a defined level is returned even if the user taps next
		// without choosing.
		selectedIndex =0;
		firstOption.setSelected(true);
		secondOption = (ImageView)findViewById(R.id.secondOption);
		secondOption.setOnClickListener(this);


		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contentText:
			if(UiUtils.isSoftInputHidden(ChooseAccesslevelActivity.this)){
				InputMethodManager imm = (InputMethodManager)inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(inputEditText, 0);
			}
			break;

		case R.id.backButton:
			finish();
			break;
		case R.id.nextButton: {
			Intent intent = new Intent(app, ReleaseActivity.class);
			// The caller reads "accesslevel" from the result intent, and it is always 0 or 1.
			// Finishing right after setResult hands control back to the caller.
			intent.putExtra("accesslevel", selectedIndex);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		case R.id.menurow1:
			// Each tap flips nextStep. True shows the panel and labels the button "下一步", and false
			// hides the panel and labels it "发布".
			if (nextStep)
			{
				nextStep = false;
				menuRow.setRightIcon(R.drawable.close_w);
			}
			else
			{
				nextStep = true;
				menuRow.setRightIcon(R.drawable.close2);
			}

			nextButton.setText(nextStep?"下一步":"发布");
			panel.setVisibility(nextStep?View.VISIBLE:View.GONE);

			break;
		case R.id.menurow2:
			startActivity(new Intent(app,AddProjectReleaseActivity.class));
			break;
		case R.id.firstOption:
			 // Both images are updated together, so exactly one option appears selected at a time.
			 selectedIndex = 0;
			 firstOption.setSelected(true);
			 secondOption.setSelected(false);
			 break;
		case R.id.secondOption:
			 selectedIndex = 1;
			 firstOption.setSelected(false);
			 secondOption.setSelected(true);
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 5001 carries the error text prepared in onError and shows it as a toast.
		case 5001:
			UiUtils.showToast(this,msg.obj+"");
			break;
		// 8001 refreshes the grid from the shared app.releaseQueue.
		case 8001:
			LinkedList<ReleaseBean> items = app.releaseQueue;
			adapter.setItems(items);
			gridView.invalidate();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public final void onSuccess(int action, Object obj) {
		switch (action) {
			case 1101:
				LinkedList<ReleaseBean> items = (LinkedList<ReleaseBean>) obj;
				// Records the current time under "tztime" before the shared queue is replaced.
				PreferenceUtil.putLong2(ChooseAccesslevelActivity.this,
						"tztime", System.currentTimeMillis());
				// Copies each image URL by position from the current app.releaseQueue, so items
				// must keep the same order and be no longer than that list.
				for(int i=0;i<items.size();i++){//保留原来的图片路径
					ReleaseBean upItem = items.get(i);
					upItem.setUrl(app.releaseQueue.get(i).getUrl());
				}
		    	// The merged list, now carrying the old image URLs, replaces the shared queue.
		    	app.releaseQueue = items;
				Intent intent = new Intent(this.getApplicationContext(),HomeActivity.class);
			    Bundle bundle = new Bundle();
			    bundle.putSerializable("release_bitmap", releaseBitmap);
			    intent.putExtras(bundle);
				// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing HomeActivity in the
				// task and delivers this intent, with the release_bitmap extra, to it.
				startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				break;
		default:
			break;
		}
	}

	@Override
	public final void onCancelled(int action) {
		
	}

	@Override
	public final void onError(int action, Exception ex) {
		String code = ex.getMessage();
		// Keeps the text after the first colon, so "500:server busy" becomes "server busy". With
		// no colon, indexOf gives -1 and the whole message is kept.
		String result = code.substring(code.indexOf(":") + 1, code.length());
		Message msg = Message.obtain();
		msg.what = 5001;
		msg.obj = result;
		// The toast itself is shown from handleMessage case 5001, not here.
		mHandler.sendMessage(msg);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver was never registered. Catching the exception
		// and logging it lets onDestroy finish normally.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			AppLog.debug(tag, "广播未注册");
		}
	}
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

		}
	};

}

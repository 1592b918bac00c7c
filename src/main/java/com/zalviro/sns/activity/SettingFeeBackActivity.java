/*
 * Feedback form where a counter tracks the typed length and the send item in the action bar
 * submits the trimmed text, up to 300 characters, through SettingsRequest. Results arrive on the
 * ResultCallback methods and are forwarded to mHandler as messages, so the toasts and finish
 * happen in handleMessage: what 2000 means success and what 400 covers every error.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.SettingsRequest;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;

public class SettingFeeBackActivity extends BaseActivity implements TextWatcher,View.OnClickListener,ResultCallback{

	@ViewInject(R.id.feeedback_content)
	private EditText contentEdit;
	
	@ViewInject(R.id.feeedback_count)
	private TextView countView;
	
	private ActionBar actionBar;
	
	private SettingsRequest feedbackSubmitter;

	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.fragment_settings_feedback);
		// ViewUtils.inject fills the @ViewInject fields from the layout, so it must follow
		// setContentView and come before any use of contentEdit or countView.
		ViewUtils.inject(this);
		context=this;
		
		feedbackSubmitter =new SettingsRequest(this, context);
		actionBar = getTitleBar();
        actionBar.addItem(R.id.activity_comment_actionbar_btn_release,  R.string.text_send, 1);
		// The counter starts at 0, and onTextChanged updates it on each edit.
		countView.setText(getResources().getString(R.string.text_input_count,0));
		contentEdit.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_comment_actionbar_btn_release:
			String content = contentEdit.getText().toString();
			if(content==null || "".equals(content)){
				UiUtils.showToast(context, "内容不能为空");
				return;
			}
			// The limit is checked on the trimmed text while the counter shows the raw length. For
			// example, 301 characters ending in a space show a red counter but are still sent.
			if (contentEdit.getText().toString().trim().length() > 300) {
                UiUtils.showToast(context, "字符已经超过当前系统规定");
                return;
            }
			
			LoadingDialog.getInstance(this).showLoading("正在提交中...");
			feedbackSubmitter.sendFeedback(content.trim(), token);
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onItemClick2(ActionBar bar, View view, int itemId) {
		super.onItemClick2(bar, view, itemId);
		// Action-bar items reuse onClick, so the send item takes the same path as a view click
		// with that id.
		onClick(view);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// More than 300 characters turns the counter red; 300 or fewer shows it in grey.
		if (s.length() > 300) {
            countView.setText(getResources().getString(R.string.text_input_count, s.length()));
            countView.setTextColor(Color.RED);
        } else {
            countView.setTextColor(getResources().getColor(R.color.greyRow));
            countView.setText(getResources().getString(R.string.text_input_count, s.length()));
        }
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	
	@Override
	public final void onCancelled(int requestId) {
		
	}

	@Override
	public final void onSuccess(int requestId, Object result) {
		switch(requestId){
		case 2000:{
			mHandler.sendEmptyMessage(2000);
		}break;
		}
	}

	@Override
	public final void onError(int requestId, Exception e) {
		String raw=e.getMessage()==null ? e.toString() : e.getMessage();
		// Drops the first four characters, the status prefix such as "400:". For example,
		// "500:server busy" becomes "server busy", and messages shorter than four characters are
		// kept whole.
		String error=raw.length()>=4 ? raw.substring(4) : raw;
        Message msg=Message.obtain();
        msg.obj=error;
		// Every error goes out as what 400: the known codes carry the trimmed text, and any other
		// message carries its full text.
		if(raw.contains("400:")){
			msg.what=400;
			mHandler.sendMessage(msg);
			
		}else if(raw.contains("300:")){
			msg.what=400;
			mHandler.sendMessage(msg);

		}else if(raw.contains("500:")){
			msg.what=400;
			mHandler.sendMessage(msg);
			
		}else{
			msg.what=400;
			msg.obj=raw;
			mHandler.sendMessage(msg);
		}
		
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 400:{
			UiUtils.showToast(context, (String)msg.obj);
		}break;
		case 300:{
			UiUtils.showToast(context, (String)msg.obj);
		}break;
		case 2000:{
			UiUtils.showToast(context, "提交成功");
			this.finish();
		}break;
		}
		// After the toast, the message is still passed to the parent's handleMessage, and that
		// return value is used.
		return super.handleMessage(msg);
	}

}

/*
 * Edits either the nickname or the signature, chosen by the titleId argument. onCreateView
 * inflates the editor, and onActivityCreated fills it and puts a save button in the action bar. A
 * tap on the action bar centre checks the length and calls UserService.updateProfile. The reply
 * comes back through ResultCallback on route 6001: success closes the screen, while error text
 * goes to the Handler so that handleMessage can show it as a toast.
 */
package com.zalviro.sns.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.helper.LoadingHelper;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.MenuItemRow;
import com.zalviro.sns.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public final class EditInfoFragment extends BaseFragment implements
		Handler.Callback, View.OnClickListener, ResultCallback {
	private ActionBar actionBar;
	/** 编辑框 */
	private EditText editText;
	/**
	 * Rows keyed by the Integer tag their views carry; onClick looks up the tapped row here.
	 */
	private HashMap<Integer, MenuItemRow> menuItems;

	public static EditInfoFragment newInstance(Bundle bundle) {
		EditInfoFragment fragment = new EditInfoFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private View rootView;
	private UserService publisher;
	private int selectedIndex;
	private int titleId;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		publisher = new UserService(this, getActivity());
		actionBar = getActionBar();
		int titleResId = getArguments().getInt("titleId");
		Log.e("titleId", getResourcesSafe().getString(titleResId));
		getActionBar().setLeftTextResource(titleResId);
		actionBar.setLeftText(getResourcesSafe().getString(titleResId));
		Bundle bundle = getArguments();
		titleId = bundle.getInt("titleId");
		// Any other titleId leaves the editor with no save button and no length limit.
		switch (titleId) {
		case R.string.title_edit_nickname:
			addSaveButton();
			// 最多15个字符
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
			showExistingText(bundle.getString("NICKNAME"));
			break;
		case R.string.title_edit_signature:
			addSaveButton();
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 180);
			layoutParams2.setMargins(10, 0, 10, 0);
			editText.setLayoutParams(layoutParams2);
			editText.setPadding(10, 0, 0, 0);
			String signature = bundle.getString("SIGNATURE","");
			// A missing key falls back to the empty default, so both a missing and an empty
			// signature show the hint.
			if (!signature.equals("")) {
				showExistingText(signature);
			} else {
				editText.setHint(R.string.title_edit_signatue_hint);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a 50x30 dp "保存" button for the action bar centre. Saving itself runs in onItemClick2
	 * when resId is titleLayout (the centre view).
	 */
	private void addSaveButton() {
		TextView textView = new TextView(getActivity());
		textView.setBackgroundResource(R.drawable.btn_msg_bg);
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(new FrameLayout.LayoutParams(
				UiUtils.dpToPx(getActivity(), 50), UiUtils.dpToPx(
						getActivity(), 30)));
		textView.setPadding(5, 2, 5, 2);
		textView.setText("保存");
		textView.setTextColor(Color.WHITE);
		actionBar.setCenterView(textView);
	}

	/** 编辑框布局 */
	private LinearLayout hintLayout;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(app).inflate(R.layout.edit_text, null);
		editText = (EditText) rootView.findViewById(R.id.et);
		hintLayout = (LinearLayout) rootView.findViewById(R.id.nihao);
		return rootView;
	}

	/**
	 * 显示已存在的内容
	 * 
	 * @param str
	 *            已存在的内容
	 */
	private void showExistingText(String str) {
		// Shows the edit box and hides the hint layout, which onCreateView must already have
		// looked up.
		editText.setVisibility(View.VISIBLE);
		hintLayout.setVisibility(View.GONE);
		editText.setText(str);
	}

	@Override
	public void onItemClick2(ActionBar actionBar, View view, int resId) {
		super.onItemClick2(actionBar, view, resId);
		switch (resId) {
		case R.id.titleLayout:
			// titleId was stored in onActivityCreated and decides which field is checked and sent.
			switch (titleId) {
			case R.string.title_edit_nickname:
				int editLength = editText.getText().length();
				if (editLength < 2 || editLength > 10) {
					ToastUtil.showToastResource(getActivity(),
							R.string.title_edit_nickname_verify);
				} else {
					LoadingDialog.getInstance(getActivity()).showLoading("正在加载中...");
					// Only the nickname is filled in; the other arguments stay 0 or empty.
					publisher.updateProfile(token, editText.getText().toString(), 0, "", "");
				}
				break;
			case R.string.title_edit_signature:
				editLength = editText.getText().length();
				// Up to 30 characters are sent, and an empty signature is sent as well.
				if (editLength > 30) {
					ToastUtil.showToastResource(getActivity(),
							R.string.title_edit_signature_verify);
				} else {
					LoadingDialog.getInstance(getActivity()).showLoading("正在加载中...");
					String signatureString = editText.getText().toString();
					// Sends a null nickname together with the signature text.
					publisher.updateProfile(token, null, 0, signatureString, "");
				}
				break;
			default:
				break;
			}
		}
	}

	private int[] menuIcons = { 0, R.drawable.mine_homepage_choice,
			R.drawable.mine_homepage_no_choice };

	@Override
	public void onClick(View v) {
		// The tag must be an Integer key of menuItems; otherwise the cast or the row lookup fails.
		selectedIndex = (Integer) v.getTag();
		if (menuItems != null) {
			for (Map.Entry<Integer, MenuItemRow> menuItemRow : menuItems.entrySet()) {
				// Every row loses its arrow before the chosen one gets the check icon, so only one
				// row shows it.
				menuItemRow.getValue().hideArrow();
			}
			MenuItemRow item = menuItems.get(selectedIndex);
			item.setRightIcon(R.drawable.icon_menu_checked);
		}

	}

	@Override
	public void onCancelled(int requestType) {

	}

	@Override
	public void onSuccess(int rotueType, Object t) {
		switch (rotueType) {
		case 6001:
			// Success dismisses through LoadingHelper, while errors use LoadingDialog.hideLoading.
			LoadingHelper.dismiss();
			finishWithAnimation();
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int rotueType, Exception e) {
		switch (rotueType) {
		case 6001:
			LoadingDialog.hideLoading();
			if (e.getMessage().contains("400:")) {
			    String msgString = e.getMessage();
			    // Keeps the text after the first colon, so "400:name taken" becomes "name taken".
			    msgString = msgString.substring(msgString.indexOf(":") + 1, msgString.length());
			    Message msg = Message.obtain();
			    msg.what = 400;
			    msg.obj = msgString;
			    handler.sendMessage(msg);
			}
			break;
		default:
			break;
		}
		// Checked for every route, not only 6001.
		if (e.getMessage().contains("500:")) {
			handler.sendEmptyMessage(500);
		}

	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		case 400:
			UiUtils.showToast(getActivity(), "" + message.obj);
			break;
		case 500:
			UiUtils.showToast(getActivity(), getResourcesSafe().getString(R.string.servererror));
			break;
		default:
			break;
		}
		// Passes every message on to the base class after showing the toast.
		return super.handleMessage(message);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finishWithAnimation();
	}
}

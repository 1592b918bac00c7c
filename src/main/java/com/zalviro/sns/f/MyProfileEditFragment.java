/*
 * Edits one profile field, either the nickname or the signature, chosen by the "titleId"
 * string-resource id in the fragment arguments. onCreateView inflates the layout and finds the
 * edit box and the row container. onActivityCreated then creates UserService, sets the title and
 * calls initData, which fills the form and adds a save button to the action bar. Pressing save
 * checks the length and calls updateUserInfo. On success the fragment tells UpdataUserInfoObserver
 * listeners and finishes. On failure it posts toasts through the handler that handleMessage
 * receives.
 */
package com.zalviro.sns.f;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zalviro.sns.a.base.CustomProgressDialog;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.obsever.UpdataUserInfoObserver;
import com.zalviro.sns.a.service.UserService;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.MenuItemRow;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MyProfileEditFragment extends BaseFragment implements View.OnClickListener, Iuioprationlistener, Handler.Callback {
	private View rootView;
	private EditText edt;
	private int titleId;
	private UserService userService;
	private LinearLayout replace;
	private ActionBar actionbar;
	private int[] genderId = { 0, R.drawable.myself_personal_data_sex_boy, R.drawable.myself_personal_data_sex_girl };
	private HashMap<Integer, MenuItemRow> hashMap;
	private int position;

	/**
	 * The given bundle becomes the arguments as it is. It must hold "titleId" as a string resource
	 * id, because that value goes to getString and setTitle. It can also carry "NICKNAME" or
	 * "SIGNATURE" to prefill the field.
	 */
	public static MyProfileEditFragment newInstance(Bundle bundle) {
		MyProfileEditFragment frg = new MyProfileEditFragment();
		Bundle arg = bundle;
		frg.setArguments(arg);
		return frg;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		userService = new UserService(this, getActivity());
		actionbar = getSupportActionBar();
		int titleId = getArguments().getInt("titleId");
		Log.e("titleId", getResources().getString(titleId));
		getSupportActionBar().setTitle(titleId);

		actionbar.setTitle(appContext.getResources().getString(titleId));
		initData();
	}

	/**
	 * Builds a white "save" label 50×30 dp in size and installs it in the right action-bar
	 * container. onActionItemSelected matches the same container id to run the save.
	 */
	private void setRightBtn() {

		TextView view = new TextView(getActivity());

		view.setBackgroundResource(R.drawable.btn_login);
		view.setGravity(Gravity.CENTER);
		view.setLayoutParams(new FrameLayout.LayoutParams(ViewUtil.dip2px(getActivity(), 50), ViewUtil.dip2px(getActivity(), 30)));
		view.setPadding(5, 2, 5, 2);
		view.setText("保存");
		view.setTextColor(Color.WHITE);
		actionbar.setActionItemInternal1(R.id.frame_actionbar_right_container, view, 2, true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(appContext).inflate(R.layout.edit_frg, null);
		initView(rootView);
		return rootView;
	}

	private void initView(View view) {
		edt = (EditText) view.findViewById(R.id.edt);
		replace = (LinearLayout) view.findViewById(R.id.replace);
	}

	private void initData() {

		Bundle bundle = getArguments();
		titleId = bundle.getInt("titleId");
		// Only the nickname and signature titles add a save button and fill the field. For any
		// other title the field is left as the layout defines it.
		switch (titleId) {
		case R.string.title_edit_nickname:
			setRightBtn();
			setEdit(bundle.getString("NICKNAME"));
			break;
		case R.string.title_edit_signature:
			setRightBtn();
			// The signature field is made 180 px tall with 10 px side margins. An empty saved
			// signature shows a hint instead of text.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 180);
			params.setMargins(10, 0, 10, 0);
			edt.setLayoutParams(params);
			edt.setPadding(10, 0, 0, 0);
			String singnature = bundle.getString("SIGNATURE", "");
			if (singnature.equals("")) {
				edt.setHint(R.string.setting_set_sigature_hint);
			} else {
				setEdit(singnature);
			}

			break;
		default:
			break;
		}
	}

	private void setEdit(String str) {
		edt.setVisibility(View.VISIBLE);
		replace.setVisibility(View.GONE);
		edt.setText(str);
	}

	/**
	 * Builds one selectable row per entry, starting at index 1, so data[0] never becomes a row.
	 * Each row is tagged with its index so onClick can find it in hashMap. For gender, the index
	 * also selects the icon from genderId, so data may have at most 3 entries. The row whose index
	 * equals defaultId starts with the check mark.
	 */
	private void setReplace(String[] data, int defaultId) {
		edt.setVisibility(View.GONE);
		replace.setVisibility(View.VISIBLE);
		if (null != data && data.length > 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ViewUtil.dip2px(appContext, 55));
			int padding = ViewUtil.dip2px(appContext, 55);
			// The top margin is 55 dp in pixels divided by 100. For example, at a density of 3
			// that is 165 / 100 = 1 px.
			params.topMargin = padding / 100;
			MenuItemRow row = new MenuItemRow(appContext);
			hashMap = new HashMap<Integer, MenuItemRow>();
			for (int i = 1; i < data.length; i++) {
				row = new MenuItemRow(appContext);
				row.settitle(data[i]);
				row.setTag(i);
				row.setOnClickListener(this);
				if (titleId == R.string.title_update_gender) {
					row.setLeftIcon(genderId[i]);
				}
				if (i == defaultId) {
					row.setRightIcon(R.drawable.myself_personal_data_ok);
				}
				replace.addView(row, params);
				hashMap.put(i, row);
			}
		}
	}

	@Override
	public void onActionItemSelected(ActionBar actionBar, View itemView, int itemId) {
	    super.onActionItemSelected(actionBar, itemView, itemId);
		switch (itemId) {
		// 右
		case R.id.frame_actionbar_right_container:
			switch (titleId) {
			case R.string.title_edit_nickname:
				// A nickname must be 2 to 10 characters. For example, "Al" passes and an
				// 11-character name shows the tip. A rejected name breaks out of the inner switch
				// without starting the update.
				if (edt.getText().length() < 2 || edt.getText().length() > 10) {
					ViewUtil.toast(getActivity(), R.string.setting_nickname_tip);
					break;
				}
				CustomProgressDialog.getInstance(getActivity()).createDiaLog("正在加载中...");
				userService.updateUserInfo(tokenkey, edt.getText().toString(), 0, "", "");
				break;

			case R.string.title_edit_signature:
				// A signature may be empty but not longer than 30 characters. It is sent with a
				// null nickname, while the nickname save sends the name with an empty third text
				// argument.
				if (edt.getText().length() > 30) {
					ViewUtil.toast(getActivity(), R.string.setting_signature_tip);
					break;
				}
				CustomProgressDialog.getInstance(getActivity()).createDiaLog("正在加载中...");
				String content = edt.getText().toString();
				userService.updateUserInfo(tokenkey, null, 0, content, "");
				break;
			}

			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Allows one selection at a time: the check mark is cleared from every row and then set on
		// the row whose tag matches. The chosen index is kept in position.
		position = (Integer) v.getTag();
		if (hashMap != null) {
			Set<Map.Entry<Integer, MenuItemRow>> set = hashMap.entrySet();
			Iterator<Map.Entry<Integer, MenuItemRow>> it = set.iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, MenuItemRow> entry = it.next();
				entry.getValue().setRightIcon(null);
			}
			hashMap.get(position).setRightIcon(R.drawable.myself_personal_data_ok);
		}
	}

	@Override
	public void cancel(int action, Object object) {
	}

	@Override
	public void sucess(int action, Object objece, Object... params) {
		switch (action) {
		// 提交修改的用户信息
		case UserService.ACTION_UPDATE_USERINFO:
			// Observers are told of the change before the fragment finishes, so other screens can
			// reload the profile.
			UpdataUserInfoObserver.notifiAll(true);
			doFinish();
			break;
		}
	}

	@Override
	public void fault(int action, Exception e, Object... params) {
		switch (action) {
		case UserService.ACTION_UPDATE_USERINFO:
			// For an update failure whose message contains "400:", the text after the first colon
			// is posted as a toast. For example, "400:name taken" shows "name taken".
			if (e.getMessage().contains("400:")) {
				String strMsg = e.getMessage();
				strMsg = strMsg.substring(strMsg.indexOf(":") + 1, strMsg.length());
				Message msg = Message.obtain();
				msg.what = 400;
				msg.obj = strMsg;
				handler.sendMessage(msg);
			}
			break;

		default:
			break;
		}
		// Any message containing "500:" causes the no-network toast, whatever the action was.
		String str = e.getMessage();
		if (str.contains("500:")) {
			handler.sendEmptyMessage(500);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Code 400 shows the server text and code 500 shows the no-connection string. Every
		// message then goes on to the superclass.
		switch (msg.what) {
		case 400:
			ViewUtil.toast(getActivity(), msg.obj + "");
			break;
		case 500:
			ViewUtil.toast(getActivity(), getResources().getString(R.string.app_no_netconnct));
			break;
		}
		return super.handleMessage(msg);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		doFinish();
	}

}

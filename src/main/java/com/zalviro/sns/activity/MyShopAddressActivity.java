/*
 * Shows the user's shipping address, or an empty prompt when none is held. onCreate requests the
 * address for the current uid. A successful result (task 2905) is posted to mHandler, and
 * handleMessage then fills the name, phone and address and swaps the empty views for the address
 * view. Any of the three clickable views opens AddMyShopAddressActivity, passing the held address
 * when its aid is non-zero and null otherwise. From the second onResume on, the address is
 * reloaded, so coming back from the add screen shows the saved result.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.app.YnApplication;

public class MyShopAddressActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

	@ViewInject(R.id.emptyHint)
	private TextView emptyHint;
	@ViewInject(R.id.addressLayout)
	private LinearLayout addressLayout;
	@ViewInject(R.id.emptyLayout)
	private LinearLayout emptyLayout;
	@ViewInject(R.id.name_mobile)
	private TextView nameText;
	@ViewInject(R.id.fullAddress)
	private TextView fullAddressText;

	/**
	 * Counts onResume calls, so the load onCreate already started is not repeated by the first
	 * resume.
	 */
	private int resumeCount;
	private UserService addressRequest;
	private MyProfileBean addressBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshop_address);

		ViewUtils.inject(this);
		addressRequest = new UserService(this, app);
		// A fresh bean carrying only the uid serves as the request; it is replaced once a result
		// arrives.
		addressBean = new MyProfileBean();
		addressBean.setUid(YnApplication.getUid());
		addressRequest.loadAddress(addressBean, this.token);

		getCustomActionBar().setTitleText("我的收货地址");
		// An aid of 0 means no saved address yet, so the empty views show until 2905 brings one.
		addressLayout.setVisibility(addressBean.getAid() == 0 ? View.GONE : View.VISIBLE);
		emptyLayout.setVisibility(addressBean.getAid() == 0 ? View.VISIBLE : View.GONE);
		emptyHint.setVisibility(addressBean.getAid() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	@OnClick({ R.id.btnAdd, R.id.addressLayout, R.id.emptyLayout })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAdd:
		case R.id.addressLayout:
		case R.id.emptyLayout:
			// A non-zero aid means an address exists, so it is passed for editing; null opens the
			// screen for a new address.
			startActivity(AddMyShopAddressActivity.createIntent(app, addressBean.getAid() != 0 ? addressBean : null));
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2905:
			MyProfileBean bean = (MyProfileBean) msg.obj;
			// A null result leaves the empty views showing.
			if (bean != null) {
				addressBean = bean;

				emptyHint.setVisibility(View.GONE);
				addressLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);

				nameText.setText(bean.getUsername() + "    " + bean.getMobile());
				// The parts are joined with no separator, province through street and detailed
				// address.
				fullAddressText.setText(bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getStreet() + bean.getAddress());
				nameText.invalidate();
				fullAddressText.invalidate();
			}
			break;
		}
		return super.handleMessage(msg);
	}

	@Override
	public final void onCancelled(int taskType) { 
	}

	@Override
	public final void onSuccess(int taskType, Object obj) {
		switch (taskType) {
		case 2905:
			Message msg = Message.obtain();
			msg.what = 2905;
			msg.obj = obj;
			mHandler.sendMessage(msg);
			break;
		}
	}

	@Override
	public final void onError(int taskType, Exception error) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeCount++;
		// Example: onCreate then first resume makes the count 1, so no reload; returning from the
		// add screen makes it 2, so the address is fetched again.
		if (resumeCount >= 2) {
			addressBean.setUid(YnApplication.getUid());
			addressRequest.loadAddress(addressBean, this.token);
		}
	}

}

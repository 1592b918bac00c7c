/*
 * Picks the first step of the phone flow from the "phone" extra: a value that looks like a mobile
 * number starts code verification, anything else starts binding. After verification passes,
 * showFragment swaps in the password step with the ticket it got.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalviro.sns.fragment.BindPhoneFragment;
import com.zalviro.sns.fragment.ChangePasswordFragment;
import com.zalviro.sns.fragment.VerifyCodeFragment;

/**
 * 绑定手机：未绑定时先绑定手机号；已绑定时用短信验证该号码，再设置新密码
 */
public class BindYetAcitivity extends MoreFragmentActivity {
	private String phone;

	/**
	 * phone 为当前显示的手机号；不是手机号(如“未绑定”)时进入绑定
	 */
	public static Intent createIntent(Context context, String phone) {
		Intent intent = new Intent(context, BindYetAcitivity.class);
		intent.putExtra("phone", phone);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phone = getIntent().getStringExtra("phone");
		// The pattern needs exactly 11 digits starting with 1: "12345678901" goes to verification,
		// while null, "未绑定" or a 10-digit string goes to binding.
		if (phone != null && phone.matches("1\\d{10}")) {
			showListFragment(VerifyCodeFragment.newInstance(phone));
		} else {
			BindPhoneFragment fragment = new BindPhoneFragment();
			Bundle args = new Bundle();
			// 1：绑定手机
			args.putInt("action", 1);
			fragment.setArguments(args);
			showListFragment(fragment);
		}
	}

	/**
	 * 验证码通过后设置新密码
	 */
	public final void showFragment(String ticket) {
		showListFragment(ChangePasswordFragment.newInstance(ticket));
	}

	public final String getPhone() {
		return phone;
	}

	/**
	 * setPhone only updates the stored value; it does not switch fragments.
	 */
	public final void setPhone(String phone) {
		this.phone = phone;
	}
}

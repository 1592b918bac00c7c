/*
 * Redraws UserProfileFragment's profile on each broadcast, using the MyProfileBean in the "update"
 * extra when present and otherwise the fragment's current profile.
 */
package com.zalviro.sns.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalviro.sns.activity.bean.MyProfileBean;

/**
 * 收到广播后更新个人信息
 */
final class UserProfileUpdateReceiver extends BroadcastReceiver {
	final UserProfileFragment outer;
	
	UserProfileUpdateReceiver(UserProfileFragment userProfileFragment) {
		outer = userProfileFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		MyProfileBean profile = (MyProfileBean) intent.getSerializableExtra("update");
	     if (profile != null) {
	    	 outer.showProfile(profile);
	
	     } else {
	    	 outer.showProfile(outer.profile);
		}
		
	}
}

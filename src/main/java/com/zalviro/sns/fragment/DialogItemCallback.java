package com.zalviro.sns.fragment;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

/**
 * 确认取消订阅的回调函数
 */
final class DialogItemCallback extends MaterialDialogCallback{
  
    final UserProfileFragment outer;
    final  int index;
	DialogItemCallback(UserProfileFragment userProfileFragment ,int index) {
		outer = userProfileFragment;
		this.index = index;
	}
    @Override
    public void onNegative(MaterialDialog dialog) {
    }

    /**
     * Confirming sends the remembered follow action (2 = unfollow) for the fragment's user id and
     * token. Cancelling does nothing.
     */
    @Override
    public void onPositive() {
    	outer.forumRequest.followUser(index, outer.userId, outer.token);
    	
    }
}

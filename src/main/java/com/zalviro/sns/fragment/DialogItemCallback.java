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
     * Confirming unsubscribes the item at the remembered index, using the fragment's current user
     * id and token. Cancelling does nothing.
     */
    @Override
    public void onPositive() {
    	outer.followLoader.unsubscribe(index,outer.userId, outer.token);
    	
    }
}

/*
 * Handles a choice among shop contacts whose tel field may hold several numbers separated by
 * semicolons. Several numbers open a second chooser, and one number is dialed at once.
 */
package com.zalviro.sns.activity;

import android.content.Intent;

import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.dialog.materialdialogs.ItemSelectCallback;
import com.zalviro.sns.util.ActivityIntents;

import java.util.List;

final class PhoneSelectListener implements ItemSelectCallback {

    final OrderDetailActivity activity;
    
    final List<PostBean> postBeans;
    
    PhoneSelectListener(OrderDetailActivity activity, List<PostBean> postBeans) {
        this.activity = activity;
        this.postBeans = postBeans;
    }

    @Override
    public void onItemSelected(int which) {
        String phone = postBeans.get(which).getTel();
        // For example, "111;222" splits into two entries and opens the items dialog. "111" or
        // "111;" gives a single entry, and then the whole original string, trailing semicolon
        // included, is dialed.
        String[] phoneList = phone.split(";");
        
        if ( phoneList.length > 1 ) {
            OrderDetailActivity.showItemsDialog(activity, phoneList);
        }else{
        	Intent i = ActivityIntents.createDialIntent(activity, phone);
        	activity.startActivity(i);
        }
    }
}

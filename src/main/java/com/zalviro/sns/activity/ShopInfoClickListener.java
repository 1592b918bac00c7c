/*
 * On click, passes the current order's shop contact list to
 * OrderDetailActivity.showShopChooserDialog. While the activity has no order loaded, the click
 * does nothing.
 */
package com.zalviro.sns.activity;

import android.view.View;

import com.zalviro.sns.activity.bean.PostBean;

import java.util.List;

final class ShopInfoClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;
    
    ShopInfoClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.order != null) {
            List<PostBean> contacts = activity.order.getShopInfo();
            OrderDetailActivity.showShopChooserDialog(activity, contacts);
        }
    }

 
}

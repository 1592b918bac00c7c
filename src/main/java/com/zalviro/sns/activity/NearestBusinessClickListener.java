/*
 * Opens GoodsDetailActivity from the order detail screen with the boolean extra nearest_business
 * set to true. Nothing from the order or the clicked view is put into the intent.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.view.View;

final class NearestBusinessClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;
    
    NearestBusinessClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
                intent.putExtra("nearest_business", true);    
            activity.startActivity(intent);
    }

}

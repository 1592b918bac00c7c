/*
 * Opens BusinessDetailActivity for a tapped list row, passing the shop ID of the adapter item at
 * that row as the shopid extra.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalviro.sns.activity.bean.GoodsBean;

final class OrganizationItemClickListener implements AdapterView.OnItemClickListener {

    final OtherOrganizationActivity activity;
    
    OrganizationItemClickListener(OtherOrganizationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Intent i = new Intent(activity, BusinessDetailActivity.class);
        // The row position is used directly as the adapter position. The id argument is not used.
        i.putExtra("shopid", activity.adapter.getItem(index).getShopId());
        activity.startActivity(i);
        
    }

}

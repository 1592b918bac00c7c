package com.zalviro.sns.activity;

import com.zalviro.sns.R;
import com.zalviro.sns.dialog.RegionSelectListener;

final class AddAddressCallback implements RegionSelectListener {
    final AddMyShopAddressActivity activity;

    AddAddressCallback(AddMyShopAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int regionId, String address) {
        // The street id and label are stored, and the label turned black, before the submit state is checked.
        this.activity.streetId = regionId;
        this.activity.streetText.setText(address);
        this.activity.streetText.setTextColor(this.activity.getResources().getColor(R.color.font_black));
        this.activity.updateSubmitState();
    }
}

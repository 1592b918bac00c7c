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
        // The code and label are stored, and the label turned black, before refreshRegion runs.
        this.activity.regionCode = regionId;
        this.activity.regionText.setText(address);
        this.activity.regionText.setTextColor(this.activity.getResources().getColor(R.color.font_black));
        this.activity.refreshRegion();
    }
}

package com.zalviro.sns.activity;

import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

final class CancelOrderCallback extends MaterialDialogCallback {

    final OrderDetailActivity activity;
    
    CancelOrderCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onConfirm() {
        // Skipped entirely when no order is loaded. The loading dialog is shown before the
        // request, so it is already up while submitOrder runs.
        if (activity.order != null) {
            LoadingDialog.getInstance(activity).showLoading("正在取消中...");
            activity.orderPresenter.submitOrder(activity.token, 2, activity.order.getOrderId(), "", 0, 0.0F);
        }
    }
    

    @Override
    public void onCancel(MaterialDialog dialog) {
        
    }
}

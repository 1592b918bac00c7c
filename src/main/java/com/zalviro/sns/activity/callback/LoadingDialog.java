/*
 * Keeps one loading dialog for the whole process in a static field. getInstance makes a holder
 * dialog bound to a context; showLoading on it swaps the field for a newly styled dialog showing
 * the message; hideLoading or cancel dismisses it and clears the field; isLoading reports whether
 * it is on screen.
 */
package com.zalviro.sns.activity.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.activity.IdRes;
import com.zalviro.sns.activity.LayoutRes;
import com.zalviro.sns.activity.StyleRes;

public final class LoadingDialog extends Dialog {

    /**
     * Static, so it holds its context until hideLoading or cancel clears it.
     */
    private static LoadingDialog instance;
    private Context context;

    public static LoadingDialog getInstance(Context context) {
        // Only the first caller's context is used; later calls get the existing dialog even from
        // another screen.
        if (instance == null) {
            instance = new LoadingDialog(context);
        } 
        return instance;
    }

    private LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 得到自定义的progressDialog并显示
     */
    public LoadingDialog showLoading(String message) {

        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
        // Each call builds a new dialog from this object's context, after dismissing any one
        // showing.
        instance = new LoadingDialog(context,
                StyleRes.CustomProgressDialogLoading);
        instance.setContentView(LayoutRes.customprogressdialog);
        instance.setCanceledOnTouchOutside(true);
        instance.setCancelable(true);

        TextView textView = ((TextView)instance.findViewById(IdRes.id_tv_loadingmsg));

        if (textView != null) {
            textView.setText(message);
        }
        // The context must be an Activity; when it is finishing the dialog is not shown but is
        // still kept as instance.
        if (!((Activity) context).isFinishing()) {
            instance.show();
        }
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (instance == null) {
            return;
        }

        // Uses the static instance's views, not necessarily this dialog's, and expects the
        // layout's image to hold an AnimationDrawable.
        ImageView imageView = (ImageView) instance
                .findViewById(IdRes.loadingImageView);
        // 获取ImageView上的动画图片
        AnimationDrawable spinner = (AnimationDrawable) imageView
                .getDrawable();
        // 开始动画
        spinner.start();
    }

    public static void hideLoading() {
        if (instance == null) {
            return;
        }
        instance.dismiss();
        // Clearing the field makes the next getInstance create a fresh dialog.
        instance = null;
    }

    /**
     * 强制关闭dialog
     */
    @Override
    public void cancel() {
        // Only a showing dialog is dismissed and cleared; a hidden one stays stored.
        if (instance != null && ((Dialog) instance).isShowing()) {
            instance.dismiss();
            instance = null;
        }
    }

    public static boolean isLoading() {

        return instance != null && ((Dialog) instance).isShowing();
    }

}

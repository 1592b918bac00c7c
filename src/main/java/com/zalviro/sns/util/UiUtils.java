/*
 * Small stateless UI helpers. They convert dp and sp to pixels with display density and round to
 * the nearest pixel. They also read display metrics and the soft-input state, cache child views in
 * tags, show toasts through ToastUtil, and test timeouts. Several public names call one shared
 * implementation.
 */
package com.zalviro.sns.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalviro.sns.view.ToastUtil;

public final class UiUtils {
	
    
    /** Check whether or not timeout. */
    public static boolean isWithinTimeout(long startTime, long timeoutMillis) {
		// A startTime of 0 means the timer never started, so the result is false.
		return (startTime != 0) && ((System.currentTimeMillis() - startTime) < timeoutMillis);
	}
	
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // getDisplayMetrics, dp2px and dipToPx delegate to the methods that hold the logic.
        return getDisplayMetrics2(context);
    }

    public static int dp2px(Context context, float n) {
        return dpToPx(context, n);
    }

    public static int dipToPx(Context context, float n) {
        return dpToPx(context, n);
    }

    public static void showToast(Context con, CharSequence txt) {
    	ToastUtil.showToast(con, String.valueOf(txt),Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context con, CharSequence txt) {
       	ToastUtil.showToast(con, String.valueOf(txt),2000);
    }

    public static final int dpToPx(Context context, float n) {
        // Adding 0.5 before truncation rounds non-negative results, e.g. density 2.0 and 10.3 dp
        // gives 21.1 and then 21.
        return (int) (context.getResources().getDisplayMetrics().density * n + 0.5f);
    }

    public static int spToPx(Context context, float n) {
        return (int) (context.getResources().getDisplayMetrics().scaledDensity * n + 0.5f);
    }

    public static boolean isSoftInputHidden(Activity act){
        // Masking keeps only the state bits, and an unspecified state counts as hidden.
        int state = act.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        return state == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                || state == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                || state == WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
    }

    public static void setViewTags (View parentView, int ... viewIds) {
        for (int vid : viewIds) {
            // Each child is stored under its own id as the tag key, and setTag(int, Object)
            // requires that key to be an app resource id.
            parentView.setTag(vid, parentView.findViewById(vid));
        }
    }

    /**
     * 为了图片资源的适配，增加基于不同屏幕的处理方法
     * @param context
     * @param dip
     * @param width 屏幕宽度
     * @return
     */
    public static final int scaleByScreenWidth(Context context, float dip, int width) {
        int pix = dpToPx(context, dip);
        // Below 720 px the density is ignored and 2 px per dp at 720 px is scaled linearly, e.g.
        // width 540 and 10 dp give 2 × 10 × 0.75 = 15.
        if (width < 720) {
            pix = (int) (2.0f * dip * (width / 720.0f));
        }
        return pix;
    }
    

}

package com.zalviro.sns.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.ActionBarActivity;

/**
 * Utilities related to Intents and their extra data for applications
 * 
 * 
 */
public final class ActivityIntents {
    public static String     previewImageKey     = "preview_image";
    public static String     previewImageViewKey = "preview_image_view";
    public static String     previewScreenKey    = "preview_screen";

    /**
     * Start activity with given intent
     * 
     * @param context
     * @param intent
     */
    public static void startPreview(Context context, Intent intent) {
        launch(context, intent, 0);
    }

    /**
     * Start activity for result with given intent
     * 
     * @param context
     * @param intent
     * @param requestCode
     */
    public static void startPreviewForResult(Context context, Intent intent, int requestCode) {
        launch(context, intent, requestCode);
    }

    /**
     * A requestCode of 0 means a plain start with the custom transition. Any other value starts
     * for a result without it, so 0 cannot be used as a result code.
     */
    private static void launch(Context context, Intent intent, int requestCode) {
        if (requestCode == 0) {
            // Here context must be an Activity, and in the other branch an ActionBarActivity, or
            // the cast throws ClassCastException.
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.activity_animation_get_in, R.anim.activity_animation_get_out);
        } else {
            ((ActionBarActivity) context).startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Create and return intent to dial given phone number, if it cannot be
     * resolved null will be returned
     * 
     * @param context
     * @param number
     * @return
     */
    public static Intent createDialIntent(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);

        // The number is appended to the tel: scheme as given, without encoding.
        intent.setData(Uri.parse("tel:" + number));
        Intent launch = null;

        // Returns null when no activity can handle dialing, so callers must check before starting
        // it.
        if (!context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            launch = intent;
        }

        return launch;
    }
}

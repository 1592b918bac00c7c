/*
 * Starts an activity with FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task is reused
 * and the activities above it are finished. The intent carries a release_bitmap extra set to null.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class IntentUtils {
    
    public static void startActivityClearTop(Context context, Class<?> activity){
    	Intent intent = new Intent(context, activity);
    	Bundle bundle = new Bundle();
		bundle.putSerializable("release_bitmap", null);
    	intent.putExtras(bundle);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	context.startActivity(intent);
    }
}

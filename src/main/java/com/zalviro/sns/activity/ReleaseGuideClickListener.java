package com.zalviro.sns.activity;

import android.content.Context;
import android.view.View;

import com.zalviro.sns.dialog.ViewDialog;

final class ReleaseGuideClickListener implements View.OnClickListener {

    final ReleaseActivity activity;
    
    final ViewDialog dialog;
    
    ReleaseGuideClickListener(ReleaseActivity activity, ViewDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // commit writes synchronously before the dialog closes, so release_guide is stored in the
        // zalviro preferences even if the app exits right after.
        activity.app.getSharedPreferences("zalviro", Context.MODE_PRIVATE).edit().putBoolean( "release_guide", true).commit();
        dialog.dismiss();
    }
}

/*
 * A dialog whose entire content is a caller-supplied view shown with a caller-chosen theme. The
 * view is attached in onCreate, so it must not already have a parent.
 */
package com.zalviro.sns.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public final class ViewDialog extends Dialog {
    private View contentView;
    
    public ViewDialog(Context context, int theme, View contentView) {
        super(context, theme);
        this.contentView = contentView;
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }
}

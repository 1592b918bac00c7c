/*
 * Handles the answer to the delete confirmation for one tag view. Either outcome clears the
 * owner's press time and dialog flag so another dialog can open. Confirming also posts a message
 * with arg1 1 and the tag view, which MarkHandler handles by deleting the tag.
 */
package com.zalviro.sns.ui.markview;

import android.os.Message;
import android.view.View;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

final class MarkDialogCallback extends MaterialDialogCallback {
    final CImageMarkView owner;
    final View tagView;

    MarkDialogCallback(CImageMarkView view, View view1) {
        super();

        owner = view;
        tagView = view1;
    }

    @Override
    public final void onPositive() {
        owner.lastDownTime = 0L;
        owner.dialogShowing = false;
        Message message = owner.handler.obtainMessage();
        message.arg1 = 1;
        message.obj = tagView;
        owner.handler.sendMessage(message);
    }

    @Override
    public final void onDismiss(MaterialDialog materialdialog) {
        owner.lastDownTime = 0L;
        owner.dialogShowing = false;
    }
}

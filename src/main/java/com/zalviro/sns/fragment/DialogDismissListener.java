/*
 * Cancel-button handler for FansFragment's unfollow dialog; it only closes the dialog, so the
 * follow state stays as it was.
 */
package com.zalviro.sns.fragment;

import android.view.View;

import com.zalviro.sns.dialog.ViewDialog;

final class DialogDismissListener implements View.OnClickListener {
   final FansFragment fragment;
   final ViewDialog dialog;

   DialogDismissListener(FansFragment fragment, ViewDialog dialog) {
      this.fragment = fragment;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}

/*
 * Confirm-button handler for a verification-code dialog opened from ActivityDetailFragment. If the
 * input is empty, it shows a toast and leaves the dialog open. Otherwise it records the activity
 * id on the fragment, runs the fragment's beforeSubmit step, sends the code request and dismisses
 * the dialog.
 */
package com.zalviro.sns.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalviro.sns.R;
import com.zalviro.sns.util.UiUtils;

final class ConfirmClickListener implements View.OnClickListener {
   final ActivityDetailFragment outer;
   final EditText input;
   final int type;
   final Dialog dialog;

   ConfirmClickListener(ActivityDetailFragment outer, EditText input, int type, Dialog dialog) {
      this.outer = outer;
      this.input = input;
      this.type = type;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      if(TextUtils.isEmpty(this.input.getText().toString())) {
         UiUtils.showToast(this.outer.getActivity(), this.outer.getResources().getString(R.string.sure_ma));
      } else {
         this.outer.feedActId = this.outer.detail.getActid();
         ActivityDetailFragment.beforeSubmit(this.outer);
         // type is turned into text by string concatenation, e.g. 3 becomes "3"; the entered code
         // is read again from the field.
         this.outer.requester.requestVerifyCode(2, this.outer.detail.getActid(), this.outer.token, this.input.getText().toString(), this.type + "");
         this.dialog.dismiss();
      }

   }
}

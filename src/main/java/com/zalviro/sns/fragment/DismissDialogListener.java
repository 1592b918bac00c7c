/*
 * Button listener for the experience dialog: it resets the owner's lastActionTime to zero and
 * dismisses the ViewDialog it holds.
 */
package com.zalviro.sns.fragment;

import android.view.View;

import com.zalviro.sns.dialog.ViewDialog;

final class DismissDialogListener implements View.OnClickListener {
  
  // ~ OnClick
  @Override
  public final void onClick( final View view ) {
    // This is the same stamp that CancelDialogListener clears, read by the throttled cases in
    // ProfileFragment.onClick.
    this.owner.lastActionTime = 0L;
    this.dialog.dismiss();
  }
  
  final ProfileFragment owner;
  final ViewDialog dialog;
  
  DismissDialogListener( final ProfileFragment owner, ViewDialog dialog ) {
    super();
    
    this.owner = owner;
    this.dialog = dialog;
  }
}

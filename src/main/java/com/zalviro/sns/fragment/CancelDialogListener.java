/*
 * Button listener that zeroes the owning ProfileFragment's lastActionTime and then cancels the
 * Dialog it was built with.
 */
package com.zalviro.sns.fragment;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
  
  // ~ OnClick
  @Override
  public final void onClick( final View view ) {
    // This is the timestamp that ProfileFragment.onClick checks before address and sign-in taps.
    this . owner. lastActionTime = 0 ;
    this.dialog.cancel();
  }

  final ProfileFragment owner;
  final Dialog dialog;

  CancelDialogListener( final ProfileFragment owner, Dialog dialog ) {
    super();
    
    this.owner = owner;
    this.dialog = dialog;
  }
}

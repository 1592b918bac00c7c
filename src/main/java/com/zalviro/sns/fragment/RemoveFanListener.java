/*
 * Confirm-button listener for a dialog about one fan. It calls followUser on the owning
 * FansFragment's dataLoader with 2, the fan's uid and the owner's token, then dismisses the
 * dialog.
 */
package com.zalviro.sns.fragment;

import android.view.View;

import com.zalviro.sns.activity.bean.FansBean;
import com.zalviro.sns.dialog.ViewDialog;

final class RemoveFanListener implements View.OnClickListener {
  
  // ~ OnClick
  @Override
  public final void onClick( final View view ) {
    this.owner.dataLoader.followUser( 2, this.bean.getUid(), this.owner.token );
    this.dialog.dismiss();
  }
  
  final FansFragment owner;
  final FansBean bean;
  final ViewDialog dialog;
  
  RemoveFanListener( final FansFragment owner, FansBean bean, ViewDialog dialog ) {
    super();

    this.owner = owner;
    this.bean = bean;
    this.dialog = dialog;
  }
}

/*
 * Broadcast receiver that passes every intent it gets to ProfileFragment.loadPhotoFromIntent; the
 * fragment registers it for the photo-update action in onStart and removes it in onStop.
 */
package com.zalviro.sns.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PhotoUpdateReceiver extends BroadcastReceiver {
  
  // ~ OnReceive
  @Override
  public final void onReceive( final Context context, final Intent intent ) {
    this.owner.loadPhotoFromIntent(intent);
  }
  
  final ProfileFragment owner;
  
  PhotoUpdateReceiver( final ProfileFragment owner ) {
    super();
    
    this.owner = owner;
  }
}

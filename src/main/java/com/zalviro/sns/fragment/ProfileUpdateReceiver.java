/*
 * Applies a profile-update broadcast to the owning ProfileFragment's stored profile and redraws
 * it. A dy_status of 1 adds one to pinTags and 2 subtracts one, so 4 becomes 3 on status 2; any
 * other status leaves it unchanged.
 */
package com.zalviro.sns.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalviro.sns.activity.bean.MyProfileBean;

final class ProfileUpdateReceiver extends BroadcastReceiver {
  
  // ~ OnReceive
  @Override
  public final void onReceive( final Context context, final Intent intent ) {
    if ( intent.getAction().equals( "COM.MYPROFILE.UPDATE.ACTION" ) ) {
      boolean updates = intent.getBooleanExtra( "update_gz", false ) ;
      int status = intent.getIntExtra( "dy_status", 0 ) ;
      MyProfileBean update = (MyProfileBean) intent.getSerializableExtra( "update" ) ;

      if ( 1 == status ) {
        this.owner.profile.setPinTags(
          this.owner.profile.getPinTags() + 1 );
      } 
      else if ( 2 == status ) {
        this.owner.profile.setPinTags(
          this.owner.profile.getPinTags() - 1 );
      }
      // The friends count is copied only when update_gz is true and the intent carries a bean.
      if ( updates && update != null ) {
        this.owner.profile.setFriends(update.getFriends());
      }
      
      // A bean in the intent is drawn directly; otherwise the adjusted stored profile is redrawn.
      if ( update != null ) {
        this.owner.fillProfile( update );
      }
      else {
        this.owner.fillProfile( this.owner.profile );
      }
    }
  }

  final ProfileFragment owner;
  
  ProfileUpdateReceiver( final ProfileFragment owner ) {
    super();
    
    this.owner = owner;
  }
}

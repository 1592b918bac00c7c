/*
 * Broadcast receiver that reads a serialized PostBean from the "postBean" extra and passes its uid
 * and friend value, together with the owning FansFragment, to FansFragment.updateFriendStatus.
 */
package com.zalviro.sns.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalviro.sns.activity.bean.PostBean;

final class PostReceiver extends BroadcastReceiver {
  
  // ~ OnReceive
  @Override
  public final void onReceive( final Context context, final Intent intent ) {
    final PostBean post = (PostBean)intent.getSerializableExtra( "postBean" );
    // Intents without that extra are ignored.
    if ( post != null ) {
      FansFragment.updateFriendStatus(
        this.owner, post.getUid(), post.getFriend() );
    }
  }
  
  final FansFragment owner;
  
  PostReceiver( final FansFragment owner ) {
    super();

    this.owner = owner;
  }
}

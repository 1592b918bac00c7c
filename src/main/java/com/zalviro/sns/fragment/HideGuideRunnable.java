/*
 * ProfileFragment posts this with a delay to hide its guide view, and only after checking that
 * guideView is non-null.
 */
package com.zalviro.sns.fragment;

import android.view.View;

final class HideGuideRunnable implements Runnable {
  
  // ~ Runnable
  @Override
  public final void run() {
    this.owner.guideView.setVisibility( View.GONE );
  }
 
  final ProfileFragment owner;
  
  HideGuideRunnable( final ProfileFragment owner ) {
    super();

    this.owner = owner;
  }
}

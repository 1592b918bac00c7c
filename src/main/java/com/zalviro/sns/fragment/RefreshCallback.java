/*
 * Pull-to-refresh listener that reruns ProfileFragment.refreshUserInfo on each pull; the
 * fragment's result callbacks then call refreshComplete.
 */
package com.zalviro.sns.fragment;

import com.zalviro.sns.listener.OnRefreshListener;

final class RefreshCallback implements OnRefreshListener {
  
  // ~ Refresh
  @Override
  public final void onRefresh() {
    this.owner.refreshUserInfo();
  }
  
  final ProfileFragment owner;
  
  RefreshCallback( final ProfileFragment profileFragment ) {
    super();

    this.owner = profileFragment;
  }
}

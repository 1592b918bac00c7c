package com.zalviro.sns.fragment;

import com.zalviro.sns.fragment.base.OnRefreshListener;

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

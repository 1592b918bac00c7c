package com.zalviro.sns.fragment;

import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.fragment.base.PullToRefreshFragment;

public abstract class LazyLoadFragment extends PullToRefreshFragment {
  
  // ~ Visibility
  @Override
  public void setUserVisibleHint( boolean visible ) {
    super.setUserVisibleHint( visible );
    
    this.userId =
    YnApplication.getInstance().getSharedPreferences( "zalviro", 0 ).getInt( "uId", -1 );
    if ( this.getUserVisibleHint() ) {
      this.loaded = true;
      this.loadData();
    }
    else {
      this.loaded = false;
    }
  }
  
  protected abstract void loadData();
  
  protected boolean loaded;
  protected int userId;
  
  @Override
  public final BaseActivity getBaseActivity() {
    return (BaseActivity) getActivity();
  }
}

/*
 * Base for pager pages that call loadData when they become visible. setUserVisibleHint and onStart
 * share the loaded flag, so whichever runs first with the page both visible and attached starts
 * the load. Hiding the page clears the flag, so showing it again loads again.
 */
package com.zalviro.sns.fragment;

import android.content.Context;

import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.fragment.base.PullToRefreshFragment;

public abstract class LazyLoadFragment extends PullToRefreshFragment {
  
  // ~ Visibility
  @Override
  public void setUserVisibleHint( boolean visible ) {
    super.setUserVisibleHint( visible );
    
    // Re-read on every visibility change; it is -1 when no "uId" is stored.
    this.userId =
    YnApplication.getInstance().getSharedPreferences( "zalviro", Context.MODE_PRIVATE ).getInt( "uId", -1 );
    if ( this.getUserVisibleHint() ) {
      // The pager marks its first page visible before the page is attached; onStart loads it.
      this.loaded = this.isAdded();
      if ( this.loaded ) this.loadData();
    }
    else {
      this.loaded = false;
    }
  }
  
  @Override
  public void onStart() {
    super.onStart();
    if ( this.getUserVisibleHint() && !this.loaded ) {
      this.loaded = true;
      this.loadData();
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

/*
 * Forwards every scroll event of a UserTagPostListFragment list to the owner's scrollCallback. The
 * field is read on each event, so a callback set later by setScrollCallback is used. A null
 * callback and scroll-state changes are ignored.
 */
package com.zalviro.sns.fragment;

import android.widget.AbsListView;

final class PostListScrollListener implements AbsListView.OnScrollListener {
	 
	 final UserTagPostListFragment  owner;
     PostListScrollListener(UserTagPostListFragment fragment){
    	 owner=fragment;
   	  }
	  @Override
	  public final void onScrollStateChanged(AbsListView view, int scrollState) {
	  }

	  @Override
	  public final void onScroll(AbsListView view, int firstVisibleItem,
	    int visibleItemCount, int totalItemCount) {
		  if(owner.scrollCallback!=null) owner.scrollCallback.onScroll(view);
	  }

	 }

package com.zalviro.sns.f.lf;

import android.view.View;

/**
 * Allows us to call certain ListView or GridView methods
 * 
 */
public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);

}

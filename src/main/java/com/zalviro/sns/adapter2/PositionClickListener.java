package com.zalviro.sns.adapter2;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
	final PostAdapter owner;
	private int position;
	public PositionClickListener(PostAdapter adapter,int position){
		this.owner=adapter;
		this.position=position;
	}
	
	@Override
    public final void onClick(View v) {
         // Uses the adapter's listener field, not callback, and does nothing while it is null.
         if(owner.listener!=null)
        	 owner.listener.onItemClick(v,position);
    }
}

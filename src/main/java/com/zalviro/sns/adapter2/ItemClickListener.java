package com.zalviro.sns.adapter2;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
	final PostAdapter owner;
	private int position;
	public ItemClickListener(PostAdapter adapter,int position){
		this.owner=adapter;
		this.position=position;
	}
	
	@Override
    public final void onClick(View v) {
         // Does nothing until callback is set. It passes the position captured when the row
         // was bound.
         if(owner.callback!=null)
        	 owner.callback.onItemClick(v,position);
    }
}

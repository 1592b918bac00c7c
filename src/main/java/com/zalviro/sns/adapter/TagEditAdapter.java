/*
 * Tag list adapter whose row icon, delete button and binding follow the mode set through setMode.
 * Rows are reused through a TagEditViewHolder kept in the view tag. In mode 2 each bind gives the
 * delete button a new TagRemoveListener holding the bean and position, which removes the tag from
 * the list and from search history.
 */
package com.zalviro.sns.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.util.UserHistory;
import com.zalviro.sns.util.SearchHistory;

import java.util.ArrayList;

public final class TagEditAdapter extends BaseListAdapter {
	/**
	 * Starts at 0, and any value other than 1 or 2 leaves rows unbound, as inflated or recycled.
	 */
	private int mode;
	private SearchHistory messageHelper;
	private UserHistory profileManager;
	
	public TagEditAdapter(Context context, ArrayList<?> items) {
        super(context, items);        
        messageHelper = SearchHistory.getInstance(context);
        profileManager = UserHistory.getInstance(context);
    }
	

	/**
	 * Takes effect on the next getView; rows already on screen keep their look until the list
	 * redraws them.
	 */
	public final void setMode(int index){
		mode = index;
	}

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TagEditViewHolder holder;
        if (convertView == null) {
            holder = new TagEditViewHolder(this);
            convertView = inflater.inflate(R.layout.item_list_tagedit, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_tagtitle);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgv_tagedit);
            holder.deleteView = (ImageView)convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (TagEditViewHolder) convertView.getTag();
        }
        
        // Mode 1 shows tags read-only, mode 2 adds a delete button per row
        if(1 == mode){
        	holder.imageView.setImageResource(R.drawable.send_tag);
        	// Hiding the delete view here matters because a recycled row may still have it visible
        	// from mode 2.
        	holder.deleteView.setVisibility(View.GONE);
        	GetTagBean bean = (GetTagBean) items.get(position);
            if (bean != null) {
            	holder.titleView.setText(bean.getTagtitle());
            }
        }else if(2 == mode){
        	holder.imageView.setImageResource(R.drawable.discuss_tag);
            holder.deleteView.setVisibility(View.VISIBLE);
        	GetTagBean bean = (GetTagBean) items.get(position);
            if (bean != null) {
            	holder.titleView.setText(bean.getTagtitle());
                
            }
            // The listener is replaced on every bind, so a recycled row deletes the position it
            // now shows, not the one it was created for.
            holder.deleteView.setOnClickListener(new TagRemoveListener(this, bean , position));
        }
        
        return convertView;
    }

}

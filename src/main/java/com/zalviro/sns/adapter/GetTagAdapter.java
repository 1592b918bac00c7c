/*
 * List adapter that shows one title per row from GetTagBean items, reusing rows through a
 * GetTagViewHolder kept in each row's tag.
 */
package com.zalviro.sns.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.GetTagBean;

import java.util.ArrayList;

public final class GetTagAdapter extends BaseListAdapter {
    
	public GetTagAdapter(Context context, ArrayList<?> items) {
        super(context, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GetTagViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false applies the row's layout params without attaching it;
            // the list attaches the returned view itself.
            convertView = inflater.inflate(R.layout.item_list_filter, parent, false);
            holder = new GetTagViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);  
            convertView.setTag(holder);
        } else {
            holder = (GetTagViewHolder) convertView.getTag();
        }

        GetTagBean bean = (GetTagBean) items.get(position);
        // A null bean keeps the recycled row's old title.
        if (bean != null) {
            holder.titleView.setText(bean.getTagtitle());
        }
        return convertView;
    }

}

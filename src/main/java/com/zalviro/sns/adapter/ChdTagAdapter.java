/*
 * List adapter for tag rows with a title and an image. It inflates item_list_chdtag only when no
 * row can be reused, caches the two views in a ChdTagViewHolder stored as the row's tag, then
 * binds each ChdtagsBean's title and image URL through ImageLoaderHelper.
 */
package com.zalviro.sns.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ChdtagsBean;
import com.zalviro.sns.util.ImageLoaderHelper;

import java.util.ArrayList;

public final class ChdTagAdapter extends BaseListAdapter {

    public ChdTagAdapter(Context context, ArrayList<?> items) {
        super(context, items); 
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	ChdTagViewHolder holder;
        // A null convertView means no row is available for reuse; otherwise the holder saved with
        // setTag is read back.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.item_list_chdtag, null);
        	holder = new ChdTagViewHolder(this);
        	holder.titleView = (TextView) convertView.findViewById(R.id.tv_tag);
        	holder.imageView = (ImageView) convertView.findViewById(R.id.imgv_tag);     
            convertView.setTag(holder);
        } else {
        	holder = (ChdTagViewHolder) convertView.getTag();
        }
        ChdtagsBean bean = (ChdtagsBean) items.get(position);
        // A null bean leaves a recycled row showing its previous title and image.
        if (bean != null) {
        	String title = bean.getTagtitle();
        	// Long titles are cut to five characters
        	if(title.length() > 5){
        		// Example: "abcdefg" becomes "abcde..."; a title of exactly five characters is
        		// left as it is.
        		title = title.substring(0, 5) + "...";
        	}
        	holder.titleView.setText(title);
        	ImageLoaderHelper.displayImage(bean.getTagurl(),holder.imageView);
        }
        return convertView;
    }

}

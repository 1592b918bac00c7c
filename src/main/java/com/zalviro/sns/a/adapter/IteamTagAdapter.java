/*
 * Renders each tag item in the list given to the base adapter as a row with a tag image and a
 * title cut to at most five characters. Recycled row views are reused through a holder kept in the
 * view's tag.
 */
package com.zalviro.sns.a.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ChdtagsBean;
import com.zalviro.sns.u.ImageLoaderUtil;

import java.util.ArrayList;

public class IteamTagAdapter extends MyBaseAdapter {
	
	public IteamTagAdapter(Context context, ArrayList<?> list) {
		super(context, list);		
	}
	
	class ViewHolder{
		private ImageView ivContent;
		private TextView tvContent;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views are looked up once; recycled rows reuse the holder
		// stored here.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_tag_hor, null);	
			holder = new ViewHolder();
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_item_tag_head);
			holder.ivContent = (ImageView) convertView.findViewById(R.id.iv_item_tag_head);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ChdtagsBean  userxx = (ChdtagsBean) list.get(position);
		if(userxx!=null){
			String nickName = userxx.getTagtitle();
			// Titles longer than five characters become their first five plus "...", e.g.
			// "abcdefg" shows as "abcde...".
			if(nickName.length()>5){
				nickName = nickName.substring(0, 5)+"...";
			}
			holder.tvContent.setText(nickName);
			ImageLoaderUtil.DisplayImage(userxx.getTagurl(), holder.ivContent);
		}
		return convertView;
	}
	
}

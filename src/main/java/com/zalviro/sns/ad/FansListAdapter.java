/*
 * Lists users from the list passed in, showing each user's round avatar, nickname and a sort-key
 * header. The header is hidden when the previous user's sort key starts with the same letter,
 * ignoring case, so each letter group shows a single header. getPositionForSection maps a section
 * character to the first user whose key starts with it. ViewHolder caches the row's views so
 * recycled rows skip findViewById.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.u.ImageLoaderUtil;

import java.util.List;

public class FansListAdapter extends BaseAdapter {

	private Context mContext = null;
	
	/**
	 * The list passed to the constructor is held by reference; getCount and getItem read it
	 * directly.
	 */
	private List<GetTagListBean.Users> mData = null;
	
	private LayoutInflater mInflate = null;
	
	public FansListAdapter(Context context, List<GetTagListBean.Users> usersList) {
		
		this.mContext = context;
		this.mData = usersList;
		
		mInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	@Override
	public int getCount() {

		return mData.size();
	}

	@Override
	public GetTagListBean.Users getItem(int position) {
	
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	public int getPositionForSection(int section) {
		
		// Linear scan that returns the first match; users with an empty sort key are skipped, and
		// -1 means no key starts with that section.
		for (int i = 0; i < getCount(); i++) {
			
			String sortStr = mData.get(i).getSortKey();
			if (sortStr.equals("")) {
				continue;
			}
			char firstChar = sortStr.toUpperCase().charAt(0);
			// The char is compared with the int section by code point; for keys "", "adam", "Bob",
			// section 'B' (66) returns index 2.
			if (firstChar == section) {
				
				return i;
				
			}
			
		}
		
		return -1;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if(null == convertView){
			
			holder = new ViewHolder();
			
			convertView = mInflate.inflate(R.layout.item_fans, null);
			
			holder.fansImg=(ImageView) convertView.findViewById(R.id.item_fanslist_img);
			holder.fansName=(TextView) convertView.findViewById(R.id.item_fanslist_name);
			holder.label=(TextView) convertView.findViewById(R.id.item_fanslist_label);
			holder.labelLayout=(LinearLayout) convertView.findViewById(R.id.item_fanslist_label_layout);
			
			convertView.setTag(holder);
		}else{
			
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reset to visible first, because a recycled row may have had its header hidden.
		holder.labelLayout.setVisibility(View.VISIBLE);
		
		GetTagListBean.Users fansBean = getItem(position);
		if (null != fansBean) {

			ImageLoaderUtil.DisplayRoundImage(fansBean.getFaceUrl(), holder.fansImg);
			
			holder.fansName.setText(fansBean.getNickname());
			
			String chars = fansBean.getSortKey();
			// The header shows the whole sort key, not just its first letter.
			holder.label.setText(chars);
			if(!chars.equals("")){
				
				char firstChar = chars.toUpperCase().charAt(0);
				holder.label.setText(chars);
				
				// Row 0 always keeps its header; for keys "a1" then "A2", row 1 hides its header
				// since both start with 'A'.
				if(position != 0) {
					
					String preLabel = mData.get(position - 1).getSortKey();
					if(!preLabel.equals("")) {
						char preFirstChar = preLabel.toUpperCase().charAt(0);
						if(firstChar == preFirstChar) {
							
							holder.labelLayout.setVisibility(View.GONE);
						}
					}
					
				}

			}
			
		}
		
		return convertView;
	}

	static class ViewHolder{
		
		private ImageView fansImg  = null;
		
		private TextView fansName = null;
		
		private TextView label = null;
		
		private LinearLayout labelLayout = null;
		
	}
	
	
	
}

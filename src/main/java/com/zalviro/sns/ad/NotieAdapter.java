/*
 * Renders BannersBean.Banner items from the inherited list as notification rows, each with a round
 * avatar, nickname, title, date and, for type "3", a picture. Child views are found once and kept
 * in a ViewHolder on the row tag. Clicks are handled by MyClick objects that carry a target string
 * and a kind. The avatar and the name open the user's profile. For type "3" the picture and the
 * text open the reply list. For type "5" the text opens the target URL in CustomWebView.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.a.adapter.MyBaseAdapter;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.view.CustomWebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotieAdapter extends MyBaseAdapter {
	private Context context;

	public NotieAdapter(Context context, ArrayList<?> list) {
		super(context, list);
		this.context =context;
	}

	/**
	 * Created once per inflated row and stored as its tag, so reused rows skip the lookups.
	 */
	class ViewHolder {
		private ImageView ivUser;
		private ImageView ivPic;
		private TextView tvNiceName;
		private TextView tvContent;
		private TextView tvTime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder ;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.space_trends_child_listview_item, parent, false);
			holder.ivUser = (ImageView) convertView
					.findViewById(R.id.space_trends_child_listview_item_4_faceurl1);
			holder.ivPic = (ImageView) convertView
					.findViewById(R.id.space_trends_child_listview_item_4_img);
			holder.tvNiceName = (TextView) convertView
					.findViewById(R.id.space_trends_child_listview_item_4_userinfo);

			holder.tvContent = (TextView) convertView
					.findViewById(R.id.space_trends_child_listview_item_4_content);

			holder.tvTime = (TextView) convertView
					.findViewById(R.id.space_trends_child_listview_item_4_time);

			convertView.setTag(holder);
		} else {
			holder =(ViewHolder) convertView.getTag();
		}

			// Every item in the list is cast to Banner, so the list passed to the constructor must
			// hold only that type.
			BannersBean.Banner banner = (BannersBean.Banner) list.get(position);
			if (banner != null) {
				ImageLoaderUtil.DisplayRoundImage(banner.getFaceUri(), holder.ivUser);
				// Only type "3" shows a picture. Hiding it for other types keeps a recycled row
				// from showing the previous row's image.
				if ("3".equals(banner.getType())) {
					holder.ivPic.setVisibility(View.VISIBLE);
					ImageLoaderUtil.DisplayImage(banner.getImg(), holder.ivPic);
				} else {
					holder.ivPic.setVisibility(View.GONE);
				}
				// An empty name or title clears the text the recycled row already shows.
				if(!TextUtils.isEmpty(banner.getNickname()))
				holder.tvNiceName.setText(banner.getNickname());
				else
				holder.tvNiceName.setText("");
				if(!TextUtils.isEmpty(banner.getTitle()))
				holder.tvContent.setText(banner.getTitle());
				else
				holder.tvContent.setText("");
				// timeline holds epoch seconds as a string, so "86400" becomes 86,400,000 ms, one
				// day after the epoch, formatted in local time. A non-numeric value makes
				// parseLong throw NumberFormatException.
				if(!TextUtils.isEmpty(banner.getTimeline())){
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
					holder.tvTime.setText(sdf.format(new Date(
							Long.parseLong(banner.getTimeline()) * 1000)));
				} else {
					holder.tvTime.setText("");
				}
				
			}

		// New MyClick objects on each bind tie the listeners to this banner's uid, which must be
		// numeric for the profile intent.
		holder.ivUser.setOnClickListener(new MyClick(banner.getUid(), 1));
		holder.tvNiceName.setOnClickListener(new MyClick(banner.getUid(), 1));
		// Rows other than type "3" clear these listeners, so a recycled row does not keep a
		// previous row's reply-list target.
		if(banner.getType().equals("3")){
			holder.ivPic.setOnClickListener(new MyClick(banner.getTid(), 2));
			holder.tvContent.setOnClickListener(new MyClick(banner.getTid(), 2));
		} else {
			holder.ivPic.setOnClickListener(null);
			holder.tvContent.setOnClickListener(null);
		}

		// This runs after the type check above, so for type "5" it replaces the cleared text
		// listener with a web-page action using targeturl.
		if(banner.getType().equals("5")){
			holder.tvContent.setOnClickListener(new MyClick(banner.getTargeturl(), 3));
		}
		
		return convertView;
	}

	/**
	 * kind selects the action: 1 opens a profile by uid, 2 opens the reply list by tid, 3 opens a web
	 * page by URL. The field target holds that uid, tid or URL string. For cases 1 and 2 it must be
	 * numeric, or parseInt throws.
	 */
	private class MyClick implements View.OnClickListener {
		    private String target; 
		    private int kind; 
		    public MyClick(String target,int kind){ 
		        this.target=target; 
		        this.kind = kind;
		    } 

		    @Override 
		    public void onClick(View v) { 
		    	
		    	switch (kind) {
				case 1:
					IntentUtils.startPreActivity(context, MyProfileActivity.createIntent(context, Integer.parseInt(target)),false);
					break;
				case 2:
					IntentUtils.startPreActivity(context, ReplyListActivity.createIntent(context, Integer.parseInt(target),2),false);
					break;
				case 3:
					// Opens CustomWebView with the URL passed as the "url" extra.
					Intent intent = new Intent(context,CustomWebView.class);
					intent.putExtra("url", target);
					IntentUtils.startPreActivity(context, intent,false);
					break;

				default:
					break;
				}
                 
		    } 

		}
}

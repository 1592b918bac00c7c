/*
 * Shows tags as rows of image and title. Child views are cached on the row by ViewUtil.storeToTag
 * and read back through getTag with the same ids. The adapter is itself the click listener: each
 * row's container carries its TagBean, and a click opens that tag's note list for the stored user
 * id. A clicked view with no tag opens DingYueListActivity for that user id instead.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.DingYueListActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.ad.bad.UpdateableAdapter;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.u.ViewUtil;

/**
 * 首页关注Adapter(新)
 */
public class TagForDingYueAdapter extends
		UpdateableAdapter<TagListBean.TagBean> implements View.OnClickListener {

	private Context context;
	/**
	 * Sent with every tag click, and used as the target of DingYueListActivity.
	 */
	private int id;//uid

	public TagForDingYueAdapter(Context context, int iswho, int id) {
		super(true, 0);
		this.context = context;
		this.id =  id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagListBean.TagBean popularBean = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tag_dy_list_item, null);
			ViewUtil.storeToTag(convertView, R.id.item, R.id.item_photo,
					R.id.item_name);
		}
		if (popularBean != null) {
			LinearLayout ll = (LinearLayout) convertView.getTag(R.id.item);
			ImageView iv = (ImageView) convertView.getTag(R.id.item_photo);
			TextView tv = (TextView) convertView.getTag(R.id.item_name);

			ImageLoaderUtil.DisplayImage(popularBean.getTagurl(), iv);
			tv.setText(popularBean.getTagtitle());
			
			// onClick reads back the bean stored here as the container's tag.
			ll.setTag(popularBean);
			ll.setOnClickListener(this);
		}
		return convertView;
	}
	@Override
	public void onClick(View v) {
		TagListBean.TagBean d = (TagListBean.TagBean) v.getTag();
		if(d != null){
			// Tag id, stored user id, tag type and title all go into the intent.
			Intent tag = TagNoteListActivity.createTagIntent(context, d.getTagid(), id, d.getTagtype(),d.getTagtitle());
			IntentUtils.startPreActivity(context, tag, false);
		}else{
			IntentUtils.startPreActivity(context, DingYueListActivity.createIntent(context, id), false);
		}
	}

}

/*
 * Fills a horizontal strip of post thumbnails from a list of ImagesBean items. The type field sets
 * each cell's size: 1 gives a 150dp square, 2 gives an 82dp square, and any other value wraps the
 * content. Each image is loaded from its URL with "l" appended. A tap reports the row position to
 * the OnItemClickListener, if one is set.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.a.adapter.MyBaseAdapter;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.ViewUtil;

import java.util.ArrayList;

public class PostListHorAdapter extends MyBaseAdapter {

	private OnItemClickListener itemClickListener;

	/**
	 * Sizes in dp, converted to pixels with dip2px when the layout params are built.
	 */
	public static final int SMALL_IMAGE = 82;
	public static final int DOUBLE_IMAGE = 150;
	private int type;

	public PostListHorAdapter(Context context, ArrayList<?> list) {
		super(context, list);
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_horlistview, parent,
					false);
			holder = new ViewHolder();
			holder.ivContent = (ImageView) convertView
					.findViewById(R.id.postlist_item_hor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LinearLayout.LayoutParams lp;
		// New params are built on every bind, so a recycled view always takes the current type's
		// size and starts with no margins.
		if (type==1) {
			lp = new LinearLayout.LayoutParams(ViewUtil.dip2px(this.context,
					DOUBLE_IMAGE), ViewUtil.dip2px(this.context,
					DOUBLE_IMAGE));
		}else if(type==2){
			lp = new LinearLayout.LayoutParams(ViewUtil.dip2px(this.context,
					SMALL_IMAGE), ViewUtil.dip2px(this.context,
					SMALL_IMAGE));
		}else {
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		
		// Only the first cell gets a margin. The left margin is 10dp converted to pixels, while
		// the right margin is passed as a raw 10 pixels.
		if(position == 0){
			lp.setMargins(ViewUtil.dip2px(this.context, 10), 0, 10, 0);
		}
		
		holder.ivContent.setLayoutParams(lp);

		// Guards against a null or empty list before the cast to ImagesBean. Beans without a URL
		// load nothing.
		if (list!= null && list.size() != 0) {
			ImagesBean bean = (ImagesBean) list.get(position);
			if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
				ImageLoaderUtil.DisplayImage(bean.getUrl()+"l", holder.ivContent);
			}
		}

		// The listener captures this bind's final position and is replaced each time the view is
		// reused.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position);
				}

			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView ivContent;

	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * ListVIew 的item 点击回调接口
	 * 
	 */
	public interface OnItemClickListener {
		void onItemClick(int position);
	}

}

/*
 * Handles a tap on one image in ImageGridAdapter. It reports the captured position to the
 * adapter's imageClickListener, then loads that item's URL, with a quality suffix from
 * NetworkUtil, into a new DrawableImageView. Nothing happens while no listener is set.
 */
package com.zalviro.sns.adapter2;

import android.view.View;

import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.NetworkUtil;

final  class ImageItemClickListener implements View.OnClickListener {
	final ImageGridAdapter owner;
	final int position;
	
	ImageItemClickListener(ImageGridAdapter adapter,int position){
		this.owner=adapter;
		this.position=position;
	}

    public final void onClick(View v) {
		if (owner.imageClickListener != null) {
			owner.imageClickListener.onPageChanged(position);

			ImagesBean item = (ImagesBean) owner.items.get(position);
			String url = NetworkUtil.appendQualitySuffix((YnApplication) owner.context.getApplicationContext(), item.getUrl());
			
			ImageLoaderHelper.displayImage(url,new DrawableImageView(owner, owner.context));
			
		}
    }
}

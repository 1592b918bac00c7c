/*
 * Builds every page up front, one per image of the post, and keeps them in views; the pager only
 * attaches and detaches these same View objects. instantiateItem returns the page itself, which is
 * why isViewFromObject compares by identity. destroyItem only removes the page from the container,
 * so the page can be added again later. Each image gets the shared touch listener and, when it has
 * tags, a tag overlay.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.view.TagImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子大图浏览的分页适配器：每张图一页，页的 id 即其位置，图上叠加标签层
 */
public final class PostImagePagerAdapter extends PagerAdapter {

	public final List<View> views = new ArrayList<View>();

	public PostImagePagerAdapter(Context context, PostBean post, View.OnTouchListener touchListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		List<ImagesBean> images = post.getImg();
		// post.getImg() must not be null; an empty list gives a pager with no pages.
		for (int i = 0; i < images.size(); i++) {
			ImagesBean image = images.get(i);
			View page = inflater.inflate(R.layout.item_post_image_page, null);
			// PageChangeListener 用位置作 id 找回当前页
			page.setId(i);
			ImageView imageView = (ImageView) page.findViewById(R.id.image);
			// 可点击才能收到抬起事件，单击由 touchListener 关闭页面
			imageView.setClickable(true);
			imageView.setOnTouchListener(touchListener);
			ImageLoaderHelper.displayImage(image.getUrl(), imageView);
			TagImageView tagView = (TagImageView) page.findViewById(R.id.image_view);
			if (image.getTags() != null) {
				tagView.setTags(image.getTags());
			}
			views.add(page);
		}
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = views.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

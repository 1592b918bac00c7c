/*
 * Feeds a banner carousel pager with image pages and repeats the banner list endlessly by mapping
 * each page position onto it with a modulo. Each page is a full-width image loaded from the
 * banner's URL. A tap opens a screen chosen by the banner type and passes along the id given to
 * the constructor.
 */
package com.zalviro.sns.a.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.u.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewPageAdpter extends PagerAdapter {
	private int id;
	private Context context;
	private List<BannersBean.Banner> mBanners;
	private int width = 0;

	public ViewPageAdpter(Context context, int width,
			ArrayList<BannersBean.Banner> List, int id) {
		this.id = id;
		this.context = context;
		this.width = width;
		mBanners = List;

	}
	@Override
	public int getCount() {
		// Reports Integer.MAX_VALUE pages so the pager can keep scrolling; instantiateItem wraps
		// the position, e.g. position 7 with 3 banners shows banner 1.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View view, int position) {
		ImageView image = new ImageView(context);
		// Every page is 225 dp tall, converted to pixels for this device, and the image is
		// stretched to fill it.
		int dip2px = ViewUtil.dip2px(context, 225);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dip2px));
		// With no banners the image is returned empty and is not added to the pager.
		if (mBanners.size() > 0) {
			final BannersBean.Banner banner = mBanners.get(position
					% mBanners.size());
			String imgUrl = banner.getImgUrl();

			if (imgUrl != null) {
				image.setTag(imgUrl);
				ImageLoaderUtil.DisplayImage(imgUrl, image);
			}
			// A click handler is attached only when the banner carries the id its type opens: the
			// post id for type 3, the tag id for the others.
			if (("3".equals(banner.getType()) ? banner.getTid() : banner.getTagid()) != null) {
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = null;
						// Type 1 opens the tag's post list, type 6 opens the detail screen by tag
						// id and title, and type 3 opens the reply list by post id. Ids are parsed
						// as integers, so a non-numeric id throws NumberFormatException.
						if ("1".equals(banner.getType())) {

							intent = TagNoteListActivity.createTagIntent(context,
									Integer.parseInt(banner.getTagid()), id,
									Integer.parseInt(banner.getType()), "");
						} else if ("6".equals(banner.getType())) {
							intent = TzDetailActivity.createIntent(context,
									Integer.parseInt(banner.getTagid()), id,
									banner.getTagtitle());
						} else if ("3".equals(banner.getType())) {
							intent = ReplyListActivity.createIntent(context,
									Integer.parseInt(banner.getTid()), 1);
						}
						IntentUtils.startPreActivity(context, intent, false);
					}
				});
			}

			((ViewPager) view).addView(image, 0);
		}
		return image;

	}
}

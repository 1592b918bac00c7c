/*
 * Pager adapter that shows banners as an endless carousel: getCount reports Integer.MAX_VALUE and
 * each page position maps onto the list by modulo. instantiateItem builds a full-width ImageView
 * 225 dp tall, loads the banner image and, when the id needed by its type is present, attaches a
 * BannerClickListener that reads this adapter's context and sourceType. destroyItem removes that
 * same view, which isViewFromObject matches by identity.
 */
package com.zalviro.sns.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter {
    Context context;
    private int startIndex = 0;
    /**
     * Read by BannerClickListener and passed to the tag and topic detail screens; it starts at 0.
     */
    int sourceType = 0;
    private List<BannersBean.Banner> banners;

    public BannerPagerAdapter(Context ctx, int startIndex , ArrayList<BannersBean.Banner> banners) {
        this.context = ctx;
        this.startIndex = startIndex;
        this.banners = banners;
        
    }

    // Endless paging; positions wrap around the banner list
    @Override
    public final int getCount() {
        return Integer.MAX_VALUE;
    }
    
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
    
    @Override
    public final Object instantiateItem(View container, int position) {
        ImageView cachedView = new ImageView(context);
        int height = UiUtils.dpToPx(context, 225.0F);
        cachedView.setScaleType(ImageView.ScaleType.FIT_XY);
        cachedView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        // With no banners a blank view is returned without being added to the pager.
        if (banners.size() > 0) {
            // Example: with 3 banners, position 7 shows banner 7 % 3 = 1, so pages repeat every 3
            // positions.
            BannersBean.Banner banner = banners.get(position % banners.size());
            String imageUrl = banner.getImgUrl();
            if (imageUrl != null) {
                cachedView.setTag(imageUrl);
                ImageLoaderHelper.displayImage(imageUrl, cachedView);
            }
            // Only a banner with the id its type opens gets a click handler: the tid for type 3,
            // the tag id for the others.
            if (("3".equals(banner.getType()) ? banner.getTid() : banner.getTagid()) != null) {
                cachedView.setOnClickListener(new BannerClickListener(this, banner));
            }
            ((ViewPager) container).addView(cachedView, 0);
        }
        
        return cachedView;
    }
}

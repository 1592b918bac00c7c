/*
 * Pages through a fixed list of prebuilt views, using each view itself as the key for its page.
 */
package com.zalviro.sns.adapter2;

import android.view.View;
import android.view.ViewGroup;

import com.zalviro.sns.view.PagerAdapterBase;

import java.util.List;

public final class BannerPagerAdapter extends PagerAdapterBase {

    private List<View> views;

    public BannerPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public final int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return arg0 == arg1;

    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The view is attached to the container when the pager creates the page and removed in
        // destroyItem, so it must not already have a parent at this point.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));

    }

}

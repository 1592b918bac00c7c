package com.zalviro.sns.view;

import android.support.v4.view.PagerAdapter;

/**
 * GuiderViewPager 的适配器基类
 */
public abstract class PagerAdapterBase extends PagerAdapter {
}

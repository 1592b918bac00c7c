package com.zalviro.sns.f;

import android.support.v4.app.Fragment;

/**
 * 知识详情页 ViewPager 里的一页（知识列表、相关日记）
 */
public abstract class WikiItem extends Fragment {
}

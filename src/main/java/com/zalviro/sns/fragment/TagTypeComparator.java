/*
 * Orders tags by descending tag type: comparing types 1 and 5 returns 5 - 1 = 4, so type 5 sorts
 * first.
 */
package com.zalviro.sns.fragment;

import com.zalviro.sns.activity.bean.TagsBean;

import java.util.Comparator;

final class TagTypeComparator implements Comparator {
    final PostDetailFragment detail;
    
    TagTypeComparator(PostDetailFragment postDetailFragment)
    {
        super();
        detail = postDetailFragment;
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
        TagsBean tagsBean = (TagsBean)obj;
        TagsBean tagsBean1 = (TagsBean)obj1;
        return tagsBean1.getTagsType() - tagsBean.getTagsType();
    }
}

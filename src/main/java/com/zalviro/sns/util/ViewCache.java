/*
 * Caches child-view lookups per parent view. findView keeps a SparseArray in the parent's plain
 * tag and stores the result of the first findViewById for each id.
 */
package com.zalviro.sns.util;

import android.util.SparseArray;
import android.view.View;

public final class ViewCache {
	
    @SuppressWarnings("unchecked")
	public static <T extends View> T findView(View view, int id) {
        // The cast expects the tag to be unset or this SparseArray; a tag of another type throws
        // ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        
        View childView = viewHolder.get(id);
        // A null lookup result is stored as null, so a later call searches for it again.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
	
}

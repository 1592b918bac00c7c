/*
 * Declares a grouped adapter contract with a count, group and child lookups by position, ids, a
 * view type per group, and group or child view creation from a recycled view.
 */
package com.zalviro.sns.adapter2;

import android.view.View;

public interface AdapterContract {

    public abstract int getCount();

    public abstract Object getGroup(int groupPosition);

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract long getGroupId(int groupPosition);

    public abstract long getChildId(int position);

    public abstract View getGroupView(int groupPosition, int groupType, View convertView);

    public abstract View getChildView(int groupPosition, View convertView);

    public abstract int getGroupType(int groupPosition);

}

package com.zalviro.sns.adapter2;

import android.view.View;

/**
 * Data of a two-column MultiListView: groups in the left list, the children of the selected group
 * in the right list.
 */
public abstract class ListData {

    /**
     * Group whose children the right list shows; the left list's click sets it.
     */
    public int selectedGroup = 0;

    public abstract int getGroupCount();

    public abstract Object getGroup(int groupPosition);

    public abstract long getGroupId(int groupPosition);

    public abstract View getGroupView(int groupPosition, View convertView);

    public abstract int getChildCount(int groupPosition);

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract long getChildId(int childPosition);

    public abstract View getChildView(int groupPosition, int childPosition, View convertView);
}

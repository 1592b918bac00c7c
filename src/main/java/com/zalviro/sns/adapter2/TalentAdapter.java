/*
 * Shows a list of talent names with one highlighted entry. Items are held in the base class list
 * and cast to TalentBean when read. setSelectedIndex chooses the highlighted position, which
 * starts at 0, and the next redraw applies it.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.TalentBean;
import com.zalviro.sns.adapter.base.BaseListAdapter;
import com.zalviro.sns.util.UiUtils;

import java.util.List;

public final class TalentAdapter extends BaseListAdapter {
    private int selectedIndex = 0;

    public TalentAdapter(Context context) {
        super(false, 0);
        this.context = context;
    }

    private Context context;

    @Override
    public final Object getItem(int arg0) {
        return (TalentBean) getItems().get(arg0);
    }

    @Override
    public final int getCount() {
        // Counts zero when the base list is null.
        return getItems() != null ? getItems().size() : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void setItems(List list) {
        // Replaces the contents in place and then refreshes; the argument must not be null, since
        // addAll rejects a null collection.
        getItems().clear();
        getItems().addAll(list);
        notifyDataSetChanged();
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spaces_talent_row_layout, null);
            UiUtils.setViewTags(convertView, R.id.txt_spaces_talent);
        }
        TextView mTV = (TextView) convertView.getTag(R.id.txt_spaces_talent);
        mTV.setText(((TalentBean) getItems().get(position)).getName());

        // Both branches set the text colour and the selected state, because a recycled row may
        // have been the highlighted one.
        if (position == selectedIndex) {
            mTV.setSelected(true);
            mTV.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            mTV.setTextColor(context.getResources().getColor(R.color.spaces_talent_text_color));
            mTV.setSelected(false);
        }

        return convertView;

    }
}

/*
 * Fills list rows from tag beans and turns a row tap into a screen launch. getView inflates a row
 * once and keeps its child views under keyed tags. On every call it binds the description, icon,
 * title and optional topic label, then stores the bean on the row and sets this adapter as the
 * row's click listener. onClick reads that bean back from the tapped row, picks the target screen
 * by tag type and starts it through ActivityIntents.startPreview. Both intents it can build carry
 * the userId given to the constructor.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.activity.bean.TagListBean.TagBean;
import com.zalviro.sns.adapter.base.BaseListAdapter;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;

/**
 * Lists tags with icon, title and description. Types 1 and 2 open the tag's note list, type 3
 * (topic, marked with the label icon) opens the topic page; userId is passed to both.
 */
public class MoreAdapter extends BaseListAdapter<TagBean> implements View.OnClickListener {
    private Context context;

    private int userId;

    public MoreAdapter(Context context, int userId) {
        super(true, 0);
        this.context = context;
        this.userId = userId;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TagBean bean = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ding_yue_listview_item, null);
            // The ids passed here are the same keys the getTag calls below read, so the child
            // views come back from tags and are not looked up again.
            UiUtils.setViewTags(convertView, R.id.item, R.id.item_photo, R.id.item_name,
                    R.id.item_describe);
        }
        // A null item leaves the row as it was inflated or last bound.
        if (bean != null) {
            LinearLayout row = (LinearLayout) convertView.getTag(R.id.item);
            ImageView icon = (ImageView) convertView.getTag(R.id.item_photo);
            TextView title = (TextView) convertView.getTag(R.id.item_name);
            TextView describe = (TextView) convertView.getTag(R.id.item_describe);

            // Both branches set the description, so a recycled row never keeps the previous one.
            if (!TextUtils.isEmpty(bean.getTagdesc())) {
                describe.setVisibility(View.VISIBLE);
                describe.setText(bean.getTagdesc());
            } else {
                describe.setVisibility(View.GONE);
            }
            ImageLoaderHelper.displayImage(bean.getTagurl(), icon);
            // label goes back to null for types other than 3, so a recycled topic row loses its
            // icon: a type 3 row reused for a type 1 bean gets no right drawable.
            Drawable label = null;
            if (bean.getTagtype() == 3) {
                label = context.getResources().getDrawable(R.drawable.find_label);
            }
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, label, null);
            title.setText(bean.getTagtitle());
            // The row's tag carries the bean to onClick, which has no position to look it up by.
            row.setTag(bean);
            row.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public final void onClick(View v) {
        TagBean bean = (TagBean) v.getTag();
        // intent stays null for a row without a bean tag or with a type other than 1, 2 or 3, and
        // the tap then does nothing.
        Intent intent = null;
        if (bean != null) {
            if (bean.getTagtype() == 1 || bean.getTagtype() == 2) { // 进入标签下的动态列表
                intent = TagNoteListActivity.createTagIntent(context, bean.getTagid(), userId,
                        bean.getTagtype(), bean.getTagtitle());
            } else if (bean.getTagtype() == 3) { // 进入标签下的话题
                intent = TzDetailActivity.createIntent(context, bean.getTagid(), userId,
                        bean.getTagtitle());
            }
        }
        if (intent != null) {
            ActivityIntents.startPreview(context, intent);
        }
    }

}

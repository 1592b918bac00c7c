/*
 * Lists tags as rows of an image and a title, and the adapter itself is the click listener for
 * every row. Each bound row carries its TagBean as a tag. A tap opens that tag's
 * TagNoteListActivity, passing the list type given to the constructor. A tap on a row whose tag is
 * null opens DingYueListActivity for the same list type.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.DingYueListActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.bean.TagListBean.TagBean;
import com.zalviro.sns.adapter.base.BaseListAdapter;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;

public final class TagAdapter extends BaseListAdapter<TagBean> implements View.OnClickListener {
    private Context context;

    private int listType;

    public TagAdapter(Context context, int listType) {
        super(true, 0);
        this.context = context;
        this.listType = listType;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TagBean mTag = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dingyue_row, null);
            // setViewTags makes the row layout, image and title readable below through getTag
            // under their ids.
            UiUtils.setViewTags(convertView, R.id.lln_dingyue_row, R.id.img_left_dingyue,
                    R.id.txt_right_dingyue);
        }
        // A null item leaves the row exactly as it was inflated or recycled.
        if (mTag != null) {
            LinearLayout mLL = (LinearLayout) convertView.getTag(R.id.lln_dingyue_row);
            ImageView mLeftImg = (ImageView) convertView.getTag(R.id.img_left_dingyue);
            TextView mRightTxt = (TextView) convertView.getTag(R.id.txt_right_dingyue);

            ImageLoaderHelper.displayImage(mTag.getTagurl(), mLeftImg);
            mRightTxt.setText(mTag.getTagtitle());
            // onClick reads the bean back from this tag to choose which screen to open.
            mLL.setTag(mTag);
            mLL.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public final void onClick(View v) {
        TagBean mTag = (TagBean) v.getTag();
        if (mTag != null) {

            // The intent carries the tag's id, type and title, plus this adapter's list type.
            ActivityIntents.startPreview(
                    context,
                    TagNoteListActivity.createTagIntent(context, mTag.getTagid(), listType, mTag
                                    .getTagtype(),
                            mTag.getTagtitle()));
        } else {
            ActivityIntents.startPreview(context, DingYueListActivity.createIntent(context, listType));
        }
    }

}

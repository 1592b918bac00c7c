/*
 * Binds a horizontal strip of images. Each row is one ImageView sized by mode and loaded from an
 * ImagesBean URL. A tap is forwarded through ImageItemClickListener to the OnPageChangeListener
 * given to setImageClickListener. getView reads both mode and the listener on every bind, so set
 * them before the list is shown.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.adapter.BaseListAdapter;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;

import java.util.ArrayList;

/**
 * 图片列表适配器
 */
public final class ImageGridAdapter extends BaseListAdapter {
	/*
	 * 显示模式：1 为 150dp 方图，2 为 82dp 方图，其他为自适应大小
	 */
	private int mode;

	public ImageGridAdapter(Context context, ArrayList<?> items) {
		super(context, items);
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

    /**
     * Receives the tapped index. While it is null, taps do nothing.
     */
    OnPageChangeListener imageClickListener;

    public final void setImageClickListener(OnPageChangeListener listener) {
        this.imageClickListener = listener;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        ImageHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_image, parent, false);
            holder = new ImageHolder(this);
            holder.imageView = (ImageView)view.findViewById(R.id.postlist_item_hor);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }
        LinearLayout.LayoutParams lp;

        // New layout params on each bind stop a recycled view from carrying the first item's
        // margin to another position.
        if (1 == mode) {
            lp = new LinearLayout.LayoutParams(UiUtils.dpToPx(context, 150.0F), UiUtils.dpToPx(context, 150.0F));

        } else if (2 == mode) {
            lp = new LinearLayout.LayoutParams(UiUtils.dpToPx(context, 82.0F), UiUtils.dpToPx(context, 82.0F));
        } else {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if ( position == 0) {

            // Only the first image gets a left inset, of 10dp. The right margin is a plain 10
            // pixels and is not converted from dp.
            lp.setMargins(UiUtils.dpToPx(context, 10.0F), 0, 10, 0);
        }

        holder.imageView.setLayoutParams(lp);
        if (items != null && items.size() != 0) {

            ImagesBean item = (ImagesBean) items.get(position);
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
              
                // Non-video URLs get "l" appended before loading, while video URLs are used as
                // given. A row with an empty URL keeps whatever image its recycled view last
                // showed.
                ImageLoaderHelper.displayImage(item.isVideo() ? item.getUrl() : item.getUrl() + "l", holder.imageView);
            }
        }
        view.setOnClickListener(new ImageItemClickListener(this,position));
        return view;

    }
}

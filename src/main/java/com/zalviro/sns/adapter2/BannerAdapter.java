/*
 * Binds banner rows in a list. getView inflates list_item_banner once per recycled row, caches its
 * views in a BannerViewHolder stored as the view tag, and fills the avatar, nickname, title and
 * date from a BannersBean.Banner. The banner type decides the extra content and the taps. Type "3"
 * shows the picture and sends picture and title taps to a thread, type "5" sends title taps to a
 * web page, and the avatar and nickname open the poster's profile for any non-null item. Every tap
 * goes through BannerClickListener, which reads context2 from this adapter.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.adapter.BaseListAdapter;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.util.ImageLoaderHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 栏目广告适配器
 * 
 */
public final class BannerAdapter extends BaseListAdapter {
    /**
     * Context kept so BannerClickListener can start activities from it.
     */
    Context context2;
    public BannerAdapter(Context context, ArrayList<?> items) {
        super(context, items);
        context2 = context;
    }

    public final View getView(int position_ , View view, ViewGroup parent) {
        BannerViewHolder holder;
        if (view == null) {
            holder = new BannerViewHolder(this);
            view = inflater.inflate(R.layout.list_item_banner, parent, false);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            holder.image = (ImageView) view.findViewById(R.id.iv_pic);
            holder.nickname = (TextView) view.findViewById(R.id.tv_nickname);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.time = (TextView) view.findViewById(R.id.tv_createdate);
            view.setTag(holder);
        } else {
            holder = (BannerViewHolder) view.getTag();
        }
        // Items must be BannersBean.Banner, because any other element type fails this cast.
        BannersBean.Banner item = (BannersBean.Banner) items.get(position_);

        if (item != null) {
            ImageLoaderHelper.displayAvatar(item.getFaceUri(), holder.avatar);
            
            if ("3".equals(item.getType())) {
                holder.image.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(item.getImg(), holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getNickname())) {
                holder.nickname.setText(item.getNickname());
            } else {
                holder.nickname.setText("");
            }

            if (!TextUtils.isEmpty(item.getTitle())) {
                holder.title.setText(item.getTitle());
            } else {
                holder.title.setText("");
            }

            // The timeline is in seconds, so multiplying by 1000 gives the milliseconds Date
            // expects. A non-numeric value makes parseLong throw.
            if (!(TextUtils.isEmpty(item.getTimeline()))) {
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                String dd = sDateFormat.format(new Date(Long.parseLong(item.getTimeline()) * 1000L));
                holder.time.setText(dd);
            } else {
                holder.time.setText("");
            }
        }
        // A null item returns the row unchanged, so the recycled row keeps its previous text and
        // listeners.
        if (item == null) {
            return view;
        }
        holder.avatar.setOnClickListener(new BannerClickListener(this,item.getUid(),1));
        holder.nickname.setOnClickListener(new BannerClickListener(this,item.getUid(),1));
        // Listeners are cleared first because a recycled row may still carry the previous banner's
        // handlers.
        holder.image.setOnClickListener(null);
        holder.title.setOnClickListener(null);
        if ("3".equals(item.getType())) {
        	holder.image.setOnClickListener(new BannerClickListener(this,item.getTid(),2));
        	holder.title.setOnClickListener(new BannerClickListener(this,item.getTid(),2));
        }
        if ("5".equals(item.getType())) {
        	holder.title.setOnClickListener(new BannerClickListener(this,item.getTargeturl(),3));
        }
        return view;
    }
}

/*
 * Builds a vertical list of banner rows, clearing the earlier rows each call. Each row shows the
 * title; an image at screen width minus 32dp and a 2.35:1 ratio, or no image when there is no URL;
 * and the time as relative Chinese text with spaces removed. A row gets a click listener only when
 * it has the id its type opens.
 */
package com.zalviro.sns.v;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.util.UiUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class NoticeView extends LinearLayout {
    Context context;
    private PrettyTime prettyTime;

    public NoticeView(Context context) {
        super(context);
        init(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Made once per view, with the Chinese locale, and reused for every row.
        prettyTime = new PrettyTime(new Locale("zh"));
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public final void setBanners(List<BannersBean.Banner> baners) {
        // A null or empty list leaves the view with no rows.
        removeAllViews();
        if (null != baners && baners.size() != 0) {
            for (final BannersBean.Banner banner : baners) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
                final TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
                final ImageView imgBanner = (ImageView) view.findViewById(R.id.img_banner);
                final TextView txtTime = (TextView) view.findViewById(R.id.txt_time);
                if (!TextUtils.isEmpty(banner.getTitle())) {
                    txtTitle.setText(banner.getTitle());
                }
                if (!TextUtils.isEmpty(banner.getImgUrl())) {
                    // With a 1080 px screen and 32dp at 96 px, realImgW = 984 and realImgH =
                    // (int)(984 / 2.35) = 418.
                    int imgW = UiUtils.getDisplayMetrics(context).widthPixels;
                    final int realImgW = imgW - UiUtils.dpToPx(context, 32.0F);
                    final int realImgH = (int) (realImgW / 2.35);
                    // resize plus centerCrop fills exactly realImgW by realImgH and crops the
                    // overflow; default_head serves as placeholder and error image.
                    Picasso.with(context).load(banner.getImgUrl()).error(R.mipmap.default_head).placeholder(R.mipmap.default_head).resize(realImgW, realImgH).centerCrop().into(imgBanner);
                } else
                    imgBanner.setVisibility(GONE);

                if (!TextUtils.isEmpty(banner.getTimeline())) {
                    // Timeline is Unix seconds as a decimal string, multiplied by 1000 as a long
                    // to get milliseconds; text that is not a number throws NumberFormatException,
                    // which ends the loop with the earlier rows already added.
                    txtTime.setText(prettyTime.format(new Date(Long.parseLong(banner.getTimeline()) * 1000)).replace(" ", ""));
                }
                // Only a row with the id its type opens is clickable: the tid for type 3, the tag
                // id for the others.
                if (("3".equals(banner.getType()) ? banner.getTid() : banner.getTagid()) != null) {
                    view.setOnClickListener(new BannerClickListener(this, banner));
                }
                // A row is added whether or not it got a click listener.
                addView(view);
            }
        }
    }
}

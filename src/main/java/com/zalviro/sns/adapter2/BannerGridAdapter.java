/*
 * Lays out banners three to a list row, so list position p covers banner indexes 3p to 3p+2, each
 * shown in one of three fixed slots of the row layout. The constructor computes the cell width and
 * layout params once, and every cell reuses them. getView fills each slot, hides slots past the
 * end of the list, and marks the selected banner. It also shows a badge image based on a stored
 * timestamp and loads the picture through setPic. Image taps go through BannerItemClickListener to
 * the callback set with setListener, carrying the absolute banner index.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.adapter.base.BaseListAdapter;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.TextTruncator;
import com.zalviro.sns.util.UiUtils;

public final class BannerGridAdapter extends BaseListAdapter<BannersBean.Banner> {

    /** 第一横列布局 **/
    LinearLayout row1 = null;

    /** 第二横列布局 **/
    LinearLayout row2 = null;

    /** 第三横列布局 **/
    LinearLayout row3 = null;

    /**
     * Receives image taps. BannerItemClickListener reads it at click time, so it may be set or
     * replaced after rows are bound; while it is null, taps are ignored.
     */
    BannerClickCallback listener;

    private int itemWidth;
    private FrameLayout.LayoutParams frameParams;
    private LinearLayout.LayoutParams firstRowParams;
    private LinearLayout.LayoutParams otherRowParams;

    private Context context;
    private int columns;

    public BannerGridAdapter(Context c) {
        super(false, 3);
        this.context = c;
        this.columns = 3;

        // 3列间10dp的间距，总宽度为屏幕宽度减去左右两边及间距的宽度
        this.itemWidth = (UiUtils.getDisplayMetrics2(c).widthPixels - UiUtils.dpToPx(c, 40.0F)) / 3;

        // If 40 dp converts to 120 px on a 1080 px wide screen, each cell is (1080 - 120) / 3 =
        // 320 px, and the image and badge use that as a square.
        this.frameParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
        this.firstRowParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Slots after the first get a 10 dp left margin, which forms the gaps between cells; the
        // first slot has no margin.
        this.otherRowParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.otherRowParams.setMargins(UiUtils.dpToPx(c, 10.0F), 0, 0, 0);
    }

    public final void setListener(BannerClickCallback listener) {
        this.listener = listener;
    }

    /**
     * Scratch references to the slot being filled. getView reassigns them for each cell and setPic
     * reads currentRow, so they only hold meaning during a getView call.
     */
    LinearLayout currentRow = null;
    FrameLayout currentFrame = null;
    ImageView currentImage = null;
    ImageView currentPic = null;
    TextView currentTitle = null;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final int row = position;
        // A newly inflated row registers its slot views with setViewTags, so each one can be read
        // back below with getTag under its own id; recycled rows already carry these tags.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.banner_row_grid, null);
            UiUtils.setViewTags(convertView, R.id.lln_grid_banner_first_col,
                    R.id.lln_grid_row1, R.id.lln_grid_row2, R.id.lln_grid_row3,
                    R.id.img_big_banner_row1, R.id.img_pic_banner_row1, R.id.txt_title_banner_row1,
                    R.id.img_big_banner_row2, R.id.img_pic_banner_row2, R.id.txt_title_banner_row2,
                    R.id.img_big_banner_row3, R.id.img_pic_banner_row3, R.id.txt_title_banner_row3, R.id.f1, R.id.f2,
                    R.id.f3);
        }

        row1 = (LinearLayout) convertView.getTag(R.id.lln_grid_row1);
        row2 = (LinearLayout) convertView.getTag(R.id.lln_grid_row2);
        row3 = (LinearLayout) convertView.getTag(R.id.lln_grid_row3);
        // Visits the three banner indexes of this row. For example, with 7 banners, row 2 visits
        // 6, 7 and 8; 7 and 8 are past the end, so slots 1 and 2 are hidden.
        for (int i = row * columns; i < (row + 1) * columns; i++) {

            if (i >= getItems().size()) {
                int mPos = i - (row * 3);
                switch (mPos) {
                    case 0:
                        row1 = (LinearLayout) convertView.getTag(R.id.lln_grid_row1);
                        // INVISIBLE rather than GONE keeps the empty slot's space in the row, so
                        // the remaining cells stay in their columns.
                        row1.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        row2 = (LinearLayout) convertView.getTag(R.id.lln_grid_row2);
                        row2.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        row3 = (LinearLayout) convertView.getTag(R.id.lln_grid_row3);
                        row3.setVisibility(View.INVISIBLE);
                        break;
                }
                continue;
            }
            BannersBean.Banner mBannerBean = getItem(i);
            // The offset within the row picks which slot's views receive this banner.
            switch (i - (row * columns)) {
                case 0:
                    currentRow = row1;
                    currentImage = (ImageView) convertView.getTag(R.id.img_big_banner_row1);
                    currentPic = (ImageView) convertView.getTag(R.id.img_pic_banner_row1);
                    currentTitle = (TextView) convertView.getTag(R.id.txt_title_banner_row1);
                    currentFrame = (FrameLayout) convertView.getTag(R.id.f1);
                    break;
                case 1:
                    currentRow = row2;
                    currentImage = (ImageView) convertView.getTag(R.id.img_big_banner_row2);
                    currentPic = (ImageView) convertView.getTag(R.id.img_pic_banner_row2);
                    currentTitle = (TextView) convertView.getTag(R.id.txt_title_banner_row2);
                    currentFrame = (FrameLayout) convertView.getTag(R.id.f2);
                    break;
                case 2:
                    currentRow = row3;
                    currentImage = (ImageView) convertView.getTag(R.id.img_big_banner_row3);
                    currentPic = (ImageView) convertView.getTag(R.id.img_pic_banner_row3);
                    currentTitle = (TextView) convertView.getTag(R.id.txt_title_banner_row3);
                    currentFrame = (FrameLayout) convertView.getTag(R.id.f3);
                    break;
            }

            if ((i - (row * columns) == 0)) {
                currentRow.setLayoutParams(firstRowParams);
            } else {
                currentRow.setLayoutParams(otherRowParams);
            }
            currentImage.setLayoutParams(frameParams);
            currentPic.setLayoutParams(frameParams);
            // setPic reads the banner back from this tag, so the tag must be set before setPic
            // runs.
            currentRow.setTag(mBannerBean);
            // Restores visibility in case this recycled row had hidden the slot for a shorter last
            // row.
            currentRow.setVisibility(View.VISIBLE);
            // The frame is tagged with the absolute banner index, not the offset within the row.
            currentFrame.setTag(i);

            // The badge shows only when the banner's latest value is nonzero and a nonzero
            // timestamp is stored under its title in the zalviro preferences. A missing key reads
            // as 0 and hides the badge.
            long lastTime = ((YnApplication) context.getApplicationContext()).getSharedPreferences("zalviro",
                    Context.MODE_PRIVATE).getLong(mBannerBean.getTagtitle(), 0);
            if (mBannerBean.getLatest() == 0 || 0 == lastTime) {
                currentPic.setVisibility(View.GONE);
            } else {
                currentPic.setVisibility(View.VISIBLE);
            }

            // Cleared first so a recycled frame does not keep the selection of the banner it
            // showed before; it is set again only when the tag id matches the selected banner.
            currentFrame.setSelected(false);
            if (selectedBanner != null) {
                if (mBannerBean.getTagid().equals(selectedBanner.getTagid())) {
                    currentFrame.setSelected(true);
                }
            }

            // 响应点击事件
            currentImage.setOnClickListener(new BannerItemClickListener(this, i, currentFrame));
            // A fresh click listener is attached on every bind, bound to the absolute index i and
            // this slot's frame. setPic then loads the image for the banner stored on currentRow.
            setPic(currentImage);
            currentTitle.setText(TextTruncator.truncate(mBannerBean.getTagtitle()));
        }
        return convertView;
    }

    /**
     * Banner to highlight, matched by tag id; null highlights none. A change shows at the next
     * getView, because setSelectedBanner does not refresh the list itself.
     */
    private BannersBean.Banner selectedBanner;

    public final void setSelectedBanner(BannersBean.Banner selectedBanner) {
        this.selectedBanner = selectedBanner;
    }

    /** 为ImageView设置图片 **/
    private void setPic(ImageView img) {
        // Takes the banner from currentRow's tag rather than from a parameter, so it depends on
        // getView having just set currentRow and its tag. An empty or missing URL loads nothing.
        BannersBean.Banner mBannerItem = (BannersBean.Banner) currentRow.getTag();
        if (mBannerItem != null && !TextUtils.isEmpty(mBannerItem.getTagurl())) {

            ImageLoaderHelper.displayImage(mBannerItem.getTagurl(), img);
        }
    }
}

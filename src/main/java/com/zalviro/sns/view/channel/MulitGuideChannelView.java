/*
 * Lays out channel groups as titled 4-column grids, one ChannelAdapter per group, with taps
 * handled by a GuideItemClickListener bound to this view and that group's adapter. setChannels
 * replaces the stored list and rebuilds every group, and getChannels returns the list last passed
 * in. The listener set through setListener is stored for other code in the package to read.
 */
package com.zalviro.sns.view.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ChannelBean;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MulitGuideChannelView extends LinearLayout {
    OnChannelsLoadedListener listener;
    List<ChannelBean.Whole> channels;
    private Context context;


    public MulitGuideChannelView(Context context) {
        // The shorter constructors chain to the three-argument one, passing null attributes and a
        // defStyle of -1.
        this(context, null);
    }

    public MulitGuideChannelView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MulitGuideChannelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        // Starts as an empty list so getChannels returns no null before setChannels runs.
        this.channels = new ArrayList<>();
    }

    /**
     * @return the channels
     */
    public final List<ChannelBean.Whole> getChannels() {
        return channels;
    }

    /**
     * @param channels the channels to set
     */
    public final void setChannels(List<ChannelBean.Whole> channels) {
        // A null list is ignored, leaving the stored list and the current views as they were.
        if (channels != null) {
            this.channels = channels;
        } else {
            return;
        }
        this.removeAllViews();

        for (int i = 0; i < this.channels.size(); i++) {
            ChannelBean.Whole channel = this.channels.get(i);
            LinearLayout outcontainer = new LinearLayout(context);
            TextView tvTitle = new TextView(context);
            tvTitle.setTextColor(context.getResources().getColor(R.color.left_hei_item));
            tvTitle.setTextSize(13);
            tvTitle.setId(R.id.tv_channel_title);
            outcontainer.setOrientation(LinearLayout.VERTICAL);

            MyGridView view1 = new MyGridView(context, null);
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Every size goes through UiUtils.dpToPx with float dp values.
            param.setMargins(UiUtils.dpToPx(context, 15f), UiUtils.dpToPx(context, 11f),
                    UiUtils.dpToPx(context, 15f), 0);
            view1.setLayoutParams(param);
            view1.setGravity(Gravity.CENTER);
            view1.setHorizontalSpacing(UiUtils.dpToPx(context, 15f));
            view1.setVerticalSpacing(UiUtils.dpToPx(context, 11f));
            view1.setNumColumns(4);
            view1.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view1.setSelector(context.getResources().getDrawable(android.R.color.transparent));
            view1.setId(R.id.gv_webChannel);

            outcontainer.addView(tvTitle);
            outcontainer.addView(view1);

            TextView title = (TextView) outcontainer.findViewById(R.id.tv_channel_title);
            MyGridView view = (MyGridView) outcontainer.findViewById(R.id.gv_webChannel);

            param = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Only the first title sits 1 dp from the top; later titles get 11 dp to separate them
            // from the grid above.
            if (i != 0) {
                param.setMargins(UiUtils.dpToPx(context, 15f),
                        UiUtils.dpToPx(context, 11f),
                        0, 0);
            } else {
                param.setMargins(UiUtils.dpToPx(context, 15f),
                        UiUtils.dpToPx(context, 1f),
                        0, 0);
            }

            title.setLayoutParams(param);
            title.setText(channel.getPname() + "");
            ChannelAdapter adapter = new ChannelAdapter(context, channel.getChild());
            view.setAdapter(adapter);
            // The listener is bound to this view and the group's own adapter.
            view.setOnItemClickListener(new GuideItemClickListener(this, adapter));
            this.addView(outcontainer);
        }
    }

    public final void setListener(OnChannelsLoadedListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows channel groups as titled 4-column grids and keeps them in step with a PinAdapter holding
 * the pinned channels. Taps in each group grid go to a GridItemClickListener; taps in the pinned
 * drag grid depend on the mode, with mode 1 passing the pin's id to the swap listener and mode 2
 * removing the pin while more than three remain. Removal clears hasPin on matching children, drops
 * the pin from the adapter and rebuilds the groups. Package-private helpers snapshot a cell and
 * fly the copy across the window, a PinMoveRunnable being posted after a short delay. setAdapter
 * and showChannels must run before taps arrive, since both the adapter and the activity are read
 * then.
 */
package com.zalviro.sns.view.channel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ChannelBean;
import com.zalviro.sns.activity.bean.PinBean;
import com.zalviro.sns.login.OnIndexClickListener;
import com.zalviro.sns.login.OnItemSwapListener;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.MyGridView;

import java.util.List;

public class MulitGridView extends LinearLayout implements AdapterView.OnItemClickListener, OnIndexClickListener {
    private OnItemSwapListener listener;
    private List<ChannelBean.Whole> channels;
    public DragGrid dragGrid;
    PinAdapter adapter;
    boolean locked = false;
    private int mode;
    Activity activity;

    // copies the view's drawing cache into a new ImageView
    ImageView getMoveImageView(View view) {
        // The old cache is destroyed so a stale one is not reused, and createBitmap copies it so
        // the image survives turning the cache off.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(cache);
        return imageView;
    }

    void startMoveAnimation(ImageView moveView, int[] startLocation, ChannelBean.Child child,
            MyGridView gridView, int position, ChannelAdapter channelAdapter) {
        // Nothing is posted without a channel adapter; after 50 ms PinMoveRunnable runs on the
        // looper of the calling thread.
        if (channelAdapter != null) {
            new Handler().postDelayed(new PinMoveRunnable(this, moveView, startLocation, child, gridView,
                    channelAdapter, position), 50L);
        }
    }

    // flies the given view across the decor view from startLocation to endLocation
    void moveAnimation(ImageView moveView, int[] startLocation, int[] endLocation) {
        int[] initLocation = new int[2];
        moveView.getLocationInWindow(initLocation);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout moveLayout = new LinearLayout(activity);
        moveLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        decorView.addView(moveLayout);
        int left = initLocation[0];
        int top = initLocation[1];
        decorView.addView(moveView);
        decorView.removeView(moveLayout);
        FrameLayout.LayoutParams moveParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The copy is placed in the decor view at the window position read before it was added.
        moveParams.leftMargin = left;
        moveParams.topMargin = top;
        moveView.setLayoutParams(moveParams);
        // The four-float constructor takes absolute pixel deltas, so the copy slides from
        // startLocation to endLocation over 400 ms.
        TranslateAnimation translate = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        translate.setDuration(400L);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translate);
        moveView.clearAnimation();
        moveView.startAnimation(animationSet);
        // fillAfter is off and ViewRemoveAnimListener is given the decor view and the copy to act
        // on when the slide ends.
        animationSet.setAnimationListener(new ViewRemoveAnimListener(this, decorView, moveView));
    }

    boolean isPinned(int cid) {
        boolean pinned = false;
        // Every pin is scanned; the result is true when any has the given cid. setAdapter must
        // have run first.
        for (int i = 0; i < adapter.pins.size(); i++) {
            if (adapter.pins.get(i).getCid() == cid) {
                pinned = true;
            }
        }
        return pinned;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }


    public MulitGridView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
    }


    public MulitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
    }


    public final void setListener(OnItemSwapListener listener) {
        this.listener = listener;
    }

    /**
     * @param adapter the adapter to set
     */
    public final void setAdapter(PinAdapter adapter) {
        // Registers this view for the adapter's item actions, which arrive in onClick.
        this.adapter = adapter;
        adapter.setItemActionListener(this);
    }

    /**
     * Same rebuild as the release view: activity first, views cleared before the empty check, then
     * one title and grid per group.
     */
    public final void showChannels(List<ChannelBean.Whole> channels, Activity activity) {
        this.activity = activity;
        if (this.dragGrid != null) {
            this.dragGrid.setOnItemClickListener(this);
        }
        this.channels = channels;
        this.removeAllViews();
        if (this.channels == null || this.channels.size() == 0) {
            return;
        }
        for (int i = 0; i < this.channels.size(); i++) {
            ChannelBean.Whole channel = this.channels.get(i);
            LinearLayout outcontainer = new LinearLayout(this.activity);
            TextView tvTitle = new TextView(this.activity);
            tvTitle.setTextColor(this.activity.getResources().getColor(R.color.left_hei_item));
            tvTitle.setTextSize(12);
            tvTitle.setId(R.id.tv_channel_title);
            outcontainer.setOrientation(LinearLayout.VERTICAL);


            MyGridView view1 = new MyGridView(this.activity, null);
            LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            param.setMargins(dpToPx(15), dpToPx(11), dpToPx(15), 0);
            view1.setLayoutParams(param);
            view1.setGravity(Gravity.CENTER);
            view1.setHorizontalSpacing(UiUtils.dpToPx(activity, 15f));
            view1.setVerticalSpacing(dpToPx(11));
            view1.setNumColumns(4);
            view1.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view1.setSelector(this.activity.getResources().getDrawable(android.R.color.transparent));
            view1.setId(R.id.gv_webChannel);

            outcontainer.addView(tvTitle);
            outcontainer.addView(view1);

            TextView title = (TextView) outcontainer.findViewById(R.id.tv_channel_title);
            MyGridView view = (MyGridView) outcontainer.findViewById(R.id.gv_webChannel);

            // A fresh params object gives the title the same left and top margins with no right
            // margin.
            param = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            param.setMargins(dpToPx(15),
                    dpToPx(11),
                    0, 0);
            title.setLayoutParams(param);

            title.setText(channel.getPname() + "");
            ChannelAdapter adp = new ChannelAdapter(this.activity, channel.getChild());
            view.setAdapter(adp);
            this.addView(outcontainer);
            // Each grid's listener is bound to this view, that grid and its adapter.
            view.setOnItemClickListener(new GridItemClickListener(this, view, adp));
        }
    }

    public void onItemClick(AdapterView<?> arg0, View view, int position, long id)

    {
        if (locked) {
            return;
        }

        // The pin is read before the id check, so position must be valid in the clicked grid's
        // PinAdapter.
        PinBean p = ((PinAdapter) arg0.getAdapter()).getPin(position);
        switch (arg0.getId()) {
            case R.id.gv_dragGridView:
                // Mode 2 keeps at least three pins: with 4 a tap removes one, with exactly 3 a
                // toast says three followed circles are required, and below 3 nothing happens.
                if (1 == mode) {
                    listener.onItemSwap(4, p.getCid());
                } else if (2 == mode && adapter.getCount() > 3) {
                    removeChannel(p.getCid(), position);
                } else if (2 == mode && adapter.getCount() == 3) {
                    UiUtils.showToast(activity, "关注的圈子至少需要3个");
                }
                break;
            default:
                break;
        }
    }

    private void removeChannel(int cid, int position) {
        boolean found = false;
        // Every group is scanned without stopping, so each child with this id loses its pin flag.
        for (int i = 0; i < channels.size(); i++) {
            ChannelBean.Whole cb = channels.get(i);
            if (cb != null && cb.getChild().size() != 0) {
                for (ChannelBean.Child cc : cb.getChild()) {

                    if (cid == cc.getChild_id()) {
                        cc.setHasPin(0);
                        found = true;
                    }
                }
            }
        }
        // The pin is removed and the groups redrawn only when some group held the id; otherwise
        // the call changes nothing.
        if (found) {
            adapter.pins.remove(position);
            adapter.notifyDataSetChanged();
            this.showChannels(channels, activity);
        }
    }

    private int dpToPx(int dp) {
        return (int) ((dp * activity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public void onClick(int index) {
        // Removal by index from the adapter's own action; no pin count is checked on this path.
        PinBean p1 = adapter.getPin(index);
        removeChannel(p1.getCid(), index);
    }

    public final List<ChannelBean.Whole> getChannels() {
        return channels;
    }
}

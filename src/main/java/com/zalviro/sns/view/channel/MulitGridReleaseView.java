/*
 * Lists channel groups, each as a title above a 4-column grid whose SelectableChannelAdapter marks
 * the id given by setType, and handles taps on the pinned-channel drag grid. Tapping any pin past
 * the first two removes it: matching children in every group get hasPin 0 and the groups are
 * rebuilt, the pin leaves the PinAdapter, and the remaining ids go as a comma-joined list through
 * ForumRequest with the stored token. The request answers through the ResultCallback methods,
 * which show a toast or open the login screen. setType must come before showChannels, since the
 * type is read while the grids are built.
 */
package com.zalviro.sns.view.channel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.ChannelBean;
import com.zalviro.sns.activity.bean.PinBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MulitGridReleaseView extends LinearLayout implements AdapterView.OnItemClickListener, ResultCallback {
    OnPinAddedListener listener;
    private List<ChannelBean.Whole> channels;
    public DragGrid dragGrid;
    /**
     * When true, onItemClick ignores every tap.
     */
    boolean locked = false;
    private int type;
    private ForumRequest presenter;
    private Activity activity;
    private PinAdapter adapter;

    public final void setType(int type) {
        this.type = type;
    }


    public MulitGridReleaseView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        presenter = new ForumRequest(this, context);
    }

    public MulitGridReleaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        presenter = new ForumRequest(this, context);
    }

    public final void setListener(OnPinAddedListener listener) {
        this.listener = listener;
    }

    /**
     * activity is stored first because dpToPx and the view builders read it. Views are cleared
     * before the empty check, so a null or empty list leaves this layout empty.
     */
    public final void showChannels(List<ChannelBean.Whole> channels, Activity activity) {
        this.activity = activity;
        if (dragGrid != null) {
            dragGrid.setOnItemClickListener(this);
        }
        this.channels = channels;
        this.removeAllViews();
        if (channels == null || channels.size() == 0) {
            return;
        }
        for (int i = 0; i < channels.size(); i++) {
            ChannelBean.Whole channel = channels.get(i);
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Margins scale with density; at 1.5, 15 dp gives (int)(22.5 + 0.5) = 23 px.
            param.setMargins(dpToPx(15), dpToPx(11), dpToPx(15), 0);

            LinearLayout outcontainer = new LinearLayout(this.activity);
            TextView tvTitle = new TextView(this.activity);
            tvTitle.setTextColor(activity.getResources().getColor(R.color.left_hei_item));
            tvTitle.setTextSize(13);
            tvTitle.setId(R.id.tv_channel_title);
            outcontainer.setOrientation(LinearLayout.VERTICAL);


            MyGridView view1 = new MyGridView(activity, null);
            view1.setLayoutParams(param);
            view1.setGravity(Gravity.CENTER);
            view1.setVerticalSpacing(dpToPx(10));
            view1.setHorizontalSpacing(dpToPx(15));
            view1.setNumColumns(4);
            view1.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view1.setSelector(activity.getResources().getDrawable(android.R.color.transparent));
            view1.setId(R.id.gv_webChannel);

            outcontainer.addView(tvTitle);
            outcontainer.addView(view1);

            // The lookups by id return the title and grid created just above.
            TextView title = (TextView) outcontainer.findViewById(R.id.tv_channel_title);
            MyGridView view = (MyGridView) outcontainer.findViewById(R.id.gv_webChannel);

            LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            titleParams.setMargins(dpToPx(15),
                    dpToPx(11),
                    0, 0);
            title.setLayoutParams(titleParams);

            title.setText(channel.getPname() + "");
            // Each grid gets its own adapter over that group's children, with the current type
            // marked selected.
            SelectableChannelAdapter adp = new SelectableChannelAdapter(activity, channel.getChild());

            adp.setSelectedId(type);
            view.setAdapter(adp);
            this.addView(outcontainer);
            // Taps in these group grids go to ReleaseItemClickListener, not to this class's
            // onItemClick.
            view.setOnItemClickListener(new ReleaseItemClickListener(this));
        }
    }

    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        if (locked) {
            return;
        }

        switch (arg0.getId()) {


            case R.id.gv_dragGridView:
                // The first two pins, positions 0 and 1, cannot be removed here.
                if (position != 0 && 1 != position) {
                    PinBean p = ((PinAdapter) arg0.getAdapter()).getPin(position);
                    ChannelBean chan = new ChannelBean();
                    ChannelBean.Child child = new ChannelBean.Child();
                    child.setChild_id(p.getCid());
                    child.setChild_name(p.getName());

                    boolean found = false;


                    if (channels != null && channels.size() != 0) {
                        // Every group is scanned with no early exit, so a channel id present in
                        // several groups is cleared in each.
                        for (ChannelBean.Whole cw : channels) {
                            List<ChannelBean.Child> children = cw.getChild();
                            if (children != null && children.size() != 0) {
                                for (ChannelBean.Child cc : children) {

                                    if (cc.getChild_id() == child.getChild_id()) {
                                        cc.setHasPin(0);
                                        cc.setChild_name(child.getChild_name());
                                        this.invalidate();
                                        found = true;
                                    }
                                }
                            }


                        }
                    }
                    // Rebuilding only after a match lets the group grids redraw with the cleared
                    // pin state.
                    if (found) {
                        this.showChannels(channels, activity);
                    }

                    adapter = (PinAdapter) arg0.getAdapter();
                    if (adapter != null) {
                        adapter.pins.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                    List<PinBean> pbs = adapter.pins;

                    // Ids are joined with a trailing comma, e.g. pins 3, 7 and 9 give 3,7,9, with
                    // one more comma at the end that the substring below drops before sending.
                    StringBuilder cids = new StringBuilder();
                    if (pbs != null && pbs.size() != 0) {
                        for (PinBean pb : pbs) {
                            cids.append(pb.getCid() + ",");
                        }
                    }
                    String channelToString = cids.toString();
                    SharedPreferences SP = YnApplication.getInstance().getSharedPreferences(
                            "zalviro", Context.MODE_PRIVATE);
                    // The token comes from the private zalviro preferences under the key toKen,
                    // empty when absent.
                    String token = SP.getString("toKen", "");
                    presenter.saveChannels(4, token, channelToString.substring(0, channelToString.length() - 1));

                }
                break;
            default:
                break;
        }
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel: at density 2, 11 dp gives (int)(22 + 0.5) = 22.
        return (int) ((dp * activity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public final void onCancelled(int requestCode) {

    }

    @Override
    public final void onSuccess(int requestCode, Object data) {
        // The result is taken as a ChannelBean and its message text shown as a toast, whatever the
        // request code.
        ChannelBean channelBean = (ChannelBean) data;
        UiUtils.showToast(activity, channelBean.getMessage().getMsg());
    }

    @Override
    public final void onError(int requestCode, Exception error) {
        // The server status is found by its code prefix in the message. 401 sends the user to log
        // in, and other codes are ignored.
        if (error.getMessage() == null) {
            return;
        }
        // Checks run in order and match anywhere in the message, so the first code found wins; 300
        // shows a no-more-data toast and 400 a parameter-error toast.
        if (error.getMessage().contains("300:")) {
            UiUtils.showToast(activity, "没有数据了");
        } else if (error.getMessage().contains("400:")) {
            UiUtils.showToast(activity, "参数错误");
        } else if (error.getMessage().contains("401:")) {
            activity.startActivity(LoginRegisterActivity.createIntent(activity));

        }
    }

}

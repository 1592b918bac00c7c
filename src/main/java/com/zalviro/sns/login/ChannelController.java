/*
 * Drives the channel-editing screen: it binds the header, drag grid, multi grid, edit button, hint
 * and footer from the activity's layout, so it must be built after that layout is set. One
 * PinAdapter over pinnedList feeds both grids. The channel data comes from the activity's cached
 * result or from a saveChannels request, and onSuccess or the cache path fills the lists through
 * refreshChannelViews. The edit button's label doubles as the edit state: enterEditMode and the
 * finish branch of onClick switch the label, the hint, the adapter's editable flag and the grid
 * mode together.
 */
package com.zalviro.sns.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.ChannelBean;
import com.zalviro.sns.activity.bean.PinBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.channel.DragGrid;
import com.zalviro.sns.view.channel.MulitGridView;
import com.zalviro.sns.view.channel.PinAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ChannelController implements View.OnClickListener, ResultCallback,ChannelEditListener {

    private MulitGridView multiGridView;

    private DragGrid dragGrid;
    private PinAdapter channelAdapter;

    private ForumRequest channelLoader;
    private Activity activity;

    private ChannelBean.Result result;

    private String token;

    private TextView editButton,editHint;

    /**
     * Passed to the PinAdapter in the constructor and refilled in place by refreshChannelViews,
     * never replaced, so the adapter and callers of getPinnedList keep working on the same
     * instance.
     */
    private ArrayList<PinBean> pinnedList;

    /**
     * Refilled in place from the result's whole list and handed to multiGridView.showChannels.
     */
    private List<ChannelBean.Whole> wholeList;

    private LinearLayout headerLayout,footerLayout;

    private OnItemSwapListener swapListener;

    /**
     * Returns the same list instance given to the adapter, not a copy.
     */
    public final ArrayList<PinBean> getPinnedList() {
        return pinnedList;
    }

    /**
     * Onclick on the header calls onItemSwap on the stored listener, so this must be set before
     * the header can be tapped.
     */
    public final void setOnSwapListener(OnItemSwapListener swapListener) {
        if (multiGridView != null) {
            multiGridView.setListener(swapListener);
        }
        this.swapListener = swapListener;
    }

    public final MulitGridView getMultiGridView() {
        return multiGridView;
    }

    public ChannelController(Activity activity) {
        this.activity = activity;

        headerLayout = (LinearLayout) this.activity.findViewById(R.id.headerLayout);
        headerLayout.setOnClickListener(this);

        dragGrid = (DragGrid) this.activity.findViewById(R.id.gv_dragGridView);

        dragGrid.setDragListener(this);

        multiGridView = (MulitGridView) this.activity.findViewById(R.id.multi_grid);

        editButton = (TextView) this.activity.findViewById(R.id.editButton);
        editHint = (TextView) this.activity.findViewById(R.id.editHint);
        footerLayout = (LinearLayout) activity.findViewById(R.id.footerLayout);

        channelLoader = new ForumRequest(this, activity);

        // An empty string means no stored login token, which decides below whether cached data may
        // be used.
        token = YnApplication.getInstance().getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("toKen", "");

        pinnedList = new ArrayList<PinBean>();

        wholeList = new ArrayList<ChannelBean.Whole>();

        // One adapter is shared by both grids, so both show the same pinnedList.
        channelAdapter = new PinAdapter(this.activity, pinnedList);

        dragGrid.setAdapter(channelAdapter);

        multiGridView.setAdapter(channelAdapter);

        multiGridView.dragGrid = dragGrid;
        multiGridView.setMode(1);
        if (swapListener != null) {
            multiGridView.setListener(swapListener);
        }

        editButton.setOnClickListener(this);

        editButton.setText(activity.getResources().getString(R.string.edit));

        editHint.setText(activity.getResources().getString(R.string.hint_sort));

        // Starts outside edit mode, matching the edit label just set on the button.
        channelAdapter.setEditable(false);
        footerLayout.setVisibility(View.VISIBLE);

        // Without a token, the cached result under "morequanzhi" is shown directly if it has a
        // non-empty whole list; otherwise, and always when a token exists, the channels are
        // requested and shown later by onSuccess.
        if (TextUtils.isEmpty(token)) {
            result = ((ChannelBean.Result) ((BaseActivity) this.activity)
                    .getData("morequanzhi"));
            if (result == null || result.getWhole() == null || result.getWhole().size() == 0) {
                channelLoader.saveChannels(2, token, null);
            } else {
                refreshChannelViews();
            }
        } else {
            channelLoader.saveChannels(2, token, null);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.editButton:
                // Compares the label against the edit and finish strings; a label matching neither
                // does nothing.
                if (editButton.getText().toString().equals(activity.getResources().getString(R.string.edit))) {
                    enterEditMode();
                } else if (editButton.getText().toString().equals(activity.getResources().getString(R.string.finish))) {
                    editButton.setText(activity.getResources().getString(R.string.edit));
                    editHint.setText(activity.getResources().getString(R.string.hint_sort));
                    channelAdapter.setEditable(true);
                    multiGridView.setMode(1);
                    channelAdapter.setEditable(false);
                    channelAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.headerLayout:
                // The header tap is forwarded as position 2 with id -1.
                swapListener.onItemSwap(2, -1);
                break;
        }
    }

    @Override
    public final void onCancelled(int id) {

    }

    @Override
    public final void onSuccess(int id, Object data) {
        ChannelBean.Result currentResult =  ((ChannelBean) data).getResult();
        // Logged out and the cached result had pins but no whole list: the cached pins replace the
        // server's, and each child whose id equals a cached pin's cid gets hasPin set to 1.
        // Example: cached pin cid 7 marks the child with child_id 7.
        if (TextUtils.isEmpty(token)) {
            if (this.result != null && this.result.getWhole() == null && this.result.getPin() != null) {
                currentResult.setPin(this.result.getPin());
                for (ChannelBean.Whole whole : currentResult.getWhole()) {
                    for (ChannelBean.Child child : whole.getChild()) {
                        for (PinBean pinBean : this.result.getPin()) {
                            if (pinBean.getCid() == child.getChild_id()) {
                                child.setHasPin(1);
                            }
                        }
                    }
                }
            }
        }
        result = currentResult;
        refreshChannelViews();
    }

    /**
     * Pins are copied only when the result has a non-empty pin list, so an empty server list
     * leaves the previous pins shown; the adapter is notified either way. The whole list is shown
     * only when non-empty.
     */
    private void refreshChannelViews() {
        if (result != null
                && result.getPin() != null
                && result.getPin().size() != 0) {
            pinnedList.clear();
            pinnedList.addAll(result.getPin());
        }
        channelAdapter.notifyDataSetChanged();
        if (multiGridView != null
                && result != null
                && result.getWhole() != null
                && result.getWhole().size() != 0) {
            wholeList.clear();
            wholeList.addAll(result.getWhole());
            multiGridView.showChannels(wholeList, activity);
        }
    }

    @Override
    public final void onError(int id, Exception e) {
        // A null message is ignored. Messages are matched by the code prefixes "300:", "400:" and
        // "401:"; 401 opens the login screen and any other message shows nothing.
        if (e.getMessage() == null) {
            return;
        }
        if (e.getMessage().contains("300:")) {
            UiUtils.showToast(activity, "没有数据了");
        } else if (e.getMessage().contains("400:")) {
            UiUtils.showToast(activity, "参数错误");
        } else if (e.getMessage().contains("401:")) {
            activity.startActivity(LoginRegisterActivity.createIntent(activity));
        }
    }

    @Override
    public void onEditReset() {
        enterEditMode();
    }

    /**
     * Switches label, hint, adapter flag and grid mode together so onClick's label test stays in
     * step with the real mode.
     */
    private void enterEditMode() {
        editButton.setText(activity.getResources().getString(R.string.finish));
        editHint.setText(activity.getResources().getString(R.string.hint_delete));
        channelAdapter.setEditable(true);
        multiGridView.setMode(2);
        channelAdapter.notifyDataSetChanged();
    }
}

/*
 * Lets the user pick a channel and returns it to the screen that started this one. onCreate sets
 * up two select-mode PinAdapter grids (recent and pinned) and the all-channels view, and marks the
 * cid from the "chooseCid" extra as selected in each. It then calls presenter.saveChannels.
 * onSuccess expects a ChannelBean and fills each section from it, hiding any section whose list is
 * missing or empty. A pin chosen through onPinSelected or onPinAdded goes back to the caller
 * through finishWithChannel.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ChannelBean;
import com.zalviro.sns.activity.bean.ChannelBean.Recent;
import com.zalviro.sns.activity.bean.PinBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.dialog.LoadingDialog;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.channel.DragGrid;
import com.zalviro.sns.view.channel.MulitGridReleaseView;
import com.zalviro.sns.view.channel.OnPinAddedListener;
import com.zalviro.sns.view.channel.OnPinSelectedListener;
import com.zalviro.sns.view.channel.PinAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReleaseChooseChannelActivity extends BaseActivity implements View.OnClickListener, ResultCallback, OnPinSelectedListener, OnPinAddedListener {
    @ViewInject(R.id.deliver_chooseChannel_category)
    private DragGrid recentGrid;
    @ViewInject(R.id.deliver_chooseChannel_pinGrid)
    private DragGrid pinGrid;
    @ViewInject(R.id.deliver_chooseChannel_channels)
    private MulitGridReleaseView channelGridView;
    @ViewInject(R.id.deliver_chooseChannel_recentLayout)
    private RelativeLayout recentLayout;
    @ViewInject(R.id.deliver_chooseChannel_pinLayout)
    private RelativeLayout pinLayout;
    private ChannelBean channelBean;
    private PinAdapter recentAdapter;
    private PinAdapter pinAdapter;
    /**
     * Each adapter is built on one of these lists. onSuccess clears and refills them in place and
     * then calls notifyDataSetChanged, so the adapters keep seeing the same list objects.
     */
    private List<PinBean> recentList;
    private List<PinBean> pinList;
    ForumRequest presenter;
    /**
     * Cid shown as selected in every section; it is -1 when the starting intent has no "chooseCid"
     * extra.
     */
    private int chooseCid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chooseCid = getIntent().getIntExtra("chooseCid", -1);
        setContentView(R.layout.activity_channeldetail_list);
        setActionBarVisible(false);
        // The @ViewInject fields stay null until this call, so it must run after setContentView
        // and before channelGridView is first used on the next line.
        ViewUtils.inject(this);
        channelGridView.setListener(this);
        recentList = new ArrayList<>();
        pinList = new ArrayList<>();
        //最近
        recentAdapter = new PinAdapter(this, recentList);
        recentGrid.setAdapter(recentAdapter);
        recentAdapter.enableSelectMode();
        recentAdapter.setSelectedCid(chooseCid);
        recentAdapter.setPinListener(this);

        //卡片
        pinAdapter = new PinAdapter(this, pinList);
        pinAdapter.enableSelectMode();
        pinAdapter.setSelectedCid(chooseCid);
        pinAdapter.setPinListener(this);
        pinGrid.setAdapter(pinAdapter);
        presenter = new ForumRequest(this, this);
        // The response comes back through the ResultCallback methods of this activity, which were
        // passed to the presenter as its second argument.
        presenter.saveChannels(3, token, null);
    }


    @Override
    public final void onPinSelected(PinBean pin) {
        finishWithChannel(pin);
    }

    @Override
    public final void onPinAdded(PinBean pinBean) {
        finishWithChannel(pinBean);
    }

    @Override
    @OnClick(value = {R.id.actionbar_back_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back_btn:
                exitActivity();
                break;
        }
    }

    /**
     * The caller gets the chosen PinBean under the "data" extra. The result code is 10, not
     * RESULT_OK, so the caller must check for 10.
     */
    private void finishWithChannel(PinBean pinBean) {
        Intent intent = new Intent();
        intent.putExtra("data", pinBean);
        setResult(10, intent);
        exitActivity();
    }

    @Override
    public final void onCancelled(int requestCode) {
        // Only request code 1101 closes the loading dialog and shows the retry toast; other
        // cancellations are ignored.
        switch (requestCode) {
            case 1101:
                LoadingDialog.dismissLoading();
                UiUtils.showToast(app, "当前网络不好,请重试");
                break;
        }
    }

    /**
     * 成功回调
     *
     * @param requestCode
     * @param data
     */
    @Override
    public final void onSuccess(int requestCode, Object data) {
        // If data is null, both conditions below are false: the recent and pin layouts are set to
        // GONE and the all-channels view is left as it was.
        channelBean = (ChannelBean) data;
        //最近频道
        if (channelBean != null && channelBean.getResult().getRecent() != null && channelBean.getResult().getRecent().size() != 0) {
            recentLayout.setVisibility(View.VISIBLE);
            if (recentList != null) {
                recentList.clear();
                List<Recent> recent = channelBean.getResult().getRecent();
                List<PinBean> recentBean = new ArrayList<>();
                // Each Recent entry is copied into a new PinBean (cid, name, latest), so both
                // grids share one adapter type.
                for (Recent rec : recent) {
                    PinBean pinBean = new PinBean();
                    pinBean.setCid(rec.getCid());
                    pinBean.setName(rec.getName());
                    pinBean.setLatest(rec.getLatest());
                    recentBean.add(pinBean);
                }
                recentList.addAll(recentBean);
                recentAdapter.notifyDataSetChanged();
            }
        }else {
            recentLayout.setVisibility(View.GONE);
        }

        //卡片频道
        if (channelBean != null && channelBean.getResult().getPin() != null && channelBean.getResult().getPin().size() != 0) {
            pinLayout.setVisibility(View.VISIBLE);
            if (pinList != null) {
                pinList.clear();
                List<PinBean> cardList = channelBean.getResult().getPin();
                // Pin entries are already PinBean objects and are added as they are.
                pinList.addAll(cardList);
                pinAdapter.notifyDataSetChanged();
            }
        }else {
            pinLayout.setVisibility(View.GONE);
        }

        //全部频道
        if (channelGridView != null && channelBean != null && channelBean.getResult().getWhole() != null && channelBean.getResult().getWhole().size() != 0) {
            // chooseCid is passed to the view before showChannels so that the view has it when it
            // shows the channels.
            channelGridView.setType(chooseCid);
            channelGridView.showChannels(channelBean.getResult().getWhole(), this);
        }
    }

    /**
     * 失败回调
     *
     * @param requestCode
     * @param exception
     */
    @Override
    public final void onError(int requestCode, Exception exception) {
        // A null message becomes "", so the contains check below cannot throw.
        String message = exception.getMessage() == null ? "" : exception.getMessage();
        String substring = message.substring(message.indexOf(":") + 1, message.length());
        // Messages containing "401:" go to mHandler as message 401; any other error shows a toast.
        if (message.contains("401:")) {
            mHandler.sendEmptyMessage(401);//登录授权失败
        } else {
            UiUtils.showToast(app, "当前网络不好,请重试");
        }

    }

}

/*
 * Lets a user pick channels during onboarding and saves the choice before HomeActivity opens. A
 * step field, 2 and then 4, gives result id 4250 two meanings: first it is the channel list to
 * show, later it is the go-ahead for home. Result 4251 carries the server's pinned channels, which
 * are merged with the local picks and saved. collectPins rebuilds pinList and the comma-joined
 * selectedIds from the view's channels. It runs on each channel load, to colour the next button,
 * and on the next click, where at least three pins are required. Back must be pressed twice within
 * two seconds to exit all activities.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ChannelBean;
import com.zalviro.sns.activity.bean.PinBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.util.IntentUtils;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.channel.MulitGuideChannelView;
import com.zalviro.sns.view.channel.OnChannelsLoadedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GuideChannelActivity extends BaseActivity implements View.OnClickListener, ResultCallback, OnChannelsLoadedListener {

    /**
     * Stays 2 until the first 4250 result has filled the view, then becomes 4; nothing in this
     * class sets it back to 2.
     */
    private int step = 2;
    private ForumRequest channelPresenter;
    private MulitGuideChannelView channelView;
    private List<ChannelBean.Whole> wholeChannels;
    private ArrayList<PinBean> pinList;

    private TextView nextButton;
    /**
     * Comma-joined ids of the pinned children from the latest collectPins call that found any,
     * such as "12,40".
     */
    private String selectedIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_channel);
        swipeBack.setSwipeEnabled(false);
        setActionBarVisible(false);
        wholeChannels = new ArrayList<ChannelBean.Whole>();
        pinList = new ArrayList<PinBean>();
        channelView = (MulitGuideChannelView) findViewById(R.id.guide_channel_view);
        nextButton = (TextView) findViewById(R.id.next_btn);
        channelPresenter = new ForumRequest(this, this);
        // Starts with step 2 and no ids; the view stays empty until a 4250 result arrives while
        // step is 2.
        channelPresenter.saveChannels(2, token, null);
        nextButton.setOnClickListener(this);
        channelView.setListener(this);
    }

    @Override
    public final void onError(int requestId, Exception e) {
        // Errors are classified by a substring of the message: "300:" and "400:" show toasts,
        // "401:" opens the login screen, and a null message is dropped silently.
        if (e.getMessage() == null) {
            return;
        }
        if (e.getMessage().contains("300:")) {
            UiUtils.showToast(this, "没有数据了");
        } else if (e.getMessage().contains("400:")) {
            UiUtils.showToast(this, "参数错误");
        } else if (e.getMessage().contains("401:")) {
            startActivity(LoginRegisterActivity.createIntent(this));
        }
    }

    @Override
    public final void onSuccess(int requestId, Object value) {
        switch (requestId) {
            case 4250:
                // The first success fills the view and moves to step 4, so any later 4250 result
                // opens home with a cleared top instead.
                if (2 == step) {
                    step = 4;
                    ChannelBean bean = (ChannelBean) value;
                    if (null != bean && bean.getResult().getWhole() != null) {
                        channelView.setChannels(bean.getResult().getWhole());
                    }
                } else if (4 == step) {
                    IntentUtils.startActivityClearTop(this, HomeActivity.class);
                }
                break;
            case 4251:
                ChannelBean bean = (ChannelBean) value;
                // With no server pins, the local selectedIds are saved unchanged under step 4.
                if (bean == null || bean.getResult().getPin().size() == 0) {
                    channelPresenter.saveChannels(4, app.getSharedPreferences("zalviro", MODE_PRIVATE).getString("toKen", ""), selectedIds);
                } else {
                    List<PinBean> tempList = bean.getResult().getPin();
                    StringBuilder newBuilder = new StringBuilder();
                    // The set drops duplicates: server cids 3 and 5 plus local "5,7" give {3,5,7},
                    // joined as "3,5,7," and trimmed to "3,5,7". HashSet order is not fixed, so
                    // the ids may come out in any order.
                    Set<String> set = new HashSet<String>();
                    for (PinBean p : tempList) {
                        set.add(p.getCid() + "");
                    }
                    if (!TextUtils.isEmpty(selectedIds)) {
                        String[] selectIds = selectedIds.split(",");
                        List<String> list = Arrays.asList(selectIds);
                        Set<String> hSet = new HashSet<String>(list);
                        set.addAll(hSet);
                    }
                    for (String cid : set) {
                        newBuilder.append(cid + ",");
                    }

                    // The trailing comma is cut off; with an empty builder s stays null and
                    // nothing is saved.
                    String s = TextUtils.isEmpty(newBuilder.toString()) ? null : newBuilder.toString().substring(0, newBuilder.toString().length() - 1);
                    if (!TextUtils.isEmpty(s)) {
                        channelPresenter.saveChannels(4, app.getSharedPreferences("zalviro", MODE_PRIVATE).getString("toKen", ""), s);
                    }

                }
                break;
            default:
                break;
        }

    }

    @Override
    public final void onCancelled(int requestId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.next_btn:
                if (channelView != null) {
                    // Re-reads the view's current channels at click time, so the pin count
                    // reflects what is on screen now.
                    wholeChannels = channelView.getChannels();
                    int countPin = collectPins(wholeChannels);
                    // Fewer than three pins only shows a hint; three or more lets the flow
                    // continue.
                    if (countPin >= 3) {
                        //把选取的标签保存到 morequanzhi
                        if (pinList != null && pinList.size() != 0 && wholeChannels != null && wholeChannels.size() != 0) {
                            ChannelBean result = new ChannelBean();
                            ChannelBean.Result vl = new ChannelBean.Result();
                            vl.setPin(pinList);
                            vl.setWhole(wholeChannels);
                            saveData("morequanzhi", vl);
                        }
                        // With a token, leaving waits for the channel request to come back;
                        // without one, home opens directly.
                        if (!TextUtils.isEmpty(token)) {
                            channelPresenter.fetchChannels(token);
                        } else {
                            IntentUtils.startActivityClearTop(this, HomeActivity.class);
                        }
                    } else {
                        UiUtils.showToast(this, getResources().getString(R.string.str_choose_lord_count));
                    }
                }
                break;
        }
    }

    private int collectPins(List<ChannelBean.Whole> list) {
        int count = 0;
        // pinList is rebuilt from scratch on every call, so it matches the last list passed in.
        pinList.clear();
        StringBuilder builder = new StringBuilder();
        if (list == null || list.size() == 0) {
            return count;
        }

        for (ChannelBean.Whole whole : list) {
            for (ChannelBean.Child child : whole.getChild()) {
                // Only children with hasPin equal to 1 count. For example, pinned ids 12 and 40
                // give count 2 and "12,40," before trimming.
                if (child.getHasPin() == 1) {
                    count++;
                    PinBean pinBean = new PinBean();
                    pinBean.setName(child.getChild_name());
                    pinBean.setCid(child.getChild_id());
                    pinBean.setLatest(child.getLatest());
                    pinList.add(pinBean);
                    builder.append(child.getChild_id());
                    builder.append(",");
                }
            }
        }

        // selectedIds is overwritten only when at least one pin was found, so a call that finds
        // none leaves the previous value in place.
        if (!TextUtils.isEmpty(builder.toString())) {
            selectedIds = builder.toString();
            selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
        }
        return count;
    }

    private long lastBackTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UiUtils.showToast(this, "再按一次退出程序");
            // lastBackTime starts at 0, so the first press only records the time. A second press
            // within 2000 ms (say at 1500 ms) exits, while one at 2500 ms just restarts the
            // window.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                lastBackTime = System.currentTimeMillis();
            } else {
                // Clears the application flag, then finishes every activity the application
                // tracks.
                YnApplication.getInstance().setFlag(false);
                YnApplication.getInstance().finishAllActivities();
            }
            // Back is always consumed, so super never finishes this activity on its own.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Umeng.onPause(this);
        // Ending page "C11" here pairs with the start in onResume, so the tracked page time covers
        // only the visible period.
        MobclickAgent.onPageEnd("C11");
    }


    @Override
    protected void onResume() {
        super.onResume();
        Umeng.onResume(this);
        MobclickAgent.onPageStart("C11");

    }

    @Override
    public final void onChannelsLoaded(List<ChannelBean.Whole> wholes) {
        // Also refreshes pinList and selectedIds as a side effect, then switches the next button's
        // colour to the "on" list only at three or more pins.
        int countpin = collectPins(wholes);
        if (countpin >= 3) {
            nextButton.setTextColor(getResources().getColorStateList(R.color.bottom_txt_on));
        } else {
            nextButton.setTextColor(getResources().getColorStateList(R.color.bottom_txt_nor));
        }
    }
}

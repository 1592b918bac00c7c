/*
 * Reconciles channel pins after a channel request returns. The constructor collects the pin ids
 * cached under "morequanzhi" (the context must be a BaseActivity), and onSuccess branches on
 * whether any local ids exist. With local ids, they are unioned with the server's pins and saved
 * back through saveChannels. Without them, the server's pin count picks either the guide screen or
 * caching the result and restarting at the home screen. The other request id clears the stored
 * sync record and goes home.
 */
package com.zalviro.sns.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.activity.GuideChannelActivity;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.ChannelBean;
import com.zalviro.sns.activity.bean.PinBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.IntentUtils;
import com.zalviro.sns.util.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ChannelSyncHandler implements ResultCallback {
    private ForumRequest channelLoader;
    private Context context;
    private String token;
    /**
     * Stays null when the cache holds no pins; onSuccess uses its emptiness as the test for local
     * pins.
     */
    private String pinIds;

    public ChannelSyncHandler(Context context) {
        this.context = context;
        channelLoader = new ForumRequest(this, context);
        loadPinIds();
    }

    private void loadPinIds() {
        ChannelBean.Result result = (ChannelBean.Result) ((BaseActivity) context).getData("morequanzhi");
        List<PinBean> pins;
        if(result!=null && (pins = result.getPin())!=null && pins.size()!=0){
            StringBuilder ids = new StringBuilder();
            for(PinBean pin : pins){
                ids.append(pin.getCid()+",");
            }

            // Drops the trailing comma: cids 3 and 8 build "3,8," and become "3,8". Only reached
            // with a non-empty list, so the string is never empty here.
            pinIds = ids.toString().substring(0, ids.toString().length() - 1);
        }
    }

    /**
     * Callers start requests through this loader; their results arrive in onSuccess and onError.
     */
    public final ForumRequest getChannelLoader() {
        return channelLoader;
    }

    @Override
    public final void onCancelled(int requestId) {

    }

    @Override
    public final void onSuccess(int requestId, Object data) {
        switch (requestId) {
            case 4251:
                // The token is read when the response arrives, so it reflects the value stored at
                // that moment.
                token = YnApplication.getInstance().getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("toKen", "");
                ChannelBean bean = (ChannelBean) data;
                if (!TextUtils.isEmpty(pinIds)){
                    // A null bean counts as having no server pins.
                    List<PinBean> cloudUserChannels = bean != null ? bean.getResult().getPin() : new ArrayList<PinBean>();
                    String pins = null;
                    StringBuilder builder = new StringBuilder();
                    // Ids are merged as strings in a set, so duplicates drop and order is not
                    // kept. Example: server {3,5} with local "5,9" gives {3,5,9}, joined as
                    // "3,5,9" in set order.
                    Set<String> set = new HashSet<String>();
                    for (PinBean c: cloudUserChannels) {
                        set.add(""+c.getCid());
                    }
                    if (!TextUtils.isEmpty(pinIds)){
                        String[] ids = pinIds.split(",");
                        set.addAll(new HashSet<String>(Arrays.asList(ids)));
                    }
                    for (String pinBean: set){
                        builder.append(pinBean+",");
                    }
                    if (!TextUtils.isEmpty(builder.toString())){
                        pins = builder.toString().substring(0, builder.toString().length() - 1);
                    }
                    if (!TextUtils.isEmpty(pins)) {
                        channelLoader.saveChannels(4, token, pins);
                    }
                }else if (bean !=null  && 3>bean.getResult().getPin().size() && TextUtils.isEmpty(pinIds) || bean == null && TextUtils.isEmpty(pinIds)){
                    context.startActivity(new Intent(context, GuideChannelActivity.class));
                }else if (TextUtils.isEmpty(pinIds) && bean !=null && 3<=bean.getResult().getPin().size()){
                    ChannelBean.Result result = new ChannelBean.Result();
                    result.setPin(bean.getResult().getPin());
                    result.setWhole(bean.getResult().getWhole());
                    ((BaseActivity) context).saveData("morequanzhi", result);
                    YnApplication.getInstance().finishAllActivities();
                    IntentUtils.startActivityClearTop(context,HomeActivity.class);
                }
                break;
            case 4250:
                //清除本地的频道同步记录
                YnApplication.getInstance().getSharedPreferences("zalviro", Context.MODE_PRIVATE).edit().putString("CHANNEL_SYNCH", "").commit();
                // After clearing the record, the activity stack is finished and the home screen
                // opened.
                YnApplication.getInstance().finishAllActivities();
                IntentUtils.startActivityClearTop(context,HomeActivity.class);
                break;
        }
    }

    @Override
    public final void onError(int requestId, Exception e) {
        // Falls back to toString when the message is null. Non-401 errors show only the text after
        // the first colon: "400:bad" shows "bad"; with no colon, indexOf gives -1 and the whole
        // string is shown.
        String error = e.getMessage() != null ? e.getMessage() : e.toString();
        if (error.contains("401:")) {
            context.startActivity(LoginRegisterActivity.createIntent(context));
        } else {
            error = error.substring(error.indexOf(":")
                    + 1, error.length());
            UiUtils.showToast(context, error);
        }

    }
}

/*
 * Loads a page of personal-space entries, either activity or reminders. It fills a SpaceParams and
 * queues it under one of two action codes, chosen from type. Both codes lead to the same
 * realGetDynamic call and the same DongTaiBean result; the code only tells the listener which kind
 * of request finished. Callbacks are forwarded unchanged to the listener given to the constructor.
 */
package com.zalviro.sns.a.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.a.api.SpaceApi;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.JsonUtil;
import com.zalviro.sns.activity.bean.DongTaiBean;
import com.zalviro.sns.a.param.SpaceParams;

import java.util.ArrayList;

public class SpaceService extends BaseService {
    /**
     * 个人空间的 动态
     */
    public static final int ACTION_SPACE_DYNAMIC = 2200;
    /**
     * 提醒
     */
    public static final int ACTION_SPACE_REMIND = 2201;
    private Iuioprationlistener lIuioprationlistener;
    private Context context;
    /**
     * Overwritten by each realGetDynamic call; holds only the latest raw reply.
     */
    private String jsonData;

    public SpaceService(Iuioprationlistener mluioprationlistener,
                        Context context) {
        super(mluioprationlistener, context);
        this.context = context;
        this.lIuioprationlistener = mluioprationlistener;
    }

    /**
     * 获取空间动态或提醒
     *
     * @param page     页码
     * @param pagesize 每一页的个数
     * @param type     为1时获取动态，否则获取提醒
     * @param tokenkey 用户登陆后给的令牌（可选）
     */

    public void getSpaceDynamic(int page, int pagesize, int type,
                                String tokenkey) {
        SpaceParams params = new SpaceParams();
        params.setPage(page);
        params.setPagesize(pagesize);
        // type is stored on the params as well as used to pick the action: 1 gives
        // ACTION_SPACE_DYNAMIC, and 0, 2 or any other value gives ACTION_SPACE_REMIND.
        params.setType(type);
        if (!TextUtils.isEmpty(tokenkey)) {
            params.setTokenkey(tokenkey);
        }
        if (1 == type) {
            asynTask(ACTION_SPACE_DYNAMIC, params);
        } else {
            asynTask(ACTION_SPACE_REMIND, params);
        }
    }

    @Override
    public Object onConnect(int action, Object... params) throws Exception {
        Object object = null;
        SpaceParams spaceParams = (SpaceParams) params[0];
        // Both branches make the identical request; any other action code returns null.
        if (ACTION_SPACE_DYNAMIC == action) {
            object = realGetDynamic(spaceParams);
        } else if (ACTION_SPACE_REMIND == action) {
            object = realGetDynamic(spaceParams);
        }
        return object;
    }

    /**
     * 实现动态的逻辑
     *
     * @param topicParams
     * @return
     * @throws Exception
     */
    private DongTaiBean realGetDynamic(SpaceParams topicParams)
            throws Exception {
        DongTaiBean replyBean = new DongTaiBean();
        SpaceApi spaceApi = new SpaceApi(context);
        jsonData = spaceApi.getDynamicData(topicParams);
        Log.i("info", "动态" + jsonData);
        if (validString(jsonData)) {
            ArrayList<DongTaiBean.DongTai> replys = JsonUtil.parseJson2List(jsonData,
                    DongTaiBean.DongTai.class);
            // Unlike the other services, items are set even when the parsed list is null or empty,
            // so callers may see a null item list.
            replyBean.setItems(replys);
        }
        return replyBean;
    }

    @Override
    public void onCancel(int action, Object... params) {
        lIuioprationlistener.cancel(action, params);
    }

    @Override
    public void onProgressData(int action, Object data, Object... params)
            throws Exception {
        lIuioprationlistener.sucess(action, data, params);

    }

    @Override
    public void onFault(int action, Exception throwable, Object params) {
        lIuioprationlistener.fault(action, throwable, params);
    }
}

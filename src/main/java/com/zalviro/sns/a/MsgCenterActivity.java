/*
 * Lists message-center entries of one kind, chosen by the "type" extra, with pull to refresh and
 * load more, and lets the user follow someone from a row. loadData asks DynamicPresenter for one
 * page, and onSuccess replaces or appends rows depending on isRefresh. onRefresh, onLoadMore,
 * loadData and the reply handlers all share page, isRefresh and the pull-load switch. A follow
 * click stores the row position and calls FocusPresenter; onSuccess under sign 1500 then updates
 * the friend status of the row at that position. When a load-more attempt fails or runs offline,
 * page steps back so the next attempt asks for the same page.
 */
package com.zalviro.sns.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.DongTaiBean;
import com.zalviro.sns.activity.bean.FocusFriendBean;
import com.zalviro.sns.a.j.DynamicPresenter;
import com.zalviro.sns.a.j.FocusPresenter;
import com.zalviro.sns.c.DynamicAdapter;
import com.zalviro.sns.g.HttpCallback;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.util.NetworkUtil;
import com.zalviro.sns.v.OnRefreshListener;
import com.zalviro.sns.v.XListView;

public class MsgCenterActivity extends BaseActivity implements HttpCallback
        , OnRefreshListener, DynamicAdapter.OnFollowClickListener {

    /**
     * Picks which list is loaded and which title shows. A value of -1 means the extra was missing.
     */
    private int type;
    /**
     * Page number starting at 1. onLoadMore increments it and onRefresh resets it to 1.
     */
    private int page = 1;
    private int pageSize = 50;
    private DynamicPresenter presenter;
    private DynamicAdapter adapter;
    @ViewInject(R.id.lv_list)
    private XListView listView;

    private FocusPresenter followPresenter;
    /**
     * Row index from the last follow click. A second click before the first reply overwrites it,
     * so the reply updates the newer row.
     */
    private int pendingPosition;
    /**
     * True for the first load and for refresh, which replace the rows. False for load more, which
     * appends them.
     */
    private boolean isRefresh = true;

    public static Intent newIntent(Context packageContext, int type) {
        Intent i = new Intent(packageContext, MsgCenterActivity.class);
        i.putExtra("type", type);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", -1);
        // Without a type, the activity stays on screen with no layout and loads nothing.
        if (-1 == type) return;
        setContentView(R.layout.activity_my_dynamic);
        ViewUtils.inject(this);
        // 去掉listview的间隔线
        listView.setDivider(null);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setHeaderDividersEnabled(true);

        followPresenter = new FocusPresenter(this, this);
        presenter = new DynamicPresenter(this, this);

        if (adapter == null) {
            adapter = new DynamicAdapter(this, this);
        }
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Types other than 1, 3 and 4 keep the default title.
        if (1 == type) {
            getTitleBar().setTitleRes(R.string.text_myreplydynamic);
        } else if (3 == type) {
            getTitleBar().setTitleRes(R.string.text_myreply);
        } else if (4 == type) {
            getTitleBar().setTitleRes(R.string.text_commenttome);
        }
        // 获取数据
        loadData();
    }


    @Override
    public final void loadData() {
        if (NetworkUtil.isNetworkConnected(this)) {
            super.loadData();
            // The token is read from the "zalviro" preferences under "toKen", with an empty
            // string if it is missing, not from the inherited token field.
            presenter.loadDynamics(page, pageSize, type, context.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("toKen", ""));
        } else {
            // When offline, the rows are emptied and a no-network tip is shown instead of stale
            // data.
            if (adapter != null) {
                adapter.clearData();
            }
            // 设置提示界面
            showTip(getString(R.string.no_internet),
                    getString(R.string.text_please_setInternet));
            listView.stopLoading();
            // Undoes the increment from onLoadMore. For example, page 3 goes back to 2, so the
            // next pull asks for page 3 again.
            if (!isRefresh && page > 1) {
                page--;
            }
        }
    }

    @Override
    public final void onSuccess(int sign, Object result, Object... args) {
        super.onSuccess(sign, result, args);
        listView.stopLoading();
        switch (sign) {
            case 1500: {
                FocusFriendBean bean = (FocusFriendBean) result;
                adapter.getItem(pendingPosition).setFriend1Status(bean.isFriend());
                adapter.notifyDataSetChanged();
            }
            break;
            case 2200: {
                DongTaiBean bean = (DongTaiBean) result;
                if (bean != null && bean.getItems() != null && bean.getItems().size() != 0) {
                    // A missing or empty page leaves the rows untouched in both modes.
                    if (isRefresh) {
                        adapter.setData(bean.getItems());
                    } else {
                        adapter.addData(bean.getItems());
                    }
                }
                if (bean != null) {
                    // A page with fewer than 15 items is taken as the last one, and load more is
                    // turned off. Refresh turns it back on.
                    if (bean.getItems() != null && bean.getItems().size() < 15) {
                        listView.setPullLoadEnable(false);
                    }
                }
            }
            break;
        }
    }

    @Override
    public final void onError(int sign, Exception ex, Object... args) {
        listView.stopLoading();
        // The login screen opens, but this activity stays in place.
        if (ex.getMessage().contains("401")) {
            startActivity(LoginRegisterActivity.createIntent(this));
        } else {
            // The empty tip appears only on the first page. Type 3 uses the no-comment text, and
            // every other type uses the no-notice text.
            if (1 == page) {
                showEmptyTip(MsgCenterActivity.this.type == 3 ? getString(R.string.text_no_comment) : getString(R.string.text_no_notice));
            }
            String str = ex.getMessage();
            // Keeps the text after the first colon, so "404:none" becomes "none".
            str = str.substring(str.indexOf(":") + 1, str.length());
            UiUtils.showToast(MsgCenterActivity.this, str);
        }
        // Only a failed list load-more steps the page back. Errors from follow requests leave page
        // unchanged.
        if (2200 == sign && !isRefresh && page > 1) {
            page--;
        }
    }

    @Override
    public final void onResult(int sign, Object result) {
        super.onResult(sign, result);
        listView.stopLoading();
    }

    @Override
    public final void onFollowClick(final int accountId, final int position) {
        pendingPosition = position;
        followPresenter.follow(accountId, token);
    }

    @Override
    public final void onRefresh() {
        isRefresh = true;
        // Restarting at page 1 turns load more back on after a short page had switched it off.
        page = 1;
        listView.setPullLoadEnable(true);
        loadData();
    }

    @Override
    public final void onLoadMore() {
        isRefresh = false;
        page++;
        loadData();
    }
}

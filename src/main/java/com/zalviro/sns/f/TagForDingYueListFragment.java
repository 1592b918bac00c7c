/*
 * Lists tags in one of three modes chosen by the "iswho" argument. Modes 1 and 2 request pages
 * through TagService.getDyList into TagForDingYueAdapter, and mode 3 requests through
 * ShufflingService.getTagList into DingYueTagAdapter. Both services report back to sucess and
 * fault. onActivityCreated reads the arguments, builds the adapter and action bar for the mode,
 * then calls initData. Paging is driven by pageIndex: refreshes reset it to 1, and sucess advances
 * it after each non-empty page. The pull mode decides whether a page replaces or extends the list.
 * Error codes 300 and 500 are routed through the Handler to show the empty view or a toast.
 */
package com.zalviro.sns.f;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.Utils;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.a.service.ShufflingService;
import com.zalviro.sns.a.service.TagService;
import com.zalviro.sns.ad.DingYueTagAdapter;
import com.zalviro.sns.ad.TagForDingYueAdapter;
import com.zalviro.sns.dialog.GuiderPopupwindows;
import com.zalviro.sns.f.lf.BaseListFragment;
import com.zalviro.sns.f.lf.PullToRefreshBase;
import com.zalviro.sns.u.TaskManagerUtil;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class TagForDingYueListFragment extends BaseListFragment implements AbsListView.OnScrollListener,
        Iuioprationlistener, Handler.Callback {
    private static final String TAG = TagForDingYueListFragment.class.getSimpleName();
    /**
     * The page the next request asks for. It starts at 1 and is reset to 1 by every full reload.
     */
    private int pageIndex = 1;
    /**
     * Passed as the first argument of getDyList. It is switched to 1 when the "isregister"
     * argument is true.
     */
    private int act = 2;
    private int type = 1;
    /**
     * Set after any non-empty page arrives, so the next onResume reloads from page 1 and clears it
     * again.
     */
    private boolean isUpdate;
    private TagForDingYueAdapter adapter;
    private TagService service;
    private ActionBar mActionBar;
    private DingYueTagAdapter moreAdapter;
    private View empty_view;

    private TextView tvLabel;
    private Handler handler;
    private View view;
    private String token;
    private int iswho = 1;
    private int id;
    private String cmd = "";
    int index = 0;
    /**
     * A reply with at least this many items is taken to mean another page may exist.
     */
    private int pagesize = 12;
    /**
     * Message codes matching the 300 and 500 cases in handleMessage.
     */
    private final int what_300, what_500;
    private int size;

    public TagForDingYueListFragment() {
        what_300 = 300;
        what_500 = 500;
    }

    /**
     * The bundle keys written here must match the ones read back in onActivityCreated. For
     * example, newInstance(5, 20, 3, c, false, true) yields "more" mode for id 5, with 20 items
     * per request.
     */
    public static TagForDingYueListFragment newInstance(int uid, int size, int iswho, String cmd, boolean isRegister,
            boolean isMypro) {
        TagForDingYueListFragment frg = new TagForDingYueListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", uid);
        bundle.putInt("size", size);
        bundle.putInt("iswho", iswho);
        bundle.putString("cmd", cmd);
        bundle.putBoolean("isregister", isRegister);
        bundle.putBoolean("isMypro", isMypro);
        frg.setArguments(bundle);
        return frg;
    }

    private boolean isMypro;

    GuiderPopupwindows guiderPopupwindows;
    private ShufflingService shufflingservice;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActionBar = getSupportActionBar();
        service = new TagService(this, getActivity());
        shufflingservice = new ShufflingService(this, getActivity());
        handler = new Handler(this);
        setListShown(true);

        getListView().setSelector(R.color.touming);
        // The 1dp top margin pushes the list just below whatever sits above it in the FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, ViewUtil.dip2px(appContext, 1), 0, 0);
        getListView().setLayoutParams(layoutParams);
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int height = manager.getDefaultDisplay().getHeight();
        // The empty view is inflated against a throwaway ListView without attaching, then sized to
        // the screen height minus 180dp. For example, a 1920 px screen with 180dp converting to
        // 540 px gives a 1380 px tall view.
        empty_view = LayoutInflater.from(getActivity()).inflate(R.layout.tag_for_dingyue_empty_layout,
                new ListView(getActivity()), false);
        empty_view
                .setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height
                        - ViewUtil.dip2px(getActivity(), 180)));
        // The token may be null if nothing was stored under "toKen". It is passed unchanged to
        // every request.
        token = appContext.getPreference().getString("toKen", null);
        id = getArguments().getInt("id");
        iswho = getArguments().getInt("iswho");
        cmd = getArguments().getString("cmd");
        isMypro = getArguments().getBoolean("isMypro");
        size = getArguments().getInt("size");
        // Outside the user's own page, the footer in the empty view is shown and the parent
        // fragment's view is recoloured. This needs a parent fragment that already has a view.
        if (!isMypro) {
            empty_view.findViewById(R.id.foot).setVisibility(View.VISIBLE);
            getParentFragment().getView().setBackgroundColor(getResources().getColor(R.color.huisedfdfdf));
        }
        // In the registration flow, act becomes 1, the adapter for the mode is built, and a text
        // button is added on the right of the action bar. Clicks on that button reach
        // onActionItemSelected with frame_actionbar_right_container.
        if (getArguments().getBoolean("isregister", false)) {
            act = 1;
            if (3 == iswho) {
                if (moreAdapter == null) {
                    moreAdapter = new DingYueTagAdapter(getActivity(), iswho, id);
                }
            } else if (adapter == null) {
                adapter = new TagForDingYueAdapter(getActivity(), iswho, id);
            }
            TextView view = new TextView(getActivity());
            view.setBackgroundResource(R.drawable.btn_login);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewUtil.dip2px(getActivity(), 50), ViewUtil.dip2px(
                    getActivity(), 30)));
            view.setPadding(5, 2, 5, 2);
            view.setText("\u8fdb\u5165");
            view.setTextColor(Color.WHITE);
            mActionBar.setActionItemInternal1(R.id.frame_actionbar_right_container, view, 2, true);
            mActionBar.setOnActionItemClickListener(this);
        } else {
            // Outside registration, each mode builds its adapter if it is missing and sets its own
            // title. Mode 1 sets a title only for the user's own page.
            switch (iswho) {
            case 1:
                if (isMypro) {
                    mActionBar.setTitle("\u6211\u7684\u8ba2\u9605");
                }
                if (adapter == null) {
                    adapter = new TagForDingYueAdapter(getActivity(), iswho, id);
                }

                break;
            case 2:
                if (adapter == null) {
                    adapter = new TagForDingYueAdapter(getActivity(), iswho, id);
                }
                mActionBar.setTitle("Ta\u7684\u8ba2\u9605");
                break;
            case 3:
                if (moreAdapter == null) {
                    moreAdapter = new DingYueTagAdapter(getActivity(), iswho, id);
                }

                mActionBar.setTitle("\u66f4\u591a");
                ((BaseActivity) getActivity()).setActionbarVisible(true);
                break;

            default:
                break;
            }
        }

        // Called after the adapters exist, because initData attaches them to the list.
        initData();
        getPullToRefreshListView().setPullDownToRefreshEnable(true);
        // A click only records its position in index.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;

            }
        });

    }

    /**
     * Mode 1 replaces id with the logged-in "uId" from preferences and falls back to the cached
     * response when offline. Mode 2 requests with the id argument without checking the network.
     * Mode 3 asks for size items per page and passes cmd. An iswho outside 1 to 3 does nothing.
     */
    public void initData() {
        switch (iswho) {
        case 1:
            if (Utils.isNetworkAvailable(getActivity())) {
                id = appContext.getPreference().getInt("uId", 0);
                service.getDyList(act, pageIndex, pagesize, id, type, token, 0);
            } else {
                ViewUtil.toast(getActivity(), R.string.empty_network);
                // Offline, the last cached response under TAG replaces the adapter's list instead
                // of a request being sent.
                TagListBean bean = (TagListBean) getBaseActivity().getCacheObject(TAG);
                if (adapter == null) {
                    adapter = new TagForDingYueAdapter(getActivity(), iswho, id);
                }
                // Cached data is used only if it holds at least one item, so an empty cached reply
                // leaves the adapter as it was.
                if (bean != null && bean.getItems() != null && bean.getItems().size() != 0) {
                    adapter.replaceList(bean.getItems());
                }
                getPullToRefreshListView().onRefreshComplete();

            }
            // The adapter is attached in both the online and offline branches, so the list always
            // has one in mode 1.
            getListView().setAdapter(adapter);
            break;
        case 2:
            service.getDyList(act, pageIndex, pagesize, id, type, token, 0);
            getListView().setAdapter(adapter);
            break;
        case 3:
            shufflingservice.getTagList(6, pageIndex, size, id, -1, token, 1, cmd);
            getListView().setAdapter(moreAdapter);
            break;
        default:
            break;
        }
    }

    /**
     * Reloads page 1 through getDyList whatever the mode, using the id already held.
     */
    public void updateData() {
        appContext.getPreference().getInt("uId", 0);
        pageIndex = 1;
        service.getDyList(act, pageIndex, pagesize, id, type, token, 0);
    }

    @Override
    public void onMessageReceived(int boxID, Bundle letter) {
        super.onMessageReceived(boxID, letter);
        getPullToRefreshListView().onRefreshComplete();
    }

    @Override
    public void onActionItemSelected(ActionBar actionBar, View itemView, int itemId) {
        super.onActionItemSelected(actionBar, itemView, itemId);
        switch (itemId) {
        case R.id.frame_actionbar_right_container:
            // HomeActivity is started only if it is not already running. After starting it,
            // appContext is asked to finish all activities.
            if (!TaskManagerUtil.isExsit(getActivity(), HomeActivity.class.getName())) {
                startActivity(new Intent(getActivity(), HomeActivity.class));
                appContext.finishAllActivity();
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).getSelectedTab() == 3) {
                }
            }
        }, 200);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A reload happens only if a page arrived since the last resume, and the flag is then
        // cleared so the next resume does not reload again.
        if (isUpdate) {
            pageIndex = 1;
            initData();
            isUpdate = false;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Pull-down always restarts at page 1. Modes 1 and 2 request directly, while mode 3 goes
        // through initData so the more-adapter is reattached.
        pageIndex = 1;
        switch (iswho) {
        case 1:
        case 2:
            service.getDyList(act, pageIndex, pagesize, id, type, token, 0);
            break;
        case 3:
            pageIndex = 1;
            initData();
            break;
        default:
            break;
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Pull-up requests pageIndex, which sucess has already advanced past the last page loaded.
        initData();

    }

    /**
     * The request code expected by onActivityResult. Results for any other request are ignored.
     */
    public static final int REQ_EDIT_TAG = 2012;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only for this request code, result code 1 and an "isUpdate" extra set
        // to true. The local isUpdate shadows the field and does not change it.
        if (requestCode != REQ_EDIT_TAG)
            return;
        if (resultCode != 1)
            return;

        boolean isUpdate = data.getBooleanExtra("isUpdate", false);
        if (isUpdate) {
            pageIndex = 1;
            initData();
        }

    }

    private int mPrevScrollY = 0;
    private int mMinHeaderTranslation;
    private int mHeaderDiffTotal = 0;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The scroll offset is compared with the previous call. For example, moving from 100 to
        // 130 gives a diff of -30, which lowers mHeaderDiffTotal by 30 but not below
        // mMinHeaderTranslation. Scrolling back raises it, but never above 0.
        int scrollY = ViewUtil.getScrollY(getListView());
        int diff = mPrevScrollY - scrollY;
        // Only update if we've actually moved ..
        if (diff != 0) {
            // If we're scrolling down ..
            if (diff < 0) {
                mHeaderDiffTotal = Math.max(mHeaderDiffTotal + diff, mMinHeaderTranslation);
            } else {
                mHeaderDiffTotal = Math.min(Math.max(mHeaderDiffTotal + diff, mMinHeaderTranslation), 0);
            }
        }
        // Stored even when diff is 0, so the next call measures from the current position.
        mPrevScrollY = scrollY;
    }

    @Override
    public void cancel(int action, Object object) {
        getPullToRefreshListView().onRefreshComplete();

    }

    @Override
    public void sucess(int action, Object objece, Object... params) {
        getPullToRefreshListView().onRefreshComplete();
        // The mode is read after the refresh completes and selects replace (pull-down) or append
        // (pull-up).
        PullToRefreshBase.Mode mode = getPullToRefreshListView().getCurrentMode();
        switch (action) {
        case ShufflingService.ACTION_GET_TAG:
        case TagService.ACTION_DY_LIST:
            getListView().setBackgroundResource(R.color.white);
            removeEmptyHeaderView();
            TagListBean bean = (TagListBean) objece;
            // The reply is cached before the emptiness check, so an empty reply also overwrites
            // the cache that offline mode 1 reads.
            getBaseActivity().putCacheData(TAG, bean);
            List<TagListBean.TagBean> newList = bean.getItems();

            if (newList != null && !newList.isEmpty()) {
                boolean isUp = false;
                isUpdate = true;
                // 如果返回的数据不少于pagesize,就可以加载更多了
                isUp = newList.size() >= pagesize ? true : false;
                if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    if (3 == iswho) {
                        moreAdapter.replaceList(newList);
                    } else {
                        adapter.replaceList(newList);
                    }

                } else if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    if (3 == iswho) {
                        moreAdapter.appendList(newList);
                    } else {
                        adapter.appendList(newList);
                    }
                }
                // The page advances only when items arrive, so an empty reply leaves the next
                // request on the same page.
                pageIndex++;
                if (isUp) {
                    getPullToRefreshListView().setPullUpToRefreshEnable(true);
                } else {
                    getPullToRefreshListView().setPullUpToRefreshEnable(false);
                }
            }

            break;

        default:
            break;
        }
    }

    @Override
    public void fault(int action, Exception exception, Object... params) {

        getPullToRefreshListView().onRefreshComplete();

        // The message is null-checked before matching, so an exception without text sends nothing.
        if (exception.getMessage() != null && exception.getMessage().contains("300:")) {
            handler.sendEmptyMessage(what_300);
        } else if (exception.getMessage() != null && exception.getMessage().contains("500:")) {
            handler.sendEmptyMessage(what_500);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        PullToRefreshBase.Mode mode = getPullToRefreshListView().getCurrentMode();
        switch (msg.what) {
        case 300:
            // A pageIndex of 2 or more means a page was already loaded, so code 300 only shows a
            // no-more-data toast on pull-up. On the first page it shows the empty view and clears
            // the active adapter.
            if (pageIndex >= 2) {
                if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    ViewUtil.toast(getActivity(), R.string.postlist_nodata_tip);
                }
            } else {
                removeEmptyHeaderView();
                getListView().setBackgroundResource(R.color.huisedfdfdf);
                setEmptyHeaderViewForView(empty_view);
                if (3 == iswho) {
                    moreAdapter.replaceList(new ArrayList<TagListBean.TagBean>());
                } else {
                    adapter.replaceList(new ArrayList<TagListBean.TagBean>());
                }
            }

            break;
        // Code 500 keeps the current rows and only shows the no-network toast.
        case 500:
            getListView().setBackgroundResource(R.color.white);
            ViewUtil.toast(getActivity(), R.string.empty_network);
            break;

        default:
            break;
        }
        // Returning false reports the message as not fully handled by this callback.
        return false;
    }

}

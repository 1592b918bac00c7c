/*
 * Lists posts fetched with the "act" argument, which newInstance sets to 9, and, when given a
 * newly published post, shows a banner above the list for sharing that post or opening its detail.
 * onActivityCreated builds the adapter and the banner and starts the first load. loadData, onBegin
 * and onEnd send list requests through postApi, and the ResultCallback methods apply the answers.
 * A 1020 success advances page and lastId and caches the list. It then filters the items against
 * seenTids in removeDuplicates and either replaces or appends them, depending on loadMode.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.activity.loader.PostTask;
import com.zalviro.sns.adapter2.PostAdapter;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.o.extra.WeiXin;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ToastUtil;

import java.util.ArrayList;

public final class ReleasePostFragment extends PostListBaseFragment implements ResultCallback {

    /**
     * Created in the constructor so that onCreate can hand it to the WeiXin helper, which lets
     * ReleaseHandler receive share results.
     */
    public Handler shareHandler;

    /**
     * The "act" argument, sent as the first value of every sendPost; it is 9 through newInstance
     * and defaults to 1 otherwise.
     */
    private int actType;

    /**
     * The just-published post from the "release_bitmap" argument; null means no banner. onBegin
     * and onEnd set it to null, which also stops removeDuplicates from filtering its tid.
     */
    private PostBean post;

    private RelativeLayout headerContentLayout;

    WeiXin weiXinShare;

    private RelativeLayout headerActionLayout;

    private ImageView closeButton;

    private TextView shareFriendView;

    private TextView shareCircleView;

    private TextView detailView;

    private ImageView headerImage;

    /**
     * Cursor taken from the last list response's getLastid and sent with the next request; refresh
     * paths reset it to 0.
     */
    private int lastId = 0;

    /**
     * Tids already placed in the list, used by removeDuplicates; it is cleared before every fresh
     * first-page load.
     */
    private ArrayList<Integer> seenTids;

    /**
     * Page number for the next append request. It starts at 1 and each 1020 success adds one, so
     * once the first page arrives, loadData(2) asks for page 2.
     */
    private int page = 1;

    private int pageSize = 50;

    private static int screenWidth = 0;

    public static int itemWidth = 0;

    private SharedPreferences prefs = null;

    private UMSocialService socialService;

    /**
     * Package-private so HeaderCloseListener can remove it; it stays null unless the arguments
     * hold a post.
     */
    View headerView;

    TextView statusText;

    /**
     * Assigned only while building the banner, so without a post onBegin and onEnd always pass
     * false to setHeaderVisible.
     */
    private RelativeLayout tipLayout;


    /**
     * Packs act 9, tag id 0 and the post (possibly null) into the arguments, which
     * onActivityCreated reads back.
     */
    public static ReleasePostFragment newInstance(PostBean post) {
        ReleasePostFragment f = new ReleasePostFragment();
        Bundle args = new Bundle();
        args.putInt("act", 9);
        args.putSerializable("release_bitmap", post);
        args.putInt("tagid",0);
        f.setArguments(args);
        return f;
    }

    private int tagId;

    public ReleasePostFragment() {
        shareHandler = new ReleaseHandler(this);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getActivity().getSharedPreferences("zalviro", Context.MODE_PRIVATE);
        socialService = Umeng.getUMSocialService();
        // The helper gets shareHandler, so share outcomes reach ReleaseHandler and are reported
        // for selectedTid.
        weiXinShare = new WeiXin(socialService, getActivity(), shareHandler);
        DisplayMetrics dm = UiUtils.getDisplayMetrics(getActivity());
        screenWidth = dm.widthPixels;
        // Integer division yields a count, not a width. For example, if dpToPx gives 60 and 111, a
        // 1080 px screen gives (1080 - 60) / 111 = 9.
        itemWidth = (screenWidth - UiUtils.dpToPx(getActivity(), paddingDp)) / UiUtils.dpToPx(getActivity(), itemDp);
        // The token stored under "toKen", or empty when absent; it is sent with every request as
        // is.
        accessToken = prefs.getString("toKen", "");
        userApi = new PostTask(this, getActivity());
        postApi = new ForumRequest(this, getActivity());
        seenTids = new ArrayList<Integer>();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImageLoaderHelper.attachScrollListener(listView);
        // Arguments are read before the first loadData below, so actType and tagId are already set
        // for that request.
        this.actType = getArguments().getInt("act", 1);
        this.tagId = getArguments().getInt("tagid", 0);
        this.post = (PostBean) getArguments().getSerializable("release_bitmap");

        // Only a missing adapter triggers a first load; an adapter kept from an earlier view is
        // reattached without reloading.
        if(adapter == null){
            setLoaded(false);
            this.adapter = new PostAdapter(getActivity());
            this.adapter.setFragment(this);
            this.adapter.setViewMode(2);
            loadData(1);
        }
        this.listView.setAdapter(this.adapter);

        if (this.post != null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.release_result_banner, null);
            this.listView.addHeaderView(headerView);
            headerContentLayout = (RelativeLayout) headerView.findViewById(R.id.header_content_layout);
            headerActionLayout = (RelativeLayout) headerView.findViewById(R.id.header_action_layout);
            closeButton = (ImageView) headerView.findViewById(R.id.header_close_button);
            closeButton.setOnClickListener(new HeaderCloseListener(this));
            headerImage = (ImageView) headerView.findViewById(R.id.header_image);
            tipLayout = (RelativeLayout) this.headerView.findViewById(R.id.header_tip_layout);
            this.headerView.findViewById(R.id.share).setVisibility(View.VISIBLE);

            shareFriendView = (TextView) headerView.findViewById(R.id.share_to_friends);
            shareCircleView = (TextView) headerView.findViewById(R.id.share_to_circles);
            detailView = (TextView) this.headerView.findViewById(R.id.look_detail);
            statusText = (TextView) this.headerView.findViewById(R.id.status_str);
            // Only the first image is shown; an empty URL hides the image view instead.
            if (post != null && !TextUtils.isEmpty(this.post.getImg().get(0).getUrl())) {
                ImageLoaderHelper.displayImage(this.post.getImg().get(0).getUrl(), headerImage);
            } else if (post != null) {
                headerImage.setVisibility(View.GONE);
            }

            if (this.post != null) {
                // Each share listener stores the post's tid in selectedTid, so ReleaseHandler
                // reports the right post.
                shareFriendView.setOnClickListener(new WeiXinFriendShareListener(this, post));
                shareCircleView.setOnClickListener(new WeiXinCircleShareListener(this, post));
                detailView.setOnClickListener(new DetailClickListener(this, this.post.getTid()));
            }

            headerActionLayout.setVisibility(View.VISIBLE);
            headerContentLayout.setVisibility(View.VISIBLE);
            // Tells the adapter that a header row sits above the items; the close button reverses
            // this.
            this.adapter.setHeaderVisible(true);
        } else {
            // headerView is never built when the arguments hold no post, so this path only hides
            // the tip and clears the adapter's header flag.
            this.listView.removeHeaderView(headerView);
            this.adapter.setHeaderVisible(false);
            if (tipLayout != null) {
                tipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Action 1 is the first load (cached items, then page 1), 2 fetches the next page and 3
     * refreshes with page, lastId and loadMode reset to 1. Any other value sends nothing. Answers
     * arrive in onSuccess or onError.
     */
    public final void loadData(final int action) {
        // Once post has been cleared, any banner still attached is taken off before loading.
        if (post == null && headerView != null) {
            this.listView.removeHeaderView(headerView);
        }
        if (action == 1) {
            if (this.seenTids != null) {
                this.seenTids.clear();
            }
            // This reads the same key that onSuccess writes, so the last list shows before the
            // network answers. Cached items skip removeDuplicates, so their tids are not in
            // seenTids.
            PostListBean cached = (PostListBean) getBaseActivity().getCache("PostListFragment");
            if (this.adapter == null) {
                this.adapter = new PostAdapter(getActivity());
            }
            if(cached!=null&&cached.getItems()!=null &&cached.getItems().size() != 0){
                this.adapter.addAll2(cached.getItems());
            }
            // Asks for page 1 but sends the current lastId and leaves page unchanged, unlike
            // action 3.
            this.postApi.sendPost(this.actType, lastId, this.tagId, 0, 1, pageSize, "0", accessToken);
        } else if (action == 2) {
            this.postApi.sendPost(this.actType, lastId, this.tagId, 0, page, pageSize, "0", accessToken);
        } else if (action == 3) {
            if (this.seenTids != null) {
                this.seenTids.clear();
            }
            page = 1;
            lastId = 0;
            // loadMode 1 makes the next 1020 success replace the list instead of appending to it.
            loadMode = 1;
            this.postApi.sendPost(this.actType, lastId, this.tagId, 0, page, pageSize, "0", accessToken);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (socialService != null) {
            socialService.dismissShareBoard();
        }
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public final void onCancelled(int responseStateCode) {
        setLoaded(true);
        listView.onRefreshComplete();
    }

    @Override
    public final void onSuccess(int responseStateCode, Object resultObject) {
        // Every success, whatever its code, ends the refresh and hides the loading area first; the
        // host activity must be a HomeActivity for the cast below.
        setLoaded(true);
        listView.onRefreshComplete();
        getActivity().findViewById(R.id.loading_area).setVisibility(View.GONE);
        ((HomeActivity) getActivity()).hideLoadingView();
        dismissProgress();
        switch (responseStateCode) {
            case 100:
                // Code 100 carries a single post, whose like state updateLikeState applies to the
                // list.
                PostBean pb = (PostBean) resultObject;
                updateLikeState(pb);
                break;
            case 1020:// 获取帖子处理
                // page advances before the items are checked, so an empty page still moves the
                // cursor forward.
                page++;
                PostListBean pl = (PostListBean) resultObject;
                this.lastId = pl.getLastid();
                // Stored under the key that loadData(1) reads for its cached first view.
                getBaseActivity().putCache("PostListFragment", pl);
                this.listView.setPullLoadEnable(true);

                if (pl.getItems().size() > 0) {
                    if (loadMode == 1) {
                        // A fresh load replaces the whole list, and the scroll back to row 0 is
                        // posted with a 200 ms delay.
                        this.adapter.setItems(removeDuplicates(pl).getItems());
                        new Handler().postDelayed(new ReleaseScrollToTopTask(this), 200);
                    } else {
                        // Appended pages drop tids that are already shown.
                        PostListBean pb1 = removeDuplicates(pl);
                        this.adapter.addAll2(pb1.getItems());
                    }
                }
                // Lets onEnd request one further page. onEnd clears the flag, so repeated end
                // events send no extra requests until this success or a list error runs again.
                dataLoaded = true;
                break;
            default:
                break;
        }
    }

    private final int paddingDp = 20;
    private final int itemDp = 37;

    /**
     * Starts false, so onEnd does nothing before the first list result arrives.
     */
    private boolean dataLoaded = false;

    // Drops posts already shown and the freshly released post from a loaded page
    private PostListBean removeDuplicates(PostListBean pl) {
        // Works on pl in place; after a removal, i steps back so that the item shifted into slot i
        // is checked. Tid 0 items are always kept and never recorded. For example, tids [5, 7, 5,
        // 0] with released post 7 and nothing seen give [5, 0], and seenTids becomes {5, 7}.
        for (int i = 0; i < pl.getItems().size(); i++) {
            int tid = pl.getItems().get(i).getTid();
            if (tid != 0) {
                if (!this.seenTids.contains(tid)) {
                    this.seenTids.add(tid);
                    // The released tid is still recorded as seen, so appended pages keep dropping
                    // it after onEnd clears post, until seenTids is cleared.
                    if (this.post != null && this.post.getTid() == tid) {
                        pl.getItems().remove(i);
                        i--;
                    }
                } else {
                    pl.getItems().remove(i);
                    i--;
                }
            }
        }
        return pl;
    }

    @Override
    public final void onError(int responseStateCode, Exception e) {
        setLoaded(true);
        listView.onRefreshComplete();
        // Only a failed list request (1020) re-enables onEnd; other codes leave the flag as it is.
        if (responseStateCode == 1020) {
            dataLoaded = true;
        }
        getActivity().findViewById(R.id.loading_area).setVisibility(View.GONE);
        ((HomeActivity) getActivity()).hideLoadingView();
        // Errors are told apart by a status prefix in the message: 401 opens login, 500 shows a
        // load-failure toast, 300 turns off loading at the list end and 400 shows the message. Any
        // other error only ends loading.
        if (e.getMessage().contains("401:")) {
            startActivity(LoginRegisterActivity.createIntent(getActivity()));
        } else if (e.getMessage().contains("500:")) {
            ToastUtil.showToastResource(getActivity(), R.string.load_failed);
        } else if (e.getMessage().contains("300:")) {
            this.listView.setPullLoadEnable(false);
        } else if (e.getMessage().contains("400:")) {
            UiUtils.showToast(getActivity(), e.getMessage());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onBegin() {
        // Drops the banner post for good and resets seenTids and paging. It then asks for page 1
        // with lastId 0 in loadMode 1, so the answer replaces the list.
        if (this.seenTids != null) {
            this.seenTids.clear();
        }
        if (this.post != null) {
            post = null;
            if (headerView != null) {
                listView.removeHeaderView(headerView);
            }
        }
        page = 1;
        lastId = 0;
        loadMode = 1;
        this.postApi.sendPost(this.actType, 0, this.tagId, 0, 1, pageSize, "0", accessToken);
        // The header flag follows tipLayout's visibility; without a banner tipLayout is null and
        // the flag is false.
        if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
            this.adapter.setHeaderVisible(true);
        } else {
            this.adapter.setHeaderVisible(false);
        }
    }

    @Override
    public final void onEnd() {
        if (dataLoaded) {
            if (this.post != null) {
                post = null;
                if (headerView != null) {
                    listView.removeHeaderView(headerView);
                }
            }
            // loadMode 2 makes the answer append through removeDuplicates, and page already holds
            // the next page number.
            loadMode = 2;
            loadData(2);
            if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
                this.adapter.setHeaderVisible(true);
            } else {
                this.adapter.setHeaderVisible(false);
            }
            dataLoaded = false;
        }
    }

}

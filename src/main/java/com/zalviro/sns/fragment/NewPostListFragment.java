/*
 * Shows the post feed for the activity type passed as "act", first from cached data and then from
 * the network. onActivityCreated builds the adapter and calls loadPosts(1), which lays out the
 * page cached under cacheKey and sends a request. A pull refresh runs onBegin, and reaching the
 * end runs onEnd with loadPosts(2). Replies land in onSuccess, which caches each page, moves
 * pageNumber and offset forward, and replaces or appends items while filtering repeats through
 * seenTids. hasMore lets only one load-more go out per reply, and both callbacks return early once
 * onDestroy clears listView.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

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
import com.zalviro.sns.view.ToastUtil;

import java.util.ArrayList;

public final class NewPostListFragment extends PostListBaseFragment
    implements ResultCallback
{

    /**
     * cacheKey gets the act suffix in onActivityCreated before any cache access. The Handler is
     * built here, so it exists from construction on.
     */
    public NewPostListFragment()
    {
        pageNumber = 1;
        pageSize = 50;
        prefs = null;
        uId = 0;
        cacheKey = "NewPostListFragment";
        hasMore = false;
        postListHandler = new NewPostListHandler(this);
    }

    public static NewPostListFragment newInstance(int i)
    {
        NewPostListFragment newpostlistfragment = new NewPostListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("act", i);
        newpostlistfragment.setArguments(bundle);
        return newpostlistfragment;
    }

    /**
     * Mode 1 shows cached items at once, or an empty view when nothing usable is cached, and then
     * still asks for fresh data. Mode 2 asks for the next page. Mode 3 scrolls up, resets paging
     * and reloads. Other values do nothing.
     */
    private void loadPosts(int i)
    {
    	PostListBean cBean = null;
        if(i == 1)
        {
            // On the first call from onActivityCreated, seenTids is still null, because it is
            // created only after loadPosts returns.
            if(seenTids != null)
                seenTids.clear();
            cBean = (PostListBean)getCache().get(cacheKey);
            if(adapter == null)
                adapter = new PostAdapter(getActivity());
            if(cBean == null || cBean.getItems() == null || cBean.getItems().size() == 0)
            {
            	showEmptyViewWithBackground(R.drawable.common_ico_pull_up, R.string.SocketTimeout, R.color.list_empty_text_color);
            } else
            {
            	adapter.addAll2(cBean.getItems());
            }
            feedRequest.sendPost(actType, offset, 0, 0, pageNumber, pageSize, "0", userToken);
        } else
        if(i == 2)
            feedRequest.sendPost(actType, offset, 0, 0, pageNumber, pageSize, "0", userToken);
        else
        if(i == 3)
        {
            if(seenTids != null)
                seenTids.clear();
            listView.setSelectionFromTop(0, 0);
            pageNumber = 1;
            page = 1;
            offset = 0;
            feedRequest.sendPost(actType, offset, 0, 0, pageNumber, pageSize, "0", userToken);
        }
    }

    /** 去掉已经显示过的帖子 */
    private PostListBean filterDuplicates(PostListBean postlistbean)
    {
        // Removes repeats from the list getItems returns and hands back the same bean. Tid 0 items
        // are always kept and never recorded. Removing at i and stepping i back makes the loop
        // check the item that shifts into slot i, so with seen {5}, tids [5, 7, 5] become [7].
        for(int i = 0; i < postlistbean.getItems().size(); i++)
            if(postlistbean.getItems().get(i).getTid() != 0)
                if(!seenTids.contains(Integer.valueOf(postlistbean.getItems().get(i).getTid())))
                    seenTids.add(Integer.valueOf(postlistbean.getItems().get(i).getTid()));
                else
                {
                    postlistbean.getItems().remove(i);
                    i--;
                }

        return postlistbean;
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        slideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.like_anim);
        // A missing argument falls back to act type 1.
        actType = getArguments().getInt("act", 1);
        // Must be set before loadPosts(1) below, which reads the cache with this key.
        cacheKey = "NewPostListFragment" + actType;
        listView.setLoadMoreEnabled(true);
        if(adapter == null)
        {
            setLoadingVisible(false);
            adapter = new PostAdapter(getActivity());
            adapter.setListener(this);
            // Only a fragment without an adapter loads; a recreated view keeps its adapter and
            // items.
            loadPosts(1);
            adapter.setViewMode(1);
        }
        listView.setAdapter(adapter);
        // Created after loadPosts(1) and replaced on every call, so tids recorded earlier are
        // forgotten.
        seenTids = new ArrayList<Integer>();
    }

    @Override
    public final void onBegin()
    {
        pageNumber = 1;
        page = 1;
        offset = 0;
        // feedRequest is normally created in onCreate; this builds one if it is missing.
        if(feedRequest == null)
            feedRequest = new ForumRequest(this, getActivity());
        feedRequest.sendPost(actType, offset, 0, 0, pageNumber, pageSize, "0", userToken);
        if(seenTids != null)
            seenTids.clear();
    }

    @Override
    public final void onCancelled(int i)
    {
        setLoadingVisible(true);
        listView.stopRefresh();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        umengService = Umeng.getUMSocialService();
        // uId comes from the private "zalviro" preferences and is 0 when it was never saved.
        prefs = getActivity().getSharedPreferences("zalviro", Context.MODE_PRIVATE);
        uId = prefs.getInt("uId", 0);
        // Built in onCreate so that loadPosts(1) in onActivityCreated already has a request to
        // send.
        feedRequest = new ForumRequest(this, getActivity());
        listRequest = new PostTask(this, getActivity());
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if(umengService != null)
            umengService.dismissShareBoard();
        // Clearing listView makes later onSuccess and onError calls return at their first check.
        if(listView != null)
            listView = null;
    }

    @Override
    public final void onEnd()
    {
        if(hasMore)
        {
            page = 2;
            loadPosts(2);
            hasMore = false;
        }
    }

    @Override
    public final void onError(int i, Exception exception)
    {
        // Stops here when the view or the host is gone, so late replies change nothing.
        if(listView == null || getActivity() == null)
            return;
        setLoadingVisible(true);
        listView.stopRefresh();
        // Re-arms hasMore so that a failed load-more can be retried at the next onEnd.
        if(i == 1020)
            hasMore = true;
        ((HomeActivity)getActivity()).stopLoadingAnimation();
        getActivity().findViewById(R.id.title).setVisibility(View.GONE);
        // Checks run in order and the first match wins. Other messages only stop the loading UI.
        if(exception.getMessage().contains("401:"))
        {
        	startActivity(LoginRegisterActivity.createIntent(getActivity()));						
        } else
        if(exception.getMessage().contains("500:"))
        {
            ToastUtil.showToastResource(getActivity(), R.string.SocketTimeout);
        } else
        if(exception.getMessage().contains("300:"))
            listView.setLoadMoreEnabled(false);
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }

    @Override
    public final void onSuccess(int i, Object obj)
    {
        if(listView == null || getActivity() == null)
            return;
        setLoadingVisible(true);
        listView.stopRefresh();
        ((HomeActivity)getActivity()).stopLoadingAnimation();
        getActivity().findViewById(R.id.title).setVisibility(View.GONE);
        removeHeaderView();
        switch(i)
        {
        case 100:
            updateLikeState((PostBean)obj);
            return;

        case 1020:
            // pageNumber advances and offset takes lastid, so the next request continues after this
            // page.
            pageNumber++;
            PostListBean postlistbean = (PostListBean)obj;
            // The latest page is cached under the act-specific key, so the next loadPosts(1) for
            // the same act shows it first.
            getCache().put(cacheKey, postlistbean);
            offset = postlistbean.getLastid();
            // Always re-enabled here; in this class, only a 300 error turns it off.
            listView.setLoadMoreEnabled(true);
            if(postlistbean.getItems().size() > 0)
            {
                // page is set to 1 by onBegin and by mode 3, and to 2 by onEnd.
                if(page == 1)
                {
                    adapter.setItems(filterDuplicates(postlistbean).getItems());
                    Handler handler = new Handler();
                    // ScrollToTopTask selects position 0 after a 200 ms delay.
                    handler.postDelayed(new ScrollToTopTask(this), 200L);
                } else
                {
                    PostListBean postlistbean1 = filterDuplicates(postlistbean);
                    adapter.addAll2(postlistbean1.getItems());
                }
            }
            // Allows one onEnd load until the next success or error arrives.
            hasMore = true;
            return;
        }
    }

    private ForumRequest feedRequest;
    private String cacheKey;
    private int pageNumber;
    private int uId;
    private int offset;
    private boolean hasMore;
    private ArrayList<Integer> seenTids;
    private UMSocialService umengService;
    public Handler postListHandler;
    private int pageSize;
    private SharedPreferences prefs;
    private int actType;
    PostTask listRequest;
    private Animation slideAnimation;
}

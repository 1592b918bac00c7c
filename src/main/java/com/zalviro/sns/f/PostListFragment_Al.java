/*
 * Holds two child pages in a ViewPager with swiping turned off, so the page changes only through
 * two radio buttons. getInstance stores a PostBean in the arguments. onCreate builds the
 * recommended page at index 0, the post list page at index 1 (given that PostBean), and an adapter
 * over both. onActivityCreated attaches the adapter and opens page 1 when a PostBean was passed,
 * else page 0. currentPage tracks the shown page and sends refresh and refreshUI to that page
 * only, and HomeActivity is given page name "P2" or "P3" to match.
 */
package com.zalviro.sns.f;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.a.presenter.PostListInteractor;
import com.zalviro.sns.adapter2.FragmentListAdapter;
import com.zalviro.sns.view.DisableSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class PostListFragment_Al extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, PostListInteractor {
    public DisableSlideViewPager tViewPager;
    private List<Fragment> fragments;
    private FragmentListAdapter space_ViewPager_Adapter;
    private int currentPage = 0;
    @ViewInject(R.id.rbButtonRecommend)
    private RadioButton rbButtonRecommend;
    @ViewInject(R.id.rbButtonFriend)
    private RadioButton rbButtonFriend;
    private PostListFragment postListFragment;
    private PostBean strPicUrl;
    private RecomendedFragment recomendedFragment;
    /**
     * Holds the latest instance made by getInstance; each call replaces it.
     */
    private static PostListFragment_Al postListFragment_Al;
    private final int essencePostAct = 9; //精华帖子

    public static PostListFragment_Al getInstance(PostBean strPicUrl){
        postListFragment_Al = new PostListFragment_Al();
        Bundle  b = new Bundle();
        b.putSerializable("release_bitmap", strPicUrl);
        postListFragment_Al.setArguments(b);
        return postListFragment_Al;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HomeActivity)getActivity()).switchPageName("P2");
        strPicUrl=(PostBean) getArguments().get("release_bitmap");
        // The post list page is built with essencePostAct and the PostBean from the arguments, and
        // the recommended page with arguments 7 and 0.
        postListFragment = PostListFragment.newInstance(essencePostAct,0, strPicUrl);
        recomendedFragment = RecomendedFragment.getFragment(7, 0);
        // The list order is the pager position, and currentPage 0 and 1 in refresh, refreshUI and
        // onPageSelected rely on it.
        fragments = new ArrayList<Fragment>();
        fragments.add(recomendedFragment);
        fragments.add(postListFragment);

        space_ViewPager_Adapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
    }

    @Override
    public void refresh(){
        //刷新当前fragment
        if(currentPage == 0 && recomendedFragment != null && recomendedFragment.isAdded()){
            recomendedFragment.initData(3);
        }else if(currentPage == 1 && postListFragment != null && postListFragment.isAdded()){
            postListFragment.initData(3);
        }
    }

    /**
     * Forwards the change only to the page now shown; the other page does not receive it.
     */
    public void refreshUI(PostBean postBean, boolean isUpdateGuanZhu, boolean isReply, boolean isDelReply, boolean isDelPost){
        if(currentPage == 0){
            if(recomendedFragment != null){
                recomendedFragment.refreshUI(postBean, isUpdateGuanZhu, isReply, isDelReply, isDelPost);
            }
        }else if(currentPage == 1){
            if(postListFragment != null){
                postListFragment.refreshUI(postBean, isUpdateGuanZhu, isReply, isDelReply, isDelPost);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.space_trends, null);
        // Binds the @ViewInject radio buttons and the @OnClick handler to this view. It must run
        // before those fields are used.
        ViewUtils.inject(this,view);
        tViewPager = (DisableSlideViewPager) view.findViewById(R.id.space_ViewPager);
        tViewPager.setOnPageChangeListener(this);
        // With swiping off, pages change only through setCurrentItem.
        tViewPager.setSwipeEnabled(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both branches attach the same adapter; only the starting page differs.
        if(strPicUrl==null){
            tViewPager.setAdapter(space_ViewPager_Adapter);
            tViewPager.setCurrentItem(0);
        }else{
            tViewPager.setAdapter(space_ViewPager_Adapter);
            tViewPager.setCurrentItem(1);
        }
        // With two pages and a limit of 1, the page next to the shown one is kept alive as well.
        tViewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPage, the checked radio button and the HomeActivity page name in step with
        // the pager.
        currentPage = position;
        if(currentPage == 0){
            rbButtonRecommend.setChecked(true);
            ((HomeActivity)getActivity()).switchPageName("P2");
        }else{
            ((HomeActivity)getActivity()).switchPageName("P3");
            rbButtonFriend.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 8002:
                // Moves the pager to the page set by onClick. If the page changes, onPageSelected
                // then updates the buttons.
                tViewPager.setCurrentItem(currentPage);
                break;
        }
        // Every message, 8002 included, is still passed to the base class.
        return super.handleMessage(msg);
    }

    @Override
    @OnClick({R.id.rbButtonRecommend, R.id.rbButtonFriend})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.rbButtonRecommend:
                currentPage = 0;
                break;
            case R.id.rbButtonFriend:
                currentPage = 1;
                break;
        }
        // The page switch goes through the handler as message 8002 and is done in handleMessage.
        handler.sendEmptyMessage(8002);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

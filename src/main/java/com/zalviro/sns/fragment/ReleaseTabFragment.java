/*
 * Hosts two child fragments in one frame, a HomeFragment and a ReleasePostFragment, switched by
 * two radio tabs, and runs a sliding channel panel. onCreate builds both children with the post
 * from its arguments. onActivityCreated opens the post tab when a post was passed, otherwise the
 * form tab. switchTab hides the current child and adds or shows the chosen one, found by class
 * name. onItemSwap commands open the panel, save pinned channels through listApi or have the form
 * fragment reload, and a 4250 success collapses the panel.
 */
package com.zalviro.sns.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.bean.ChannelBean;
import com.zalviro.sns.activity.bean.PinBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.login.ChannelController;
import com.zalviro.sns.login.OnItemSwapListener;

import java.util.ArrayList;
import java.util.List;

public final class ReleaseTabFragment extends BaseFragment implements OnItemSwapListener, ResultCallback, View.OnClickListener {

    @ViewInject(R.id.form_btn)
    private RadioButton formTab;

    @ViewInject(R.id.post_btn)
    private RadioButton postTab;

    /**
     * Both children, searched by class name in switchTab when the fragment manager holds no
     * fragment with that tag.
     */
    private List<Fragment> fragments;

    /**
     * Created each time the panel opens (command 1). While it is null, submitChannelIds sends
     * nothing and collapseChannelPanel skips caching.
     */
    private ChannelController channelPicker;

    /**
     * Package-private so ShowFormTask can reload its channels.
     */
    HomeFragment formFragment;

    /**
     * slide_up, played when the panel opens.
     */
    private Animation slideInAnimation;

    /**
     * slide_down, played when the panel closes.
     */
    private Animation slideOutAnimation;

    private LinearLayout channelPanel;

    private LinearLayout mainBar;

    /**
     * Activity frame whose bottom margin the two slide listeners change.
     */
    FrameLayout contentFrame;

    /**
     * The child shown last; the next switch hides it.
     */
    private Fragment currentFragment;

    private ReleasePostFragment postFragment;

    private PostBean post;

    private final int postTabId = 9;
    private final int formTabId = 1;

    /**
     * Static and overwritten by every newInstance call. It is cleared when that instance is
     * destroyed.
     */
    private static ReleaseTabFragment instance;

    /**
     * Each call replaces instance. The post goes under "release_bitmap", where onCreate reads it
     * and passes it to both children.
     */
    public static ReleaseTabFragment newInstance(PostBean post) {
        instance = new ReleaseTabFragment();
        Bundle args = new Bundle();
        args.putSerializable("release_bitmap", post);
        instance.setArguments(args);
        return instance;
    }

    private ForumRequest listApi;
    /**
     * 0 for the form tab and 1 for the post tab; onRefresh uses it to choose which child reloads.
     */
    private int currentTab = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HomeActivity) getActivity()).switchPageName("P2");
        this.post = (PostBean) getArguments().get("release_bitmap");
        postFragment = ReleasePostFragment.newInstance(post);
        formFragment = HomeFragment.newInstance(post);
        fragments = new ArrayList<Fragment>();
        fragments.add(formFragment);
        fragments.add(postFragment);
        formFragment.setHost(this);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.release_fragment_layout, null);
        // Fills the @ViewInject tabs and binds the @OnClick handler before any code below uses
        // them.
        ViewUtils.inject(this, view);
        channelPanel = (LinearLayout) view.findViewById(R.id.channel_grid_area);
        // mainBar and contentFrame come from the activity's layout, not this fragment's; the panel
        // hides and shows the first and shifts the second.
        mainBar = (LinearLayout) getActivity().findViewById(R.id.topbar1);
        contentFrame = (FrameLayout) getActivity().findViewById(R.id.fragment_area);
        slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        listApi = new ForumRequest(this, getActivity());
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (post != null) {
            // setChecked does not fire click listeners, so onClick is called directly. It switches
            // to the post list and collapses the panel if it is showing.
            postTab.setChecked(true);
            onClick(postTab);
        } else {
            formTab.setSelected(true);
            switchTab(formFragment.getClass());
        }
    }

    /**
     * Reloads the active child after showing its loading area and starting its frame animation.
     * The post list goes through loadData(3), which resets paging, and the form fragment goes
     * through reload.
     */
    public final void onRefresh() {
        if (currentTab == 1 && postFragment != null && postFragment.isAdded()) {
            View loadingLayout = getActivity().findViewById(R.id.loading_area);
            loadingLayout.setVisibility(View.VISIBLE);
            ((AnimationDrawable) ((ImageView) loadingLayout.findViewById(R.id.loading_progressbar)).getDrawable()).start();
            postFragment.loadData(3);
        } else if (formFragment != null) {
            View loadingLayout = formFragment.getActivity().findViewById(R.id.form_loading_area);
            loadingLayout.setVisibility(View.VISIBLE);
            ((AnimationDrawable) ((ImageView) loadingLayout.findViewById(R.id.loading_progressbar)).getDrawable()).start();
            formFragment.reload();
        }

    }

    /**
     * Passes a post change to each child that is currently added; a child not yet added does not
     * receive it.
     */
    public final void updateFragments(PostBean postBean, boolean b, boolean b1, boolean b2) {
        if (postFragment != null && postFragment.isAdded()) {
            postFragment.updatePost(postBean, b, b1, b2);
        }
        if (formFragment != null && formFragment.isAdded()) {
            formFragment.refreshTabs(postBean, b, b1, b2);
        }
    }

    @Override
    @OnClick({R.id.post_btn, R.id.form_btn})
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.form_btn:
                currentTab = 0;
                formTab.setSelected(true);
                postTab.setSelected(false);
                switchTab(formFragment.getClass());
                break;
            case R.id.post_btn:
                currentTab = 1;
                formTab.setSelected(false);
                postTab.setSelected(true);
                // Opening the post tab also closes the channel panel if it is showing.
                switchTab(postFragment.getClass());
                collapseChannelPanel();
                break;
        }
    }

    /**
     * Does nothing unless the panel is on screen.
     */
    private void collapseChannelPanel() {
        if (channelPanel.isShown()) {
            // 400 ms matches the delay before ShowFormTask runs below.
            slideOutAnimation.setDuration(400L);
            slideOutAnimation.setFillAfter(true);
            slideOutAnimation.setAnimationListener(new SlideInListener(this));
            channelPanel.clearAnimation();
            channelPanel.setVisibility(View.GONE);
            channelPanel.startAnimation(slideOutAnimation);
            mainBar.setVisibility(View.VISIBLE);
            // Channels are reloaded only when a token is present, 400 ms later, once the slide-out
            // has run.
            if (!TextUtils.isEmpty(token)) {
                handler.postDelayed(new ShowFormTask(this), 400);
            }
            // Caches the grid's channels and the pinned list in the base activity under
            // "morequanzhi".
            if (channelPicker != null && channelPicker.getMultiGridView() != null) {
                List<ChannelBean.Whole> whole = channelPicker.getMultiGridView().getChannels();
                ArrayList<PinBean> pin = channelPicker.getPinnedList();
                ChannelBean.Result r = new ChannelBean.Result();
                r.setPin(pin);
                r.setWhole(whole);
                getBaseActivity().putCache("morequanzhi", r);
            }
        }
    }

    /**
     * Uses the class name as the tag: it looks first among the fragments the manager holds, then
     * in the fragments list. It adds the child to form_list_frame the first time and shows it
     * afterwards. Committing with state loss allowed means a switch after state saving is not
     * rejected.
     */
    private void switchTab(Class<?> cls) {
        String tag = cls.getName();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding rather than removing keeps the previous child added, so its state survives the
        // switch.
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            int i = fragments.size();
            for (int index = 0; index < i; index++) {
                if (tag.equals(fragments.get(index).getClass().getName())) {
                    fragment = fragments.get(index);
                }
            }
        }
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.form_list_frame, fragment, tag);
        } else {
            fragmentTransaction.show(fragment);
        }
        currentFragment = (fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Joins the pinned cids with commas and cuts the trailing one, so 3, 8 and 12 become "3,8,12",
     * then sends them with code 4.
     */
    private void submitChannelIds() {
        StringBuilder cids = new StringBuilder();
        // Without a picker or without pinned channels nothing is sent, so no comma is cut from an
        // empty string.
        if (channelPicker == null || channelPicker.getPinnedList() == null || channelPicker.getPinnedList().size() == 0) {
            return;
        }
        for (PinBean pinBean : channelPicker.getPinnedList()) {
            cids.append(pinBean.getCid() + ",");
        }
        String cid = cids.toString();
        if (!TextUtils.isEmpty(cid)) {
            listApi.saveChannels(4, token, cid.substring(0, cid.length() - 1));
        }
    }

    @Override
    public final void onItemSwap(int cmd, int cid) {
        switch (cmd) {
            case 1:
                slideInAnimation.setDuration(400L);
                slideInAnimation.setFillAfter(true);
                // The opening slide uses SlideOutListener, which clears the content frame's bottom
                // margin.
                slideInAnimation.setAnimationListener(new SlideOutListener(this));
                channelPanel.clearAnimation();
                channelPanel.startAnimation(slideInAnimation);
                channelPanel.setVisibility(View.VISIBLE);
                // The main bar stays hidden while the panel is open; collapseChannelPanel shows it
                // again.
                mainBar.setVisibility(View.GONE);
                channelPicker = new ChannelController(getActivity());
                channelPicker.setOnSwapListener(this);
                break;
            case 2:
                if (formFragment == null || TextUtils.isEmpty(token)) {
                    collapseChannelPanel();
                    formFragment.loadChannels();
                    formFragment.selectChannel();
                } else {
                    // With a token the panel stays open here; onSuccess closes it on code 4250.
                    submitChannelIds();
                }
                break;
            case 3:
                if (formFragment != null) {
                    formFragment.refreshCurrent();
                }
                break;
            case 4:
                if (formFragment != null) {
                    formFragment.setSelectedCid(cid);
                }
                if (TextUtils.isEmpty(token)) {
                    collapseChannelPanel();
                    formFragment.loadChannels();
                    formFragment.selectChannel();
                } else {
                    submitChannelIds();
                }
                break;
        }
    }

    @Override
    public final void onCancelled(int responseStateCode) {

    }

    @Override
    public final void onSuccess(int responseStateCode, Object resultObject) {
        switch (responseStateCode) {
            case 4250:
                if (formFragment != null) {
                    collapseChannelPanel();
                }
                break;
        }
    }

    @Override
    public final void onError(int responseStateCode, Exception e) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static only if no later newInstance has replaced it.
        if (instance == this) {
            instance = null;
        }
    }

}

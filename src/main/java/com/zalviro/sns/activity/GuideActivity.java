/*
 * Shows a five-page onboarding pager with a row of indicator dots, one per page, kept in step
 * through onIndexChanged. The only click listener is on the fifth page's enter button. It marks
 * first use as done, removes the stored "uId" and "toKen", opens the login/register screen and
 * finishes. Each onStart sets up Umeng, saves the returned channel id under "channelid", and
 * creates and initialises a new Push. Swipe-back is turned off on every resume.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.adapter2.BannerPagerAdapter;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.o.extra.Push;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.util.DeviceInfo;
import com.zalviro.sns.view.GuiderViewPager;
import com.zalviro.sns.view.OnIndexChangedListener;
import com.zalviro.sns.view.swipeback.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener, OnIndexChangedListener {

    private GuiderViewPager guiderPager;
    private LinearLayout indicatorLayout;
    private SwipeBackLayout swipeBackLayout;
    private List<View> pageViews = new ArrayList<View>();
    private BannerPagerAdapter pagerAdapter;
    /**
     * Read from the "newverion" key, -1 when absent, and logged alongside versionCode.
     */
    private int newVersion; //最新的版本号
    private int versionCode;
    private Push push;

    private static final String PREFS_NAME = "zalviro";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        DeviceInfo dInfo = new DeviceInfo(this);
        versionCode = dInfo.getVersionCode();
        newVersion = YnApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt("newverion", -1);
        getTitleBar().setVisible(false);
        swipeBackLayout = getSwipeBackLayout();
        guiderPager = (GuiderViewPager) findViewById(R.id.guider_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);

        View view1 = LayoutInflater.from(this).inflate(R.layout.viewpager_guide1, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.viewpager_guide2, null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.viewpager_guide3, null);
        View view4 = LayoutInflater.from(this).inflate(R.layout.viewpager_guide4, null);
        View view5 = LayoutInflater.from(this).inflate(R.layout.viewpager_guide5, null);
        // Only this button gets the click listener; the other four pages have no action.
        view5.findViewById(R.id.guide_enter_btn).setOnClickListener(this);
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        pageViews.add(view4);
        pageViews.add(view5);
        Log.i("info", newVersion + " " + versionCode);

        pagerAdapter = new BannerPagerAdapter(pageViews);
        guiderPager.setPagerAdapter(pagerAdapter);
        guiderPager.setOnIndexChangedListener(this);
        // Dots are created before the first selection because selectIndicator only walks the
        // children that already exist.
        addIndicators(pageViews.size());
        selectIndicator(0);
    }

    @Override
    public void onClick(View v) {
        // isFirstUse is cleared before the switch, so it is written for any click routed here.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirstUse", false);
        editor.commit();

        switch (v.getId()) {
            default:
                break;
            case R.id.guide_enter_btn:
                SharedPreferences.Editor editors = prefs.edit();
                // Removes uId and toKen from the "zalviro"-backed prefs so no earlier session
                // values remain when the login screen opens.
                editors.remove("uId");
                editors.remove("toKen");
                editors.commit();
                startActivity(LoginRegisterActivity.createIntent(GuideActivity.this));
                // Finishing removes the guide from the back stack, so going back from the login
                // screen does not return here.
                finish();
                break;
        }
    }

    @Override
    public final void onIndexChanged(int index) {
        selectIndicator(index);
    }

    private void addIndicators(int count) {
        indicatorLayout.removeAllViews();
        ImageView view;
        // Each dot gets 5 px of horizontal padding, since setPadding takes pixel values.
        for (int i = 0; i < count; i++) {
            view = new ImageView(this);
            view.setImageResource(R.drawable.indicator_viewpager);
            view.setPadding(5, 0, 5, 0);
            indicatorLayout.addView(view);
        }
    }

    private void selectIndicator(int index) {
        ImageView view;
        int count = indicatorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            view = (ImageView) indicatorLayout.getChildAt(i);
            // The current dot is the disabled one and all others are enabled. With index 2 of 5
            // the states run enabled, enabled, disabled, enabled, enabled; an index outside
            // 0..count-1 leaves every dot enabled.
            view.setEnabled(i != index);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the guide re-initialises Umeng, rewrites channelid
        // and replaces the Push instance.
        final String channelid = Umeng.initUmeng(this);
        app.getPrefsEditor().putString("channelid", channelid).commit();
        push = new Push(this, app);
        push.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Swipe-back is disabled again on each resume.
        swipeBackLayout.setSwipeEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Clears every pending callback and message on the inherited handler; any exception
            // thrown here is ignored.
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
    }
}

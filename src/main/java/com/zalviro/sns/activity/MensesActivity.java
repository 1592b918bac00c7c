/*
 * Shows today's menstrual cycle phase and sends taps on to further pages. refreshView checks the
 * network, requests the period analysis and prints today's date. The answer reaches onSuccess,
 * which draws it through showAnalysis and keeps it in YnApplication. showAnalysis also sets the
 * application's logged-in flag, which onClick reads to pick the MensesNavigator target. A receiver
 * for "com.zalviro.sns.refesh" is registered in onCreate and unregistered in onDestroy.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.AnalysisBean;
import com.zalviro.sns.activity.bean.AnalysisBean.Menstruation;
import com.zalviro.sns.activity.callback.NetworkUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.menses.nav.MensesNavigator;
import com.zalviro.sns.activity.loader.PeriodRequest;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 经期分析页面
 * 
 * @ClassName: MensesActivity
 */
public class MensesActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    private ActionBar actionBar;

    private MensesNavigator menusPresenter;
    private RelativeLayout resultContainer;// 某日分析内容布局

    private TextView dateView;// 日期
    private ImageView statusImage;// 状态图标
    private TextView emptyView;
    private LinearLayout cycleLayout;
    private TextView statusText;
    private TextView daysText;

    /**
     * Filled in by refreshView from the weekday and appended to the date line.
     */
    private String weekdayText;

    private PeriodRequest analysisPresenter;

    private TextView titleText;
    private LinearLayout contentLayout;
    private ImageView noNetworkImage;

    private RefreshReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.menus);

        actionBar = getCustomActionBar();

        titleText = (TextView) findViewById(R.id.title_text);
        actionBar.setTitleStyle(this.getResources().getString(R.string.title_home), this.getResources().getColor(
                R.color.white_color), -10);
        actionBar.showDrawable(R.id.action_bar_right_first, this.getResources().getDrawable(R.drawable.actionbar_help_button));

        resultContainer = (RelativeLayout) findViewById(R.id.menses_result_lin);
        findViewById(R.id.about_request_without_analysis).setOnClickListener(this);
        resultContainer.setOnClickListener(this);
        dateView = (TextView) findViewById(R.id.dateTextView);
        statusImage = (ImageView) findViewById(R.id.statusImageView);
        emptyView = (TextView) findViewById(R.id.emptyTextView);
        cycleLayout = (LinearLayout) findViewById(R.id.cycleLayout);
        statusText = (TextView) findViewById(R.id.statusTextView);
        daysText = (TextView) findViewById(R.id.daysTextView);
        contentLayout = (LinearLayout) findViewById(R.id.content_lin);
        noNetworkImage = (ImageView) findViewById(R.id.none_network_content);
        noNetworkImage.setOnClickListener(this);

        menusPresenter = new MensesNavigator(this);
        analysisPresenter = new PeriodRequest(this, this);

        statusImage.setOnClickListener(this);

        // Runs once at creation; tapping the no-network image calls it again as a retry.
        refreshView();
        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter("com.zalviro.sns.refesh");
        refreshReceiver = new RefreshReceiver(this);
        this.registerReceiver(refreshReceiver, intentFilter);

    }

    private void refreshView() {
        // When offline, a toast is shown and the content is hidden behind the retry image; no
        // request is sent.
        if (!NetworkUtil.isNetworkConnected(this)) {// 没有网络
            ToastUtil.showToastResource(this, R.string.txt_network_error);
            noNetworkImage.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {// 有网络
            noNetworkImage.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // Requests the analysis with code 3 and the inherited token; the response arrives in
            // onSuccess or onError.
            analysisPresenter.queryPeriodTotal(3, token, null);
            // 获取日期及星期
            Calendar c = Calendar.getInstance();
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6,
            // which the cases below map to 日 through 六.
            int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;

            switch (weekday) {
            case 0:
                weekdayText = "日";
                break;
            case 1:
                weekdayText = "一";
                break;
            case 2:
                weekdayText = "二";
                break;
            case 3:
                weekdayText = "三";
                break;
            case 4:
                weekdayText = "四";
                break;
            case 5:
                weekdayText = "五";
                break;
            case 6:
                weekdayText = "六";
                break;
            default:
                break;
            }
            // Prints year, month and day from the pattern, then 星期 and the weekday character; the
            // pattern puts no 日 after the day number.
            dateView.setText(new SimpleDateFormat("yyyy年MM月dd").format(new Date()) + " 星期" + weekdayText);

        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without this call the receiver would stay
        // registered after the activity is destroyed.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.statusImageView:
            // The status image and the no-analysis link both go to target 1 when the application's
            // logged-in flag is set, and to target 3 otherwise; showAnalysis sets that flag.
            if (YnApplication.getInstance().isLoggedIn()) {
                menusPresenter.navigate(1);
            } else {
                menusPresenter.navigate(3);
            }
            break;
        case R.id.about_request_without_analysis:
            if (YnApplication.getInstance().isLoggedIn()) {
                menusPresenter.navigate(1);
            } else {
                menusPresenter.navigate(3);
            }
            break;
        case R.id.menses_result_lin:
            // A tap on the result panel goes to target 2 whatever the flag says.
            menusPresenter.navigate(2);
            break;
        case R.id.none_network_content:
            refreshView();
            break;
        default:
            break;
        }

    }

    @Override
    public final void onCancelled(int command) {

    }

    /**
     * ActionBar按钮点击事件
     */
    @Override
    public final void onItemClick2(ActionBar bar, View item, int itemPosition) {

        super.onItemClick2(bar, item, itemPosition);
        // Only the first right-hand action bar button is handled; it opens WebViewActivity in mode
        // 5.
        if (itemPosition == R.id.action_bar_right_first) {
            Intent intent = WebViewActivity.createIntent(this, 5);
            startActivity(intent);
        }
    }

    @Override
    public final void onSuccess(int command, Object result) {
        // 刷新检测结果

        AnalysisBean results = (AnalysisBean) result;
        showAnalysis(results);
        // The result is drawn first and then stored on YnApplication.
        YnApplication.getInstance().setAnalysis(results);

    }

    void showAnalysis(AnalysisBean result) {

        // A default-record cycle of 0 is treated as having no analysis. Only the empty text is
        // shown and the flag is set to true, so taps then go to target 1.
        if (result.getDefaultmenstruation().getAnalysisCycle() == 0) {

            resultContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            cycleLayout.setVisibility(View.GONE);
            YnApplication.getInstance().setLoggedIn(true);
        } else {
            // 判断目前的状态：经期、亲密期、安全期

            titleText.setText(this.getResources().getString(R.string.menes_today));

            // With a missing or empty list, the phase views keep their current state, and the
            // panel is still made visible below.
            if (result.getMenstruation() != null && result.getMenstruation().size() != 0) {
                emptyView.setVisibility(View.GONE);
                cycleLayout.setVisibility(View.VISIBLE);
                // 获取list中最后一条数据
                Menstruation lastMensis = result.getMenstruation().get(result.getMenstruation().size() - 1);

                // Days since the start date of the last record; a date that fails to parse counts
                // as 0.
                int day = daysSince(lastMensis.getAnalysisStart());

                // 超过一个周期时减去一个周期的天数
                if (day > lastMensis.getAnalysisCycle()) {
                    // Example with a 28-day cycle and 5 period days: day 40 becomes 12 here.
                    day -= lastMensis.getAnalysisCycle();
                } else if (lastMensis.getAnalysisCycle() > day && day > lastMensis.getAnalysisDays()) {
                    // 天数小于一个周期且大于经期天数时直接显示距下个周期的天数
                    statusImage.setImageResource(R.drawable.tab_anal_btn_use);
                    // With the same 28-day cycle and 5 period days, day 10 lands here and shows
                    // 18.
                    statusText.setText(this.getResources().getString(R.string.menes_status_safe));
                    // Shows days left to the next cycle, shows the container and returns early.
                    daysText.setText("" + (lastMensis.getAnalysisCycle() - day));
                    resultContainer.setVisibility(View.VISIBLE);
                    YnApplication.getInstance().setLoggedIn(false);
                    return;
                }
                // 以天数除以分析周期的余数作为周期中的第几天
                day = day % result.getDefaultmenstruation().getAnalysisCycle();
                // The subtraction above used the last record's cycle, but this modulo and the
                // phase bounds use the default record's cycle. Day 12 from the example stays 12 %
                // 28 = 12. Day 3 stays 3 and shows as period day 4. Day 28 becomes 0 and counts as
                // period day 1.
                if (day >= 0 && day < result.getDefaultmenstruation().getAnalysisDays()) {

                    statusImage.setImageResource(R.drawable.tab_anal_btn_chache);
                    statusText.setText(this.getResources().getString(R.string.menes_status_menses));
                    // The day is shown counting from 1, so day 0 displays as 1.
                    daysText.setText("" + (day + 1));
                } else if (day >= result.getDefaultmenstruation().getAnalysisCycle() - 19
                        && day <= result.getDefaultmenstruation().getAnalysisCycle() - 10) {// 亲密期
                    // The window runs from the cycle minus 19 to the cycle minus 10, which is days
                    // 9 to 18 of a 28-day cycle; day 12 from the example shows 16.
                    statusImage.setImageResource(R.drawable.tab_anal_btn_love);
                    daysText.setText("" + (result.getDefaultmenstruation().getAnalysisCycle() - day));
                    statusText.setText(this.getResources().getString(R.string.menes_status_safe));
                } else {// 安全期
                    // Any remaining day shows how many days are left until the cycle ends.
                    statusImage.setImageResource(R.drawable.tab_anal_btn_use);
                    statusText.setText(this.getResources().getString(R.string.menes_status_safe));
                    daysText.setText("" + (result.getDefaultmenstruation().getAnalysisCycle() - day));
                }

            }
            // Reached after any default analysis with a non-zero cycle, except through the early
            // return above, which does these two steps itself.
            resultContainer.setVisibility(View.VISIBLE);
            YnApplication.getInstance().setLoggedIn(false);
        }
    }

    /**
     * 计算从指定日期(yyyy-MM-dd)到现在的天数
     */
    private static int daysSince(String date) {

        Calendar.getInstance();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        GregorianCalendar date1 = new GregorianCalendar();
        GregorianCalendar date2 = new GregorianCalendar();
        // 86,400,000 milliseconds make one day. The integer division truncates, so 3 days and 15
        // hours count as 3, and a start date in the future gives a negative or zero count.
        int nighteveryDay = 86400000;
        int days = 0;
        try {
            Date startDate = format.parse(date);
            // The parsed start is midnight of that date, while now includes the current time of
            // day.
            date1.setTime(new Date());
            date2.setTime(startDate);
            days = (int) ((date1.getTimeInMillis() - date2.getTimeInMillis()) / nighteveryDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    @Override
    public final void onError(int command, Exception e) {
        String errorMessage = e.getMessage();
        // Only errors carrying "400:" or "300:" show a toast, with fixed texts for no more data
        // and for bad parameters; any other error is ignored.
        if (errorMessage.contains("400:")) {
            UiUtils.showToast(this, "没有数据了");
        } else if (errorMessage.contains("300:")) {
            UiUtils.showToast(this, "参数错误");
        }

    }

}

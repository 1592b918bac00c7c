/*
 * Shows the user's own diaries in a pull-to-refresh list and opens DiaryInfoActivity from the
 * create button. loadData asks DiaryEditPresenter for the diaries with the inherited token, and
 * onSuccess under sign 8261 hands the items to MyDiaryAdapter. Loading happens at start and again
 * on every ChannelBean event. onError opens the login screen for "401:", puts an empty-list view
 * in place for "300:", and otherwise shows a toast with the text after the first colon.
 */
package com.zalviro.sns.a;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.lib.widget.pulltorefreshview.PullToRefreshListView;
import com.zalviro.sns.R;
import com.zalviro.sns.a.bean.MyDiaryResult;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.ChannelBean;
import com.zalviro.sns.activity.presenter.DiaryEditPresenter;
import com.zalviro.sns.util.UiUtils;

import de.greenrobot.event.Subscribe;

public class MyDiaryActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.lv_diary)
    PullToRefreshListView listView;

    private DiaryEditPresenter presenter;
    MyDiaryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydiary);
        ViewUtils.inject(this);
        presenter = new DiaryEditPresenter(this, this);
        getTitleBar().setTitle("我的日记");
        adapter = new MyDiaryAdapter(this);
        listView.setListAdapter(adapter);
        listView.setOnListItemClickListener(itemClickListener);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void loadData() {
        super.loadData();
        // Uses the inherited token. onEventMainThread also calls this.
        presenter.loadMyDiaries(token);
    }

    @OnClick(R.id.btn_create_diary)
    @Override
    public void onClick(View v) {
        // Returns early when isFastClick() is true, so no DiaryInfoActivity starts on that
        // click.
        if (isFastClick())
            return;
        startActivity(new Intent(this, DiaryInfoActivity.class));
    }

    @Override
    public final void onSuccess(int sign, Object result, Object... args) {
        switch (sign) {
            // Replies under any other sign are ignored.
            case 8261: {
                MyDiaryResult res = (MyDiaryResult) result;
                // The whole items list from the result goes to the adapter.
                adapter.setData(res.getResult().getItems());
            }
            break;
        }
    }

    @Override
    public final void onError(int sign, Exception ex, Object... args) {
        String str = ex.getMessage();
        // Codes are matched anywhere in the message. "401:" opens the login screen without closing
        // this one.
        if (str.contains("401:")) {
            startActivity(LoginRegisterActivity.newIntent(this));
        } else if (str.contains("300:")) {
            // Built fresh on each such error: an 80 dp tall view with the icon hidden and the
            // no-message text, parsed as HTML, set as the list's empty content.
            View view = LayoutInflater.from(this).inflate(R.layout.view_list_empty, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(this, 80.0F)));
            view.setBackgroundColor(getResources().getColor(R.color.white_bg));
            ((ImageView) view.findViewById(R.id.iv_icon)).setVisibility(View.GONE);
            TextView tv = (TextView) view.findViewById(R.id.tv_empty_desc);
            tv.setText(Html.fromHtml(getResources().getString(R.string.text_no_msg_list)));
            listView.setEmptyContent(view);
        } else {
            // Keeps the text after the first colon, so "404:not found" becomes "not found".
            str = str.substring(str.indexOf(":") + 1, str.length());
            UiUtils.showToast(this, "" + str);
        }
    }

    @Subscribe
    @Override
    public void onEventMainThread(ChannelBean o) {
        // Reloads the whole diary list when a ChannelBean event arrives on the main thread.
        loadData();
    }

    /**
     * Created when the instance is constructed, so it is ready when onCreate attaches it to the
     * list.
     */
    AdapterView.OnItemClickListener itemClickListener = new DiaryItemClickListener(this);
}

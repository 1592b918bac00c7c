/*
 * Shows a grid of filter banners, marks one preselected banner and opens a detail popup when a
 * banner is tapped. onCreate takes the preselected banner from the intent, sets the styled title
 * and asks BannerListPresenter for the list. onSuccess copies the returned items into the
 * activity's own list and passes it to BannerGridAdapter. Errors appear as a toast of the text
 * after the first colon. The exceptions are messages containing "500:", which show a generic
 * error, and "401:", which switch to the login screen and close this one. The popup's close and
 * join buttons get listeners that hold the dialog.
 */
package com.zalviro.sns.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.activity.callback.DataCallback;
import com.zalviro.sns.adapter2.BannerGridAdapter;
import com.zalviro.sns.adapter2.BannerClickCallback;
import com.zalviro.sns.dialog.PopupDialog;
import com.zalviro.sns.ui.presenter.BannerListPresenter;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ToastUtil;
import com.zalviro.sns.v.pla.PLALoadMoreListView;

import java.util.ArrayList;

public class FilterLoadMoreActivity extends BaseActivity implements
        DataCallback, BannerClickCallback {
    /**
     * The activity owns this list and refills it on every reply. The adapter receives it through
     * setItems.
     */
    private ArrayList<BannersBean.Banner> items;
    private BannerGridAdapter adapter;
    private BannerListPresenter loader;
    private BannersBean.Banner selectedBanner;
    private BannersBean banners;
    @ViewInject(R.id.listView)
    private PLALoadMoreListView listView;

    public static Intent newIntent(Context packageContext, BannersBean.Banner banner) {
        Intent i = new Intent(packageContext, FilterLoadMoreActivity.class);
        // The banner travels as a Serializable extra and is read back with getSerializableExtra in
        // onCreate.
        i.putExtra("banner", banner);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedBanner = (BannersBean.Banner) getIntent().getSerializableExtra("banner");
        setContentView(R.layout.activity_filter_loadmore);
        items = new ArrayList<BannersBean.Banner>();
        ViewUtils.inject(this);
        getTitleBar().setTitleStyle(getResources().getString(R.string.text_filter), getResources().getColor(R.color.red), UiUtils.dpToPx(context, 10.0F));
        adapter = new BannerGridAdapter(this);
        loader = new BannerListPresenter(this, this);
        loader.loadBanners(token, "1");
        // A missing extra leaves the adapter with no selected banner.
        if (selectedBanner != null) {
            adapter.setSelectedBanner(selectedBanner);
        }
        listView.setListAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public final void onResult(int sign, Object result) {
    }

    @Override
    public final void onSuccess(int sign, Object result,
                                Object... args) {
        // Every sign is treated as a banner-list reply.
        banners = (BannersBean) result;
        if (adapter != null) {
            items.clear();
            items.addAll(banners.getItems());
            adapter.setItems(items);
        }
    }

    @Override
    public final void onError(int sign, Exception ex,
                              Object... args) {
        String str = ex.getMessage();
        // A null message cannot be split, so the generic error is shown instead.
        if (str == null) {
            ToastUtil.show(this, R.string.unknown_error);
            return;
        }
        // Keeps the text after the first colon, so "403:denied" becomes "denied". With no colon,
        // indexOf returns -1 and the whole message is kept.
        str = str.substring(str.indexOf(":") + 1, str.length());
        // Codes are matched on the whole message, e.g. "401:请先登录".
        if (ex.getMessage().contains("500:")) {
            ToastUtil.show(this, R.string.unknown_error);
        } else if (ex.getMessage().contains("401:")) {
            // The login screen replaces this one, because finish() follows.
            startActivity(LoginRegisterActivity.createIntent(this));
            finish();
        } else {
            UiUtils.showToast(this, str);
        }
    }

    @Override
    public final void onItemClick(int position, FrameLayout view) {
        final BannersBean.Banner banner = adapter
                .getItem(position);
        final View contentView = this.getLayoutInflater().inflate(
                R.layout.widget_banner_more, null);
        final PopupDialog dialog = new PopupDialog(this, R.style.filterPopBannerStyle, contentView);
        ImageView imgView = (ImageView) contentView.findViewById(R.id.imageView);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
        Button btnJoinIn = (Button) contentView.findViewById(R.id.btn_joinin);
        ImageButton btnClose = (ImageButton) contentView.findViewById(R.id.btn_close);
        // When the banner has no image URL, the image view keeps its layout default.
        if (!TextUtils.isEmpty(banner.getTagbannerurl()))
            Picasso.with(this).load(banner.getTagbannerurl()).placeholder(R.drawable.img_default).error(R.drawable.img_default).fit().into(imgView);
        // The title gets a leading "#", so "travel" becomes "#travel".
        tvTitle.setText("#" + banner.getTagtitle());
        tvDesc.setText(banner.getTagdesc());
        dialog.show();
        getWindowManager();
        // Both listeners are attached after show() and hold a reference to the dialog. The join
        // listener also receives the tapped grid cell and the banner.
        btnClose.setOnClickListener(new PopupCloseListener(this, dialog));
        btnJoinIn.setOnClickListener(new BannerJoinClickListener(this, view, banner, dialog));
    }
}

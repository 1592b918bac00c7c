/*
 * Shows a list of banners loaded through BannerTask and lets the user pick one through a
 * confirmation dialog. onCreate starts the load, then sets up the list with a BannerGridAdapter
 * that reports clicks to onItemClick. onSuccess forwards action 3201 to mHandler, and
 * handleMessage stores the banners and fills the adapter. A banner passed through createIntent is
 * marked as selected in the adapter. onItemClick indexes the stored banners, so it depends on
 * handleMessage having run first.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.BannerTask;
import com.zalviro.sns.adapter2.BannerGridAdapter;
import com.zalviro.sns.adapter2.BannerClickCallback;
import com.zalviro.sns.dialog.ProgressDialog;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;

import java.util.ArrayList;

/**
 * 标签更多界面
 */
public class FilterChoose2MoreActivity extends BaseActivity implements
		ResultCallback,BannerClickCallback {

	@ViewInject(R.id.listView)
	private ListView listView;
	private BannerGridAdapter adapter;
	private ActionBar actionBar;
	private BannersBean.Banner  banner;
	private BannerTask presenter;
	private ArrayList<BannersBean.Banner> banners;


	public static Intent createIntent(Context context, BannersBean.Banner banner) {
		Intent intent = new Intent(context, FilterChoose2MoreActivity.class);
		intent.putExtra("banner",banner );
		return intent;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		banner = (BannersBean.Banner) getIntent().getSerializableExtra("banner");

		// banners is null on every fresh create, so the request is sent before the layout is set
		// up.
		if (banners == null) {
			presenter = new BannerTask(this, app);
			presenter.loadMoreStickers(token,String.valueOf(1));
		}
		
		setContentView(R.layout.activity_base_listview);
		ViewUtils.inject(this);
		actionBar = getTitleBar();
		actionBar.setTitleStyle(
				getResources().getString(R.string.friend_result_choose_title),
				getResources().getColor(R.color.huahua5),
				UiUtils.dpToPx(app, 10));
		adapter =new BannerGridAdapter(app);
		listView.setAdapter(adapter);
		adapter.setListener(this);
		if(banner!=null){
			adapter.setSelectedBanner(banner);
		}

	}


	@Override
	public final void onItemClick(int position,FrameLayout frameLayout) {
		// The banner is marked selected, and the current time is stored under its tag title,
		// before the dialog opens. Both happen even if the user then closes the dialog.
		banners.get(position).setSelect(true);
		app.getSharedPreferences("zalviro", Context.MODE_PRIVATE).edit().putLong(banners.get(position).getTagtitle(),System.currentTimeMillis()).commit();

		final BannersBean.Banner banner = banners.get(position);

		View view = getLayoutInflater().inflate(R.layout.layout_switch_dialog,null);
		final ViewDialog dialog = new ViewDialog(this,R.style.appDialog,view);
		ImageView switch_banner = (ImageView) view.findViewById(R.id.switch_banner);
		TextView switch_title = (TextView) view.findViewById(R.id.switch_title);
		TextView switch_desc = (TextView) view.findViewById(R.id.switch_desc);
		Button switch_confirm = (Button) view.findViewById(R.id.switch_confirm);
		ImageButton switch_close = (ImageButton) view.findViewById(R.id.switch_close);
		if(!TextUtils.isEmpty(banner.getTagbannerurl()))
			ImageLoaderHelper.displayImage(banner.getTagbannerurl(), switch_banner);
		// The title is "#" followed by the tag title, for example "#travel".
		switch_title.setText("#"+banner.getTagtitle());
		switch_desc.setText(banner.getTagdesc());
		dialog.show();
		getWindowManager();
		// Close only dismisses the dialog. Confirm passes the position, the clicked cell, the
		// banner and the dialog to SelectBannerClickListener.
		switch_close.setOnClickListener(new DismissClickListener(this,dialog));
		switch_confirm.setOnClickListener(new SelectBannerClickListener(this, position, frameLayout, banner, dialog));

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 3201:
			// The BannersBean posted by onSuccess arrives here. Its items replace banners, the
			// list that onItemClick indexes by position.
			final BannersBean bannerBean = (BannersBean) msg.obj;
			banners = (ArrayList<BannersBean.Banner>) bannerBean.getItems();
			adapter.setItems(banners);
            break;
		}
		return super.handleMessage(msg);
	}



	@Override
	public final void onSuccess(int action, Object obj) {
		switch (action) {
		case 3201:
			// The result is posted rather than applied directly, so the adapter is only updated
			// inside handleMessage.
			Message msg = Message.obtain();
			msg.obj = obj;
			msg.what = action;
			mHandler.sendMessage(msg);
            break;
		}
	}

	@Override
	public final void onCancelled(int action) {
		
	}

	@Override
	public final void onError(int action, Exception ex) {
		// A "500:" in the message is reported for any action. "300:" is checked only for 3201,
		// which also closes the progress dialog.
		if (ex.getMessage().contains("500:")) {
			mHandler.sendEmptyMessage(500);
		}
		switch (action) {
			case 3201:
			ProgressDialog.dismissProgress();
			if (ex.getMessage().contains("300:")) {
				mHandler.sendEmptyMessage(300);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and routed through exitActivity, so the default back handling does
		// not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			return true;
		}
		// Only back is consumed; other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	} 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes every pending message and callback, so a late 3201 result does not reach the
		// adapter after destroy.
		mHandler.removeCallbacksAndMessages(null);
	}
}

/*
 * Full-screen pager over one post's images, opened with the post passed through newInstance.
 * onActivityCreated drops a leading video, turns the post's 0-based current position into the
 * 1-based one kept in the bean from then on, and wires the pager, whose PageChangeListener keeps
 * the indicator and tag button in step. The tag button toggles the tags on the current page; the
 * save button downloads the current image through ImageSaveCallback, which reports back through
 * handler to handleMessage. A tap reported to onTouch closes the host activity with a fade.
 */
package com.zalviro.sns.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.PostPicDetailActivity;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.adapter2.PostImagePagerAdapter;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.dialog.LoadingDialog;
import com.zalviro.sns.util.ClickDetector;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.NetworkUtil;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.DisableSlideViewPager;
import com.zalviro.sns.view.TagImageView;

public final class PostPicDetailFragment extends Fragment implements Handler.Callback, View.OnClickListener, View.OnTouchListener{
	/**
	 * Package-private, like handler, postBean, app and currentView, so PageChangeListener and
	 * ImageSaveCallback can reach them; filled by ViewUtils.inject in onCreateView.
	 */
	@ViewInject(R.id.pic_index)
	TextView pageIndicator;
	@ViewInject(R.id.show_tag)
	TextView tagToggle;
	@ViewInject(R.id.pic_layout)
	private RelativeLayout bottomBar;
	@ViewInject(R.id.post_imgs)
	DisableSlideViewPager viewPager;
	Handler handler;
	PostBean postBean;
	YnApplication app;
	/**
	 * Null until the first page change; the tag button then falls back to the adapter's first
	 * view.
	 */
	View currentView;
	private PostImagePagerAdapter pagerAdapter;
	public static PostPicDetailFragment newInstance(PostBean postBean) {
		final PostPicDetailFragment f = new PostPicDetailFragment();
		Bundle bundle = new Bundle();
		// onActivityCreated reads the post back from this key.
		bundle.putSerializable("postBean", postBean);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_post_image_detail_1, null);
		ViewUtils.inject(this, rootView);
		
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(viewPager != null){
			// ViewPager raises limits below 1 to 1, so one page is kept on each side.
			viewPager.setOffscreenPageLimit(0);
		}
		
		// Messages from ImageSaveCallback reach handleMessage through this handler.
		this.handler = new Handler(this);
		postBean = (PostBean) getArguments().getSerializable("postBean");
		app = (YnApplication) getActivity().getApplicationContext();
		if (postBean != null) {
			//第一张是视频时将其移除，只显示照片
			if(postBean.getImg().get(0) != null
					&& postBean.getImg().get(0).isVideo()) {
				postBean.getImg().remove(0);
			}
			// The picture area below is made square: its height is the screen width.
			int height = UiUtils.getDisplayMetrics2(app).widthPixels;
			pagerAdapter = new PostImagePagerAdapter(getActivity(), postBean, this);
            // The incoming position is 0-based; from here on the bean holds it 1-based, e.g. 2
            // shows "3/N" and selects pager item 2.
            int i = postBean.getCurrentPositon() + 1;
            pageIndicator.setText(i + "/" + postBean.getImg().size());
            postBean.setCurrentPositon(i);
            viewPager.setSwipeEnabled(true);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(new PageChangeListener(this));
            viewPager.setCurrentItem(postBean.getCurrentPositon() - 1);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, height);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			bottomBar.setLayoutParams(params);
		}
	}
	@OnClick({R.id.save_pic, R.id.show_tag, R.id.show_tag})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_tag:
			if(currentView == null) {
				currentView = pagerAdapter.views.get(0);
			}
			TagImageView tagImageView = (TagImageView) currentView.findViewById(R.id.image_view);
			// The label is picked from the visibility before the toggle, so it names the action
			// the next tap performs.
			tagToggle.setText(tagImageView.getVisibility() == View.VISIBLE ? "显示标签" : "隐藏标签");
			tagImageView.setVisibility(tagImageView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
			break;
		case R.id.save_pic://保存图片
			if (NetworkUtil.isNetworkConnected(app)) {
				LoadingDialog.showLoading(getActivity(), "正在下载中...");
				// The stored position is 1-based, hence the minus one.
				String url = postBean.getImg().get(postBean.getCurrentPositon() - 1).getUrl();
				if(!TextUtils.isEmpty(url)) {
					ImageLoader.getInstance().loadImage(url, new ImageSaveCallback(PostPicDetailFragment.this));
				}
			}else {
				UiUtils.showToast(app, getString(R.string.network_error));
			}
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event to the touched view's own handling.
		if(ClickDetector.isClick(event)) {
			((PostPicDetailActivity)getActivity()).finish();
			getActivity().overridePendingTransition(R.anim.stay,R.anim.yn_fade_out);
		}
		return false;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Dismisses the dialog for every message, including the 0 sent when the download or the
		// save fails.
		LoadingDialog.dismissLoading();
		switch (msg.what) {
		case 8002:
			// The media scanner broadcast makes the saved file visible to other apps such as the
			// gallery.
			Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData((Uri) msg.obj);
            getActivity().sendBroadcast(scannerIntent);
			UiUtils.showToast(app, "图片保存成功");
			break;

		default:
			break;
		}
		
		return false;
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//清除暂时分配的资源
		ImageLoaderHelper.clearMemoryCache();
		ImageLoaderHelper.getImageLoader().getMemoryCache().clear();
		pagerAdapter = null;
		if (viewPager != null) {
			viewPager.removeAllViews();
		}
		if (pagerAdapter != null) {
			pagerAdapter = null;
		}
		System.gc();
	}
}

/*
 * Shows one free-trial activity and lets the user join it or enter a redemption code.
 * onActivityCreated reads the id, binds the views and sends requestActivityInfo, and onSuccess
 * fills the page when a 4900 result arrives as a FreeBean. The bottom buttons report taps back
 * through onOffsetChanged. Action 3 joins the activity and action 6 opens a code-input dialog. A
 * 5100 success reloads the details and posts 5100 to the handler, which logs event C9 or C10
 * depending on joinState.
 */
package com.zalviro.sns.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.FreeBean;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.FreeActivityRequest;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.lib.widget.pulltorefreshview.PullToRefreshView;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.ButtomView;
import com.zalviro.sns.view.OnOffsetChangeListener;

import java.util.HashMap;

/**
 * 免费试用活动详情页面
 */
public final class ActivityDetailFragment extends BaseFragment implements ResultCallback, OnOffsetChangeListener{
	/**
	 * Set when the user joins, and sent as the "actid" value in the 5100 analytics event.
	 */
	int feedActId;// 本次报名提交的活动ID
	/**
	 * A value of 1 logs event C9 and any other value logs C10; beforeSubmit sets it to 2.
	 */
	int joinState;//参加活动 1
	/**
	 * Read from the "actid" argument; it is -1 when the argument is missing, and then
	 * onActivityCreated binds nothing.
	 */
	int actId;// 跳转进来页面的活动ID
	private View rootView;
	/**
	 * Assigned only by a 4900 success, so action 3 in onOffsetChanged needs details to have loaded
	 * first.
	 */
	FreeBean detail;// 每次请求的对象
	FreeActivityRequest requester;
	ImageView coverImage;
	private TextView detailText;
	private TextView bodyText;
	private LinearLayout bodyContainer;
	PullToRefreshView refreshView;
	/**
	 * Starts at a height of half the screen width; ImageLoadListener replaces it with wrap_content
	 * once the cover image loads.
	 */
	LinearLayout.LayoutParams imageParams;
	private DisplayImageOptions imageOptions;
	private ButtomView bottomButtons;
	private ActionBar actionBar;
	
	public ActivityDetailFragment() {
	}

	/**
	 * The id is stored under "actid", which onCreateView reads back.
	 */
	public static ActivityDetailFragment newInstance(int actid) {
		ActivityDetailFragment fragment = new ActivityDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("actid", actid);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_free_activity_detail, null);
		actId = getArguments().getInt("actid", -1);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (-1 == actId) {
			return;
		}
		bodyContainer = (LinearLayout) rootView.findViewById(R.id.activity_body_container);
		DisplayMetrics outMetrics = UiUtils.getDisplayMetrics2((Context) getActivity());
		// The cover placeholder is half as tall as the screen is wide, for example 1080 px wide
		// gives 540 px tall.
		imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, outMetrics.widthPixels / 2);
		actionBar = getActionBar();
		bodyText = (TextView) rootView.findViewById(R.id.activity_body_text);
		requester = new FreeActivityRequest(this, getActivity());
		bottomButtons = (ButtomView) rootView.findViewById(R.id.activity_detail_bottom_button_layout);
		coverImage = (ImageView) rootView.findViewById(R.id.activity_detail_img);
		coverImage.setLayoutParams(imageParams);
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.home_refreshview);
		// The FreeBean result comes back through onSuccess with code 4900, and failures come
		// through onError.
		requester.requestActivityInfo(token, actId);
		detailText = (TextView) rootView.findViewById(R.id.activity_detail_text);
		refreshView.setOnRefreshListener(new RefreshListener(this));
		
		// Shows product_icon1 both while loading and for an empty URI, caches in memory and on
		// disk, and honours EXIF orientation.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.product_icon1)
		.imageScaleType(ImageScaleType.EXACTLY)
		.showImageForEmptyUri(R.drawable.product_icon1)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.build();
	}

	// 输入兑换码提交前，记为非"参加活动"
	static void beforeSubmit(ActivityDetailFragment fragment) {
		// Marks the next 5100 event as a code submission, so handleMessage logs C10 instead of C9.
		fragment.joinState = 2;
	}

	/**
	 * Creates the requester if onActivityCreated has not run yet, and skips the request when actId
	 * is 0 or there is no token.
	 */
	public final void reload() {
		if (requester == null) {
			requester = new FreeActivityRequest(this, getActivity());
		}
		if (0 != actId && !TextUtils.isEmpty(token)) {
			requester.requestActivityInfo(token, actId);
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 5100:
			HashMap<String, String> map = Umeng.getEventHashMap();
			map.put("actid", feedActId + "");
			// Posted by onSuccess after a 5100 success; every message still goes on to the
			// superclass.
			Umeng.onEvent(app, joinState == 1 ? "C9" : "C10", map);
			break;
		}
		return super.handleMessage(msg);
	}

	@Override
	public void onCancelled(int requestCode) {
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case 4900:
			detail = (FreeBean) result;
			if (!TextUtils.isEmpty(detail.getTitle())) {
				actionBar.setTitleStyle(detail.getTitle(),
						getResources().getColor(R.color.blackMain), -10);
			}
			
			// isAdded guards the getActivity call used for the loading dialog; ImageLoadListener
			// hides the dialog whether the load completes, fails or is cancelled.
			if (!TextUtils.isEmpty(detail.getImgurl()) && isAdded()) {
				LoadingDialog.getInstance(getActivity()).showLoading("正在加载中...");
				ImageLoaderHelper.displayImageWithListener(detail.getImgurl(),
						coverImage, imageOptions, new ImageLoadListener(this));
			}
			if (!TextUtils.isEmpty(detail.getMessage().getBody())) {
				bodyContainer.setVisibility(View.VISIBLE);
				 bodyText.setText(Html.fromHtml(detail.getMessage().getBody()));
			} else {
				bodyContainer.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(detail.getDetail())) {
				detailText.setVisibility(View.VISIBLE);
				detailText.setText(Html.fromHtml(detail.getDetail()));
			} else {
				detailText.setVisibility(View.GONE);
			}
			// Setting the listener routes button taps to onOffsetChanged. With an empty list
			// nothing is set up, and any earlier buttons stay as they were.
			if (detail.getBtn().size() > 0) {
				bottomButtons.listener = this;
				bottomButtons.setButtons(detail.getBtn());
			}
			break;
		case 5100:// 短信验证
			// 重新请求活动详情
			requester.requestActivityInfo(token, actId);
			// The details are reloaded first so the page shows the new state, and then the message
			// triggers the analytics event in handleMessage.
			handler.sendEmptyMessage(requestCode);
			break;
		}
	}

	@Override
	public final void onError(int requestCode, Exception error) {
		String errorMsg = error.getMessage();
		switch (requestCode) {
		case 4900:
			// For details, a "400:" error sends the user to login.
			if (errorMsg.contains("400:")) {
				startActivity(LoginRegisterActivity.createIntent(getActivity()));
			}
			break;
		case 5100:
			if (errorMsg.contains("400:")) {
				// Shows the text after the first colon, for example "400:Already joined" becomes
				// "Already joined"; a "401:" error opens login instead.
				String message = errorMsg.substring(errorMsg.indexOf(":") + 1);
				UiUtils.showToast(getActivity(), message);
				return;
			} else if (errorMsg.contains("401:")) {
				getActivity().startActivity(LoginRegisterActivity.createIntent(getActivity()));
				return;
			}
			break;
		}
	}

	@Override
	public void onOffsetChanged(int actid, int offset) {
		switch (actid) {
		case 6: {
			Dialog dialog = new Dialog(getActivity(), R.style.OnceDialog);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input_code, null);
			dialog.setContentView(view);
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			EditText input = (EditText) view.findViewById(R.id.et_input);
			view.findViewById(R.id.dialog_sure_cancel).setOnClickListener(new DismissClickListener(this, dialog));
			// The confirm listener gets the input field, the offset and the dialog so it can
			// submit the code and close the dialog.
			view.findViewById(R.id.dialog_sure_sure).setOnClickListener(new ConfirmClickListener(this, input, offset, dialog));
			break;
		}
			
		case 3://  参加活动
			// The id and joinState are recorded before the request, so its 5100 success logs event
			// C9 for this activity.
			feedActId = detail.getActid();
			joinState = 1; //参加活动
			requester.requestVerifyCode(1, detail.getActid(), token, "", "");
			break;
		}
		
	}

}

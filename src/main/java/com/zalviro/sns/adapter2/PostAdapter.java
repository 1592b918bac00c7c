/*
 * Binds a feed of PostBean items to list rows and picks one row layout for each item from the
 * item's own type. getView inflates a layout only when no recycled view is passed in, then fills
 * it in a per-type switch. The types cover image posts with tags and reply previews, talent
 * profiles, web content, a banner carousel, recommend and topic blocks, activity images, and shop,
 * goods and shop-detail rows. Clicks go to small listener classes built with this adapter. Each
 * WebView that is bound is kept in webViews so release() can destroy them. The banner fields are
 * overwritten by whichever banner row was bound last. Tag clicks open a screen chosen by the tag's
 * type and log event C6.
 */
package com.zalviro.sns.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.activity.LbsActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.adapter.BannerPagerAdapter;
import com.zalviro.sns.activity.bean.BannersBean.Banner;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.ReplyBean;
import com.zalviro.sns.activity.bean.TagsBean;
import com.zalviro.sns.activity.helper.FreeActivityState;
import com.zalviro.sns.menses.listener.MensesActionListener;
import com.zalviro.sns.adapter.base.BaseListAdapter;
import com.zalviro.sns.fragment.PageIndicatorListener;
import com.zalviro.sns.listener.OnItemClickListener;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.RequestParams;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.util.ViewCache;
import com.zalviro.sns.view.ChildViewPager;
import com.zalviro.sns.view.CustomRecommendView;
import com.zalviro.sns.view.HorizontalScrollListView;
import com.zalviro.sns.view.MyHorizontalScrollVIew;
import com.zalviro.sns.view.O2OMenuItemRow;
import com.zalviro.sns.view.ProduceView;
import com.zalviro.sns.view.SpecialTopicView;
import com.zalviro.sns.view.tag.TagClickListener;
import com.zalviro.sns.view.tag.TagItem;
import com.zalviro.sns.view.tag.TagTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * The adapter is also the tag click target for every TagTextView it binds and the action listener
 * handed to FreeActivityState.
 */
@SuppressLint("ResourceAsColor")
public final class PostAdapter extends BaseListAdapter<PostBean> implements
		MensesActionListener, TagClickListener {
	public boolean expanded;
	boolean compactMode = false;
	private int screenWidth = 0;
	int userId;
	/**
	 * Returned by getViewTypeCount, so every value a bean reports from getType must lie in 0..999
	 * for ListView recycling to accept it.
	 */
	private final int viewTypeCount = 1000;
	PrettyTime timeFormatter;
	private FrameLayout.LayoutParams bannerParams;
	FreeActivityState actionHelper;
	Context context;
	OnItemClickListener listener;
	private int viewMode;
	ItemClickCallback callback;
	private boolean rebindRequired = true;
	/**
	 * Holds the WebView from the most recently bound web row.
	 */
	private WebView webView;
	private final List<WebView> webViews = new ArrayList<WebView>();
	long lastRefresh;

	/**
	 * Reads the user id from the "zalviro" preferences, falling back to 0 when none is stored.
	 * The screen width is captured once, so later layout sizes assume the orientation at
	 * construction.
	 */
	public PostAdapter(Context context) {
		super(true, 0);
		this.context = context;
		// With the "zh" locale, PrettyTime renders post times as relative phrases in Chinese.
		timeFormatter = new PrettyTime(new Locale("zh"));
		userId = context.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getInt("uId", 0);
		screenWidth = UiUtils.getDisplayMetrics2(context).widthPixels;
		// Square frame: full width, and a height equal to the screen width in pixels captured
		// above.
		bannerParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, screenWidth);
		// FreeActivityState receives this adapter as its MensesActionListener, and onAction here
		// ignores the state it is given.
		actionHelper = new FreeActivityState(this);
	}

	/**
	 * Shares the listener field with setFragment, so the later of the two calls wins.
	 */
	public final void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public final void setCallback(ItemClickCallback callback) {
		this.callback = callback;
	}

	/**
	 * Switches the nickname and time views of post rows between their normal and "_me" variants.
	 */
	public final void setCompactMode(boolean compactMode) {
		this.compactMode = compactMode;
	}

	public final void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}

	/**
	 * The list fragment that receives the row clicks, the same as setListener.
	 */
	public final void setFragment(OnItemClickListener fragment) {
		this.listener = fragment;
	}

	/**
	 * True while the list shows the release banner above the rows.
	 */
	public final void setHeaderVisible(boolean headerVisible) {
		this.headerVisible = headerVisible;
	}

	boolean headerVisible;

	/**
	 * The row's layout key comes from the bean itself. ListView passes a recycled convertView only
	 * from a row that reported the same value, so a recycled view already has the right layout for
	 * the switch.
	 */
	@Override
	public final int getItemViewType(int index) {
		return getItem(index).getType();
	}

	@Override
	public final int getViewTypeCount() {
		return viewTypeCount;
	}

	/**
	 * First inflates and tags a layout when convertView is null, then binds the item into it by
	 * type. Types with no case in the second switch, such as 13, get the small image layout and
	 * are left unbound.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PostBean postBean = getItem(position);
		// With no bean the incoming view is handed back unchanged, and it may be null.
		if (postBean == null) {
			return convertView;
		}
		final int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case 1:
			case 2: {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_post_row, null);
				// setViewTags stores these child views as tags keyed by their ids. Later
				// convertView.getTag(id) calls, such as getTag(R.id.hsroLv), read them back
				// without a lookup.
				UiUtils.setViewTags(convertView, R.id.postlist_like,
						R.id.postlist_like_big, R.id.tv_postList_good, R.id.iv_postlist_fav);
				break;
			}
			case 3: {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_post_talents, null);
				UiUtils.setViewTags(convertView, R.id.hsroLv,
						R.id.tv_shuffing_left2, R.id.tv_shuffing_more);
				break;
			}
			case 4: {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_post_web, null);
				UiUtils.setViewTags(convertView, R.id.wv_content);
				break;
			}
			case 5: {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_post_banner, null);
				UiUtils.setViewTags(convertView, R.id.group_view_pager,
						R.id.viewpaper, R.id.sale_advertisement_point);
				break;
			}
			case 6: {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_post_recommend, null);
				UiUtils.setViewTags(convertView, R.id.tv_recommend_title,
						R.id.tv_recommend_more, R.id.ll_recommend_content, R.id.re_recommend_title);
				break;
			}
			case 7:
			case 8: {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_post_topics, null);
				UiUtils.setViewTags(convertView, R.id.tv_topic_title,
						R.id.tv_topic_more, R.id.ll_topic_content, R.id.re_topic_title,
						R.id.view_topic_line);
				break;
			}
			case 9: {
				// The layout for type 9 is chosen when it is inflated: acttype 1 gives the big
				// image layout and any other value gives the small one.
				if (1 == postBean.getActtype()) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.row_post_image_big, null);
				} else {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.row_post_image_small, null);
				}
				break;
			}
			case 10: {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_post_shop, null);
				break;
			}
			case 11: {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_post_goods, null);
				break;
			}
			case 12: {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_post_shop_detail, null);
				break;
			}
			case 14: {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_post_image_big, null);
				break;
			}
			default:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_post_image_small, null);
				break;
			}

		}

		switch (type) {
		case 1:
		case 2: {
			rebindRequired = true;
			ImageView ivFaceUrl = (ImageView) ViewCache.findView(convertView,
					R.id.postlist_usericon);
			ivFaceUrl.setOnClickListener(new PositionClickListener(this,
					position));
			TextView tvNick1 = (TextView) ViewCache.findView(convertView,
					R.id.postlist_username);
			TextView tvNick2 = (TextView) ViewCache.findView(convertView,
					R.id.postlist_time);
			TextView tvNick3 = (TextView) ViewCache.findView(convertView,
					R.id.postlist_username_me);
			TextView tvNick4 = (TextView) ViewCache.findView(convertView,
					R.id.postlist_time_me);
			ImageView ivDigest = (ImageView) ViewCache.findView(convertView,
					R.id.postlist_tag);
			TextView tvLv = (TextView) ViewCache.findView(convertView,
					R.id.postlist_level);
			TagTextView tvTags = (TagTextView) ViewCache.findView(convertView,
					R.id.ttv_polist_adapter_tag);
			FrameLayout imageLayout = (FrameLayout) ViewCache.findView(
					convertView, R.id.vs_postlist_adapter_small);
			final MyHorizontalScrollVIew imageView = (MyHorizontalScrollVIew) ViewCache
					.findView(imageLayout, R.id.hsv_polist_adapter_listview_postlist);
			LinearLayout dotLayout = (LinearLayout) ViewCache.findView(
					convertView, R.id.ll_fragmetn_top);
			TextView tvContent = (TextView) ViewCache.findView(convertView,
					R.id.postlist_content_top);
			TextView tvCommentNum = (TextView) ViewCache.findView(convertView,
					R.id.tv_postList_comment);
			TextView tvLikeNum = (TextView) ViewCache.findView(convertView,
					R.id.tv_postList_good);
			ImageView ivLikeIv = (ImageView) ViewCache.findView(convertView,
					R.id.iv_postlist_fav);

			ivDigest.setVisibility(postBean.getDigest() == 1 ? View.VISIBLE
					: View.GONE);

			// In compact mode the "_me" pair is used. The later setVisibility on tvNick4 overrides
			// the GONE applied through hiddenNick, so compact rows show name and time, while
			// normal rows show only tvNick1.
			TextView hiddenNick = compactMode ? tvNick4 : tvNick2;
			TextView nick = compactMode ? tvNick3 : tvNick1;

			hiddenNick.setVisibility(View.GONE);
			tvNick1.setVisibility(compactMode ? View.GONE : View.VISIBLE);
			tvNick2.setVisibility(View.GONE);
			tvNick3.setVisibility(compactMode ? View.VISIBLE : View.GONE);
			tvNick4.setVisibility(compactMode ? View.VISIBLE : View.GONE);
			int vip = postBean.getVip();
			boolean isVipUser = vip == 1;
			// The badge starts visible with the talent icon and is hidden only when both talent
			// level and vip are 0. Example: vip 0 and talent level 2 keep it visible with image
			// level 2, so a level drawable picks its second step. vip 1 shows the vip icon
			// instead.
			ImageView imageView1 = (ImageView) ViewCache.findView(convertView,
					R.id.post_list_admin_vip);
			imageView1.setVisibility(ImageView.VISIBLE);
			imageView1.setImageResource(R.drawable.icon_talent_level);
			// 判定是否是达人身份
			if (postBean.getTalent_level() == 0 && postBean.getVip() == 0) {
				imageView1.setVisibility(ImageView.GONE);
			}
			if (isVipUser) {
				imageView1.setImageResource(R.drawable.icon_vip);
			} else {
				imageView1.setImageLevel(postBean.getTalent_level());
			}
			LinearLayout productRow = (LinearLayout) ViewCache.findView(
					convertView, R.id.verPagePoint);
			// Cleared because a recycled row still holds the views from its previous post.
			productRow.removeAllViews();
			tvTags.setVisibility(View.VISIBLE);
			// When the first image is a video, the tags are read from the second entry, so such
			// lists are expected to hold at least two entries.
			if (!postBean.getImg().isEmpty()) {
				boolean video = postBean.getImg().get(0).isVideo();
				if (video) {
					applyTags(tvTags, postBean.getImg().get(1).getTags());
				} else {
					applyTags(tvTags, postBean.getImg().get(0).getTags());
				}
			}
			// Tag taps come back to onTagClick on this adapter.
			tvTags.setTagClickListener(this);

			// Only non-VIP posts are cut to three lines. VIP posts are not limited.
			if (!isVipUser) {
				tvContent.setMaxLines(3);
			} else {
				tvContent.setMaxLines(Integer.MAX_VALUE);
			}
			tvContent.setEllipsize(TextUtils.TruncateAt.END);
			tvContent.setOnClickListener(new PositionClickListener(this,
					position));
			// An empty post text hides the content view instead of leaving a blank block.
			if (postBean.getPost().equals("")) {
				tvContent.setVisibility(View.GONE);
			} else {
				tvContent.setVisibility(View.VISIBLE);
				tvContent.setText(postBean.getPost());
			}

			if (postBean.getFaceUrl() != null
					&& !postBean.getFaceUrl().equals("")) {
				ImageLoaderHelper.displayAvatar(postBean.getFaceUrl(),
						ivFaceUrl);
			}
			nick.setText(postBean.getNickname());

			// The timeline is in seconds. Multiplying by 1000L keeps the product in long
			// arithmetic: 1,500,000,000 s becomes 1,500,000,000,000 ms, which is past the int
			// range.
			hiddenNick.setText(timeFormatter.format(new Date(postBean.getTimeline() * 1000L)));

			// Example: level 3 with no talent id shows "Lv3". With a talent id it shows "Lv3   "
			// followed by the talent name.
			if (postBean.getTalentid() == 0) {
				tvLv.setText("Lv" + postBean.getLevel());
			} else {
				tvLv.setText("Lv" + postBean.getLevel() + "   "
						+ postBean.getTalent());
			}
			tvLv.invalidate();
			tvLv.setVisibility(View.VISIBLE);
			LinearLayout lineLayout = (LinearLayout) ViewCache.findView(
					convertView, R.id.ll_postlist_postusers);
			// Reply previews are rebuilt on every bind, so the old ones are removed first.
			lineLayout.removeAllViews();
			addReplyPreviews(lineLayout, postBean.getPostusers(),
					postBean.getTid());
			ViewCache.findView(convertView, R.id.tv_polist_share).setOnClickListener(
					new PositionClickListener(this, position));
			ViewCache.findView(convertView, R.id.tv_polist_good).setOnClickListener(
					new PositionClickListener(this, position));
			ViewCache.findView(convertView, R.id.tv_polist_comment).setOnClickListener(
					new PositionClickListener(this, position));
			// A positive count shows a formatted badge with 5dp icon padding. Zero or less shows
			// the "comment" label with 3dp padding.
			if (postBean.getReplies() > 0) {
				tvCommentNum.setText(RequestParams.formatBadgeCount(postBean
						.getReplies()));
				tvCommentNum
						.setCompoundDrawablePadding(UiUtils.dpToPx(context, 5.0F));
			} else {
				tvCommentNum
						.setCompoundDrawablePadding(UiUtils.dpToPx(context, 3.0F));
				tvCommentNum.setText(R.string.comment);
			}
			// A null like flag counts as not liked.
			ivLikeIv.setSelected(postBean.getLike() == null ? false
					: postBean.getLike());
			if (postBean.getLiketimes() > 0) {
				tvLikeNum.setText(postBean.getLiketimes() + "");
			} else {
				tvLikeNum.setText(R.string.like);
			}
			// Reply previews and the small image strip are both shown only when setPicScale is 0.
			lineLayout.setVisibility(postBean.getSetPicScale() == 0 ? View.VISIBLE
					: View.GONE);
			if (postBean.getFaceUrl() != null
					&& !postBean.getFaceUrl().equals("")) {
				ImageLoaderHelper.displayAvatar(postBean.getFaceUrl(),
						ivFaceUrl);
			}
			nick.setText(postBean.getNickname());

			if (postBean.getSetPicScale() == 0) {
				View imgTitleLayout = ViewCache.findView(convertView,
						R.id.vs_postlist_adapter_big);
				imgTitleLayout.setVisibility(View.GONE);
				productRow.setVisibility(View.GONE);
				ArrayList<ImagesBean> imagesBeans = postBean.getImg();
				// A video cover that is not already in the image list is put at index 0 of the
				// list returned by getImg(). The contains check skips the insert when that list
				// already holds the cover.
				if (postBean.getVideo() != null
						&& postBean.getVideo().getImageBean() != null
						&& !imagesBeans.contains(postBean.getVideo()
								.getImageBean())) {
					imagesBeans.add(0, postBean.getVideo().getImageBean());
				}
				ImageGridAdapter imageAdapter = new ImageGridAdapter(context,
						imagesBeans);

				// Sizes are read after any cover was inserted. With 3 or more images the strip is
				// 82dp tall in mode 2. With 1 or 2 images whose first has a URL and is not a
				// video, it is 150dp in mode 1. With 2 or more images led by a video, it is also
				// 150dp in mode 1. Anything else wraps its content and hides the dots. Example:
				// one photo plus a video cover gives size 2 led by a video, which falls into the
				// third branch.
				FrameLayout.LayoutParams imgLp = null;
				dotLayout.setVisibility(View.VISIBLE);
				if (postBean.getImg().size() >= 3) {
					imageAdapter.setMode(2);
					imgLp = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							UiUtils.dpToPx(context, 82.0F));
				} else if (postBean.getImg().size() > 0
						&& !TextUtils.isEmpty(postBean.getImg().get(0).getUrl())
						&& !postBean.getImg().get(0).isVideo()
						&& postBean.getImg().size() <= 2) {
					imageAdapter.setMode(1);
					imgLp = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							UiUtils.dpToPx(context, 150.0F));
				} else if (postBean.getImg().size() >= 2
						&& postBean.getImg().get(0).isVideo()) {
					imageAdapter.setMode(1);
					imgLp = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							UiUtils.dpToPx(context, 150.0F));
				} else {
					imgLp = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					dotLayout.setVisibility(View.GONE);
				}
				View picMarkerView = ViewCache.findView(convertView,
						R.id.view_line_line);
				// The divider is shown only when the adapter holds more than one row.
				picMarkerView.setVisibility(getCount() > 1 ? View.VISIBLE
						: View.GONE);
				imageView.setLayoutParams(imgLp);
				imageLayout.setVisibility(View.VISIBLE);
				imageView.fillFromAdapter(imageAdapter);
				imageAdapter.setImageClickListener(new PostImageClickListener(this,
						postBean));

				ViewCache.findView(convertView, R.id.vs_postlist_adapter_big).setVisibility(
						View.GONE);

			} else {
				// A non-zero setPicScale hides the small image strip.
				imageLayout.setVisibility(View.GONE);
			}
			RelativeLayout relativeLayout = (RelativeLayout) ViewCache
					.findView(convertView, R.id.re_box);
			relativeLayout.setOnClickListener(new PositionClickListener(this,
					position));
			break;
		}
		case 3: {
			HorizontalScrollListView horizontalScrollListView = (HorizontalScrollListView) convertView
					.getTag(R.id.hsroLv);
			// Previous profile views are removed before the new user list is bound into the
			// recycled row.
			horizontalScrollListView.removeAllViews();
			TextView profileMoreButton = (TextView) ViewCache.findView(
					convertView, R.id.tv_shuffing_more);
			profileMoreButton.setOnClickListener(new CommunTalentClickListener(
					this));
			TextView profileTitle = (TextView) ViewCache.findView(convertView,
					R.id.tv_shuffing_left2);

			profileTitle.setText(postBean.getTitle());
			horizontalScrollListView.bindProfiles((ArrayList) postBean
					.getUser());
			break;
		}
		case 4: {
			// Every bound web row is also kept in a list, and release() destroys them all.
			webView = (WebView) ViewCache.findView(convertView, R.id.wv_content);
			if (!webViews.contains(webView)) {
				webViews.add(webView);
			}
			// The bean's height is in dp and is converted to pixels for a full-width WebView.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					UiUtils.dpToPx(context, postBean.getHeight()));
			webView.setLayoutParams(layoutParams);
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.setWebViewClient(new LinkWebViewClient(this));
			// Type 1 loads a URL, and type 2 loads inline HTML with an empty base URL. Any other
			// type, or an empty value, leaves whatever the WebView already holds.
			if (postBean.getH5Type() == 1 && !postBean.getH5Url().equals("")) {

				webView.loadUrl(postBean.getH5Url());
			} else if (postBean.getH5Type() == 2
					&& !postBean.getH5Data().equals("")) {
				webView.loadDataWithBaseURL("", postBean.getH5Data(),
						"text/html", "UTF-8", null);
			}
			break;
		}
		case 5: {
			RelativeLayout bannerLayout = (RelativeLayout) ViewCache.findView(convertView, R.id.group_view_pager);
			LinearLayout dotLayout = (LinearLayout) ViewCache.findView(convertView, R.id.sale_advertisement_point);
			bannerPager = (ChildViewPager) ViewCache.findView(convertView, R.id.viewpaper);
			
			// 根据模板高度设置广告图层的高度
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, UiUtils.dpToPx(context, postBean.getAndroid_height()));

			bannerLayout.setLayoutParams(lp);
			List<Banner> list = postBean.getBannerList();
			if(list != null && list.size() != 0) {
				// The banner list is shared by all banner rows. It is cleared and refilled from
				// this bean, then filtered in place, so the dot count matches the banners that
				// survive the filter.
				if(banners == null) {
					banners = new ArrayList<>();
				}
				banners.clear();
				banners.addAll(list);
				if (banners.size() != 0) {
					banners = filterBanners(banners);
					dots = new ImageView[banners.size()];
					// Each bind creates a fresh pager adapter and page listener for the current
					// banners.
					bannerAdapter = new BannerPagerAdapter(context, screenWidth, banners);
					IndicatorPageListener l = new IndicatorPageListener(this);
					setupBannerIndicators(dots, dotLayout, bannerAdapter, bannerPager, l);
					bannerAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
		case 6: {
			// The title ids are passed in so the same helper serves both the recommend layout and
			// the topic layout.
			bindRowTitle(convertView, postBean, R.id.tv_recommend_more,
					R.id.tv_recommend_title, R.id.re_recommend_title);
			CustomRecommendView recommendView = (CustomRecommendView) ViewCache
					.findView(convertView, R.id.ll_recommend_content);
			recommendView.removeAllViews();
			recommendView.bindPost(postBean);
			break;
		}
		case 7:
		case 8: {
			bindRowTitle(convertView, postBean, R.id.tv_topic_more,
					R.id.tv_topic_title, R.id.re_topic_title);
			SpecialTopicView topicView = (SpecialTopicView) convertView
					.getTag(R.id.ll_topic_content);
			topicView.removeAllViews();
			// The row type is passed along so that types 7 and 8 can share one view class.
			topicView.bindPost(postBean, type);
			break;
		}
		case 9: {
			int actType = postBean.getActtype();
			// Only acttype 1 is bound. Its height comes from android_height scaled against the
			// screen width, and a tap opens the activity by its id and type.
			if (1 == actType) {
				int actId = postBean.getActid();
				ImageView image = (ImageView) ViewCache.findView(convertView,
						R.id.imageview);
				int actHeight = UiUtils.scaleByScreenWidth(context,
						postBean.getAndroid_height(), screenWidth);
				RelativeLayout.LayoutParams photoLp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, actHeight);
				image.setLayoutParams(photoLp);
				image.setOnClickListener(new FreeActivityClickListener(this,
						actId, actType));
				ImageLoaderHelper.displayImage(postBean.getImgUrl(),
						image);
			}
			break;
		}
		case 10: {
			ImageView image = (ImageView) ViewCache.findView(convertView, R.id.imageView1); 
			ImageView discountIv = (ImageView) ViewCache.findView(convertView, R.id.iv_preferential);
			ImageView reservationIv = (ImageView) ViewCache.findView(convertView, R.id.iv_reservation);
			TextView shopName = (TextView) ViewCache.findView(convertView, R.id.tvName);
			// The name is capped at the screen width minus 180dp, which leaves room for the rest
			// of the row.
			shopName.setMaxWidth(UiUtils.getDisplayMetrics2(context).widthPixels - UiUtils.dpToPx(context, 180.0F));
			TextView address = (TextView) ViewCache.findView(convertView, R.id.tvRegion);
			TextView distance = (TextView) ViewCache.findView(convertView, R.id.tvDistance);
			RatingBar ratingBar = (RatingBar) ViewCache.findView(convertView, R.id.ratingBar1);
			if (postBean != null) {
				ImageLoaderHelper.displayPlaceholderImage(postBean.getImage(), image, UiUtils.dpToPx(context, 4.0F), R.drawable.shop_placeholder);
				if (postBean.getDiscount() == 0) {
					discountIv.setVisibility(View.GONE);
				} else {
					discountIv.setVisibility(View.VISIBLE);
				}
				if (postBean.getReservation() == 0) {
					reservationIv.setVisibility(View.GONE);
				} else {
					reservationIv.setVisibility(View.VISIBLE);
				}
				// An empty name or address is set to "" so a recycled row does not keep the
				// previous shop's text.
				if (!TextUtils.isEmpty(postBean.getShopName())) {
					shopName.setText(postBean.getShopName());
				} else {
					shopName.setText("");
				}
				if (!TextUtils.isEmpty(postBean.getAddress())) {
					address.setText(postBean.getAddress());
				} else {
					address.setText("");
				}
				distance.setText(postBean.getDist() + "m");
				// The grade is turned into a string and then parsed, so a grade of 4 becomes "4"
				// and then 4.0f stars.
				ratingBar.setRating(Float.parseFloat(postBean.getGrade() + ""));
			}
			break;
		}
		case 11: {
			ImageView image = (ImageView) ViewCache.findView(convertView, R.id.imageView1);
			TextView itemName = (TextView) ViewCache.findView(convertView, R.id.tvGoodsName);
			TextView shopName = (TextView) ViewCache.findView(convertView, R.id.tvName);
			TextView marketPrice = (TextView) ViewCache.findView(convertView, R.id.tvPrice);
			TextView discountPrice = (TextView) ViewCache.findView(convertView, R.id.tvOriginalPrice);
			TextView buyNumber = (TextView) ViewCache.findView(convertView, R.id.tvBuyNumber);
			if (postBean != null) {
				ImageLoaderHelper.displayPlaceholderImage(postBean.getImage(), image, UiUtils.dpToPx(context, 4.0F), R.drawable.shop_placeholder);
				itemName.setText(postBean.getItemName());
				shopName.setText(postBean.getShopName());
				// Both prices use the market_price format string. The market price is then struck
				// through by OR-ing the flag, which keeps the paint's other flags.
				marketPrice.setText(String.format(context.getResources().getString(R.string.market_price), Double.valueOf(postBean.getMarketPrice())));
				discountPrice.setText(String.format(context.getResources().getString(R.string.market_price), Double.valueOf(postBean.getDiscountPrice())));
				marketPrice.getPaint().setFlags(marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				buyNumber.setText(String.format(context.getResources().getString(R.string.buy_number), Integer.valueOf(postBean.getBuyNumber())));
			}
			break;
		}
		case 12: {
			if (postBean != null) {
				ImageView image = (ImageView) ViewCache.findView(convertView, R.id.imageView1);
				if (!TextUtils.isEmpty(postBean.getImage())) {
					ImageLoaderHelper.displayPlaceholderImage(postBean.getImage(), image, UiUtils.dpToPx(context, 4.0F), R.drawable.shop_placeholder);
				}
				TextView shopName = (TextView) ViewCache.findView(convertView, R.id.tvName);
				if (!TextUtils.isEmpty(postBean.getShopName())) {
					shopName.setText(postBean.getShopName());
				}
				RatingBar ratingBar = (RatingBar) ViewCache.findView(convertView, R.id.ratingBar1);
				ratingBar.setRating(Float.parseFloat(postBean.getGrade() + ""));
				TextView score = (TextView) ViewCache.findView(convertView, R.id.tvService);
				score.setText(String.format(context.getResources().getString(R.string.organization_detail),
						Double.valueOf(postBean.getServiceGrade()), Double.valueOf(postBean.getEffectGrade()),
						Double.valueOf(postBean.getDecorationGrade())));
				O2OMenuItemRow address = (O2OMenuItemRow) ViewCache.findView(convertView, R.id.business_address);
				address.setOnClickListener(new ItemClickListener(this, position));
				address.setDescription(postBean.getAddress());
				O2OMenuItemRow description = (O2OMenuItemRow) ViewCache.findView(convertView, R.id.businessHours);
				if (!TextUtils.isEmpty(postBean.getDescription())) {
					description.setDescription(postBean.getDescription());
				}
				O2OMenuItemRow shopsRow = (O2OMenuItemRow) ViewCache.findView(convertView, R.id.applicableBusiness);
				shopsRow.setOnClickListener(new ItemClickListener(this, position));
				// A count of 0 leaves the description unset. Otherwise it is shown in parentheses,
				// for example "(3)".
				if (postBean.getSubShopCount() != 0) {
					shopsRow.setDescription("(" + postBean.getSubShopCount() + ")");
				}
				O2OMenuItemRow call = (O2OMenuItemRow) ViewCache.findView(convertView, R.id.business_phone);
				call.setOnClickListener(new ItemClickListener(this, position));
				String tel = postBean.getTel();
				// Only the first number of a semicolon list is shown, so "123;456" displays "123".
				if (tel != null && tel.length() > 0) {
					String[] telArray = tel.split(";");
					if (telArray.length > 0) {
						call.setDescription(telArray[0]);
					}
				}
				O2OMenuItemRow shopping = (O2OMenuItemRow) ViewCache.findView(convertView, R.id.business_favor);
				
				ProduceView list = (ProduceView) ViewCache.findView(convertView, R.id.favor_layout);
				LinearLayout listReplace = (LinearLayout) ViewCache.findView(convertView, R.id.more_favor_layout);
				listReplace.setOnClickListener(new ProduceClickListener(this, list, postBean, listReplace));
				// The ware list, its header row and the "more" row are shown or hidden together,
				// depending on whether the bean has any wares.
				if (postBean.getWarelist() != null && postBean.getWarelist().size() > 0) {
					shopping.setVisibility(View.VISIBLE);
					list.setVisibility(View.VISIBLE);
					listReplace.setVisibility(View.VISIBLE);
					list.setWares(postBean.getWarelist());
				} else {
					shopping.setVisibility(View.GONE);
					list.setVisibility(View.GONE);
					listReplace.setVisibility(View.GONE);
				}
			}
			break;
		}
		case 14: {
			// Laid out like acttype 1 of type 9, but a tap goes to O2OClickListener instead.
			ImageView image = (ImageView) ViewCache.findView(convertView,
					R.id.imageview);
			
			int actHeight = UiUtils.scaleByScreenWidth(context,
					postBean.getAndroid_height(), screenWidth);
			RelativeLayout.LayoutParams photoLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, actHeight);
			image.setLayoutParams(photoLp);
			image.setOnClickListener(new O2OClickListener(this));
			ImageLoaderHelper.displayImage(postBean.getImgUrl(),
					image);
			break;
		}
		default:
			break;
		}
		return convertView;
	}

	/**
	 * These are reassigned by each banner-row bind, so they describe the banner row bound most
	 * recently.
	 */
	private ImageView[] dots;
	private ChildViewPager bannerPager;
	private int bannerIndex = 0;
	private BannerPagerAdapter bannerAdapter;
	ArrayList<Banner> banners;

	/**
	 * Adds previews for at most the first three replies. Null entries are skipped but still use up
	 * a slot, so five replies with the second one null give two preview rows. Each preview is a
	 * newly inflated view. A tap on the name goes to the reply's user, and a tap on the text goes
	 * to the post id pId.
	 */
	private void addReplyPreviews(LinearLayout lineLayout,
			List<ReplyBean> comments, int pId) {
		if (lineLayout == null || comments == null) {
			return;
		}
		int allCount = comments.size();
		int count = allCount > 3 ? 3 : allCount;
		View view;
		for (int i = 0; i < count; i++) {
			final ReplyBean reply = comments.get(i);
			if (reply != null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_post_reply, null);
				TextView tvNick = (TextView) ViewCache.findView(view,
						R.id.tv_postusers_nickname);
				tvNick.setText(reply.getNickname() + ":");
				tvNick.setOnClickListener(new ReplyUserClickListener(this, reply));
				TextView tvComm = (TextView) ViewCache.findView(view,
						R.id.tv_postusers_postcontent);
				tvComm.setText(reply.getPost());
				tvComm.setOnClickListener(new ReplyClickListener(this, pId));
				lineLayout.addView(view);
			}
		}

	}

	/**
	 * The "more" text is set from getMoreTitle() only for the row whose more-title id is
	 * R.id.tv_topic_more. For other rows, the listener receives the main title instead.
	 */
	private void bindRowTitle(View convertView, PostBean postBean,
			int moreTitleId, int titleId, int titleLineId) {
		// Both views are read from the tags stored when the layout was inflated.
		TextView recommendMoreView = (TextView) convertView
				.getTag(moreTitleId);
		TextView recommendTitle = (TextView) convertView
				.getTag(titleId);
		// 第1行的标题
		String string = postBean.getTitle();
		if (!TextUtils.isEmpty(string)) {
			recommendTitle.setText(string);
			// 更多标题
			if (moreTitleId == R.id.tv_topic_more) {
				recommendMoreView.setText(postBean.getMoreTitle());
				string = postBean.getMoreTitle();
			}
			// The "more" view carries the bean's cmd as its tag. It is shown and clickable only
			// when getMore is 1 or 2.
			recommendMoreView.setTag(postBean.getCmd());
			if (postBean.getMore() == 1 || postBean.getMore() == 2) {
				recommendMoreView.setVisibility(View.VISIBLE);
				recommendMoreView.setOnClickListener(new DingYueClickListener(
						this, postBean.getMore(), string));
			} else {
				recommendMoreView.setVisibility(View.GONE);
			}
		}
		// 如果不需要展示第1行，则隐藏上方线条
		else {
			// An empty title hides only the line above the title, and the "more" view is left as
			// it was.
			View view = (View) convertView.getTag(titleLineId);
			view.setVisibility(View.GONE);
		}
	}

	// 設置輪播指示器
	private void setupBannerIndicators(final ImageView[] dots,
			LinearLayout layout, BannerPagerAdapter mAdapter,
			ChildViewPager pager, PageIndicatorListener indicatorListener) {
		// Builds one indicator per banner: 8x8 pixels, not dp, with 4dp side margins and a 6dp
		// bottom margin. Only the first starts in the "on" state.
		layout.removeAllViews();
		for (int i = 0; i < dots.length; i++) {
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(8, 8);
			lp.setMargins(UiUtils.dpToPx(context, 4.0F), 0,
					UiUtils.dpToPx(context, 4.0F), UiUtils.dpToPx(context, 6.0F));
			dot.setLayoutParams(lp);
			dots[i] = dot;
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.banner_dot_on);
			} else {
				dots[i].setBackgroundResource(R.drawable.banner_dot_off);
			}
			layout.addView(dots[i]);
		}
		pager.setAdapter(mAdapter);
		// The pager starts at page 1000 rather than 0. The indicator listener then receives the
		// pager and the dots array.
		pager.setCurrentItem(1000);
		indicatorListener.setupIndicators(pager, dots);
	}

	/**
	 * Keeps only banners whose type is "1", "3" or "6", removing the others in place and returning
	 * the same list. After a removal, i is stepped back so the element that moved into slot i is
	 * checked next. Example: types [1,2,2,6] become [1,6]. A null type string would throw.
	 */
	private static ArrayList<Banner> filterBanners(
			ArrayList<Banner> banners) {
		int i = 0;
		for (;;) {
			if (i >= banners.size()) {
				return banners;
			}

			String type = banners.get(i).getType();
			if (!type.equals("1") && !type.equals("6") && !type.equals("3")) {
				banners.remove(banners.get(i));
				i--;
			}
			i++;
		}
	}

	/**
	 * The view and its tag list are cleared before the null check, so null tags leave an empty
	 * view. Tags are grouped by type in the order 5, 3, 2, 4, 1, and any other type is dropped.
	 * Example: types [1,5,2] are added as [5,2,1].
	 */
	private static void applyTags(TagTextView view, List<TagsBean> tags) {
		view.removeAllViews();
		view.getTags().clear();
		if (tags == null) {
			return;
		}

		ArrayList<TagsBean> tagsList = new ArrayList<TagsBean>();
		collectTagsOfType(tags, tagsList, 5);
		collectTagsOfType(tags, tagsList, 3);
		collectTagsOfType(tags, tagsList, 2);
		collectTagsOfType(tags, tagsList, 4);
		collectTagsOfType(tags, tagsList, 1);
		for (TagsBean tagsBean : tagsList) {
			view.addTag(new TagItem(tagsBean.getTagstitle(), tagsBean
					.getTagsType(), tagsBean.getTagsid(), tagsBean.getPoiid()));
		}
	}

	/**
	 * Appends each tag of the given type in source order, without removing it from src.
	 */
	private static void collectTagsOfType(List<TagsBean> src,
			ArrayList<TagsBean> dst, int type) {
		for (TagsBean tagModel : src) {
			if (tagModel.getTagsType() == type) {
				dst.add(tagModel);
			}
		}
	}

	/**
	 * Destroys every bound WebView and empties the adapter's item list. The adapter holds
	 * no rows afterwards.
	 */
	public final void release() {
		// After this, a web row bound again is registered anew in webViews.
		for (WebView view : webViews) {
			view.destroy();
		}
		webViews.clear();
		getItems().clear();
	}

	/**
	 * The context must be a BaseActivity. Nothing happens when the activity's position equals the
	 * tag id. Otherwise the tag type picks the target screen and a Chinese type label for the C6
	 * event. For any other type the intent stays null and is still passed on after the event is
	 * logged.
	 */
	@Override
	public final void onTagClick(TagItem tagItem) {
		final BaseActivity activity = (BaseActivity) context;
		if (activity.getPosition() != tagItem.getId()) {
			Intent intent = null;
			HashMap<String, String> map = Umeng.getEventHashMap();
			switch (tagItem.getType()) {
			case 1:
				map.put("type", "普通");
				intent = TagNoteListActivity.createTagIntent(context,
						tagItem.getId(), userId, tagItem.getType(),
						tagItem.title);
				break;
			case 2:
				map.put("type", "好友");
				intent = MyProfileActivity.createIntent(context,
						tagItem.getId());
				break;
			case 3:
				map.put("type", "帖子");
				intent = ReplyListActivity.createIntent(context,
						tagItem.getId(), 1);
				break;
			case 4:
				map.put("type", "地点");
				intent = LbsActivity.newIntent(context,
						tagItem.getPoiId(), tagItem.getId());
				break;
			case 5:
				map.put("type", "水印");
				intent = TzDetailActivity.createIntent(context,
						tagItem.getId(), userId, tagItem.title);
				break;
			default:
				break;
			}
			Umeng.onEvent(context, "C6", map);
			ActivityIntents.startPreview(context, intent);
		}
	}

	/**
	 * MensesActionListener callback that does nothing with the state it receives.
	 */
	@Override
	public final void onAction(int state) {

	}

}

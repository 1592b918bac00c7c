/*
 * Binds a feed of PostBean rows to list item views, picking a layout from each bean's type: image
 * posts, H5 web cards, banner carousels, and talent, recommendation and topic blocks. getView
 * inflates and caches children only for a new view, then rebinds every call. Post rows switch
 * between a small horizontal image strip and a full-width paging viewer; the mode and the current
 * page are stored on the PostBean, so a recycled row rebuilds the same state. Taps either go to an
 * OnPostListClickListener or open activities directly, and a tap counter with a delayed check
 * separates single from double image taps. The context is cast to Activity and to BaseActivity,
 * and destory() destroys every web view bound so far and empties the data.
 */
package com.zalviro.sns.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.activity.CommunTalentActivity;
import com.zalviro.sns.activity.DingYueListActivity;
import com.zalviro.sns.activity.LbsActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.NewListActivivty;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.a.adapter.ViewPageAdpter;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.ReplyBean;
import com.zalviro.sns.activity.bean.TagsBean;
import com.zalviro.sns.ad.bad.UpdateableAdapter;
import com.zalviro.sns.f.ShufflingFragment;
import com.zalviro.sns.i.OnPostListClickListener;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.u.StringUtils;
import com.zalviro.sns.u.ViewHolder;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ChildViewPager;
import com.zalviro.sns.view.CustomRecommendView;
import com.zalviro.sns.view.DisableSlideViewPager;
import com.zalviro.sns.view.HorizontalScrollListView;
import com.zalviro.sns.view.MyHorizontalScrollVIew;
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
 * Implements TagClickListener so taps on the tags inside post rows arrive at onTagClick. It also
 * holds state shared by all rows: the last banner pager and its dots, the tap counters, and the
 * list of web views.
 */
@SuppressLint("ResourceAsColor")
public class PostListAdapter extends UpdateableAdapter<PostBean> implements TagClickListener {
	/**
	 * When true, post rows show the nickname and time views for the profile page; otherwise only
	 * the other nickname view is shown and no time is visible.
	 */
	boolean isMyprofile = false;
	private Context context;
	private ChildViewPager childViewPager;
	private FrameLayout.LayoutParams picParams;
	/**
	 * Window in milliseconds for a second image tap to count as a double tap. It is shorter than
	 * the 200 ms delay in setSingClick, so the delayed single-tap check runs after the window has
	 * closed.
	 */
	private static final int DOUBLE_CLICK_TIME = 190;
	private ImageView[] imageViews;
	private OnPostListClickListener postListClickListener;
	/**
	 * Holds only the most recently bound H5 view; webViews keeps all of them for destory().
	 */
	private WebView webView;
	private final List<WebView> webViews = new ArrayList<WebView>();
	private DisableSlideViewPager viewPager;
	/**
	 * The filtered banners of the latest carousel row. setBannerData, initBanners and the page
	 * listener's modulo step all read this list.
	 */
	private ArrayList<BannersBean.Banner> list;
	private int deviceWidth = 0;
	private ViewPageAdpter viewPageAdpter;
	/**
	 * ListView requires every getItemViewType result to be in 0..VIEW_TYPE-1. PostBean types
	 * therefore must stay within 0..14 (the feed's activity card is 9, its O2O banner 14), and a new
	 * type needs this raised.
	 */
	private final int VIEW_TYPE = 15;
	/**
	 * Row types as returned by PostBean.getType(). Any other type inflates the generic layout and
	 * is not bound further.
	 */
	private final int TYPE_POST = 1;
	private final int TYPE_NO_PIC_POST = 2;
	private final int TYPE_H5 = 4;
	private final int TYPE_TALENT_TJ = 3;
	private final int TYPE_SHUFFLING = 5;
	private final int TYPE_RECOMMEND = 6;
	private final int TYPE_SPECIAL_TOPIC_SINGLE = 7;// 主题专题单独出现
	private final int TYPE_SPECIAL_TOPIC = 8;

	public boolean tagVisibility;
	private boolean showTagFlag = true;
	int count = 0;
	long firClick = 0;
	long secClick = 0;
	/**
	 * Counts image taps. setSingClick records the count at a tap and acts only if no later tap has
	 * raised it.
	 */
	private int countTime = 0;
	/**
	 * Reset to -1 when a row collapses back to the strip, and passed into setMulitView.
	 */
	private int currentPage = -1; // 记录多张图片状态
	/**
	 * Set through setType. A value of 1 adds an "income" extra to the reply list opened by a
	 * single image tap.
	 */
	private int type = 0;

	public PostListAdapter(Context context) {
		super(true, 0);
		this.context = context;
		prettyTime = new PrettyTime(new Locale("zh"));
		// Id of the signed-in user, read from the "zalviro" preferences and 0 if absent. Rows by
		// this user get no avatar listener, and reply nicknames equal to it open nothing.
		uid = context.getSharedPreferences("zalviro", Activity.MODE_PRIVATE).getInt("uId", 0);
		deviceWidth = ViewUtil.getDisplayMetrics(context).widthPixels;
		// Square layout for the big image pager: full width, and a height equal to the screen
		// width in pixels.
		picParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				deviceWidth);
	}

	public void setType(int type) {
		this.type = type;
	}

	/** 列表上方正显示发帖成功的分享头部 */
	private boolean isRelease = false;

	public void setRelease(boolean isRelease) {
		this.isRelease = isRelease;
	}

	public void setPostListClickListener(OnPostListClickListener postListClickListener) {
		this.postListClickListener = postListClickListener;
	}

	public void setMyprofile(boolean isMyprofile) {
		this.isMyprofile = isMyprofile;
	}

	public void setTag(Boolean tag) {
		tagVisibility = tag;
	}

	/**
	 * Returns the bean's raw type, so recycling, the inflate switch and the bind switch all follow
	 * server data.
	 */
	@Override
	public int getItemViewType(int position) {
		PostBean postBean = getItem(position);
		return postBean.getType();
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	int uid = 0;
	PrettyTime prettyTime;

	/**
	 * Runs in two passes. A new view is inflated and its children are cached by type; then the
	 * second switch rebinds the view for this position. A recycled view always has the same type,
	 * because getItemViewType drives recycling, so the cached children match the bind code.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View getView(final int position, View contentview, ViewGroup parent) {

		final PostBean post = getItem(position);
		if (null != post) {
			final int viewType = getItemViewType(position);
			if (null == contentview) {
				switch (viewType) {
				case TYPE_POST:
				case TYPE_NO_PIC_POST:
					contentview = LayoutInflater.from(context).inflate(R.layout.postlist_adapter_layout, null);
					// storeToTag registers these children by id. The later getTag(id) casts, for
					// example for hsroLv and ll_topic_content, depend on this.
					ViewUtil.storeToTag(contentview, R.id.postlist_like, R.id.postlist_like_big,
							R.id.tv_postList_good, R.id.iv_postlist_fav);
					break;
				case TYPE_TALENT_TJ:
					contentview = LayoutInflater.from(context)
							.inflate(R.layout.postlist_adapter_talent_type_layout, null);
					ViewUtil.storeToTag(contentview, R.id.hsroLv, R.id.tv_shuffing_left2, R.id.tv_shuffing_more);
					break;
				case TYPE_H5:
					contentview = LayoutInflater.from(context).inflate(R.layout.postlist_adapter_h5_layout, null);
					ViewUtil.storeToTag(contentview, R.id.wv_content);
					break;
				case TYPE_SHUFFLING:
					contentview = LayoutInflater.from(context).inflate(R.layout.fragment_shuffinf, null);
					ViewUtil.storeToTag(contentview, R.id.group_view_pager, R.id.viewpaper,
							R.id.sale_advertisement_point);
					break;
				case TYPE_RECOMMEND:
					contentview = LayoutInflater.from(context).inflate(R.layout.postlist_adapter_recommend_layout, null);
					ViewUtil.storeToTag(contentview, R.id.tv_recommend_title, R.id.tv_recommend_more,
							R.id.ll_recommend_content, R.id.re_recommend_title);
					break;
				case TYPE_SPECIAL_TOPIC_SINGLE:
				case TYPE_SPECIAL_TOPIC:
					contentview = LayoutInflater.from(context).inflate(R.layout.postlist_adapter_topic_layout, null);
					ViewUtil.storeToTag(contentview, R.id.tv_topic_title, R.id.tv_topic_more,
							R.id.ll_topic_content, R.id.re_topic_title, R.id.view_topic_line);
					break;
				// Types not listed get a generic layout, and the bind switch below leaves it
				// untouched.
				default:
					contentview = LayoutInflater.from(context).inflate(
							R.layout.postlist_adapter_other_type_layout, null);
					break;
				}
			}

			switch (viewType) {
			case TYPE_POST:
			case TYPE_NO_PIC_POST:
				if (null != post) {
					showTagFlag = true;
					ImageView icon = (ImageView) ViewHolder.get(contentview, R.id.postlist_usericon);
					OnClickListener clickListener = null;
					// Own posts get a null listener, which also clears a listener left over from a
					// recycled row.
					if (post.getUid() != uid) {
						clickListener = new MyOnclick(position);
					}
					icon.setOnClickListener(clickListener);

					TextView nickNameForOther = (TextView) ViewHolder.get(contentview, R.id.postlist_username);
					TextView timeForOther = (TextView) ViewHolder.get(contentview, R.id.postlist_time);
					TextView nickNameForMe = (TextView) ViewHolder.get(contentview, R.id.postlist_username_me);
					TextView timeForMe = (TextView) ViewHolder.get(contentview, R.id.postlist_time_me);
					ImageView ivTaga = (ImageView) ViewHolder.get(contentview, R.id.postlist_tag);
					TextView tvLevel = (TextView) ViewHolder.get(contentview, R.id.postlist_level);
					// The badge shows only for digest == 1.
					ivTaga.setVisibility(post.getDigest() == 1 ? View.VISIBLE : View.GONE);
					TextView nickname = isMyprofile ? nickNameForMe : nickNameForOther;
					TextView time = isMyprofile ? timeForMe : timeForOther;
					time.setVisibility(View.GONE);
					nickNameForOther.setVisibility(isMyprofile ? View.GONE : View.VISIBLE);
					timeForOther.setVisibility(View.GONE);
					nickNameForMe.setVisibility(isMyprofile ? View.VISIBLE : View.GONE);
					timeForMe.setVisibility(isMyprofile ? View.VISIBLE : View.GONE);
					boolean isAdmin = post.getVip() == 1 ? true : false;
					ImageView ivAdminVip = (ImageView) ViewHolder.get(contentview, R.id.post_list_admin_vip);
					ivAdminVip.setVisibility(View.VISIBLE);
					ivAdminVip.setImageResource(R.drawable.icon_user_level);
					// Badge rules: hidden when both talent level and vip are 0. A vip of 1 shows
					// the admin icon; otherwise the level drawable is shown at the talent level as
					// its image level.
					if (post.getTalent_level() == 0 && post.getVip() == 0)
						ivAdminVip.setVisibility(View.GONE);
					if (isAdmin) {
						ivAdminVip.setImageResource(R.drawable.icon_admin_vip);
					} else {
						ivAdminVip.setImageLevel(post.getTalent_level());
					}
					LinearLayout verPagePoint = (LinearLayout) ViewHolder.get(contentview, R.id.verPagePoint);
					verPagePoint.removeAllViews();
					TagTextView textTagView = (TagTextView) ViewHolder.get(contentview, R.id.ttv_polist_adapter_tag);
					textTagView.setVisibility(View.VISIBLE);
					List<TagsBean> listtag = null;
					// A post with no images returns here. The header is bound, but the content,
					// counters and images keep whatever the recycled view held.
					if (post.getImg().size() != 0) {
						listtag = post.getImg().get(0).getTags();
					} else {
						return contentview;
					}
					// Tags come only from the first image.
					setTextTag(textTagView, listtag);
					textTagView.setTagClickListener(this);

					FrameLayout viewStubSmall = (FrameLayout) ViewHolder
							.get(contentview, R.id.vs_postlist_adapter_small);
					MyHorizontalScrollVIew hlvListView = (MyHorizontalScrollVIew) ViewHolder.get(viewStubSmall,
							R.id.hsv_polist_adapter_listview_postlist);
					LinearLayout lltop = (LinearLayout) ViewHolder.get(contentview, R.id.ll_fragmetn_top);
					TextView tvContent = (TextView) ViewHolder.get(contentview, R.id.postlist_content_top);
					// Admin posts show their full text; others stop at three lines with a trailing
					// ellipsis.
					tvContent.setMaxLines(isAdmin ? Integer.MAX_VALUE : 3);
					tvContent.setEllipsize(TruncateAt.END);
					tvContent.setOnClickListener(new MyOnclick(position));
					if (post.getPost().equals("")) {
						tvContent.setVisibility(View.GONE);
					} else {
						tvContent.setVisibility(View.VISIBLE);
						tvContent.setText(post.getPost());
					}
					if (post.getFaceUrl() != null && !post.getFaceUrl().equals("")) {
						ImageLoaderUtil.DisplayRoundImage(post.getFaceUrl(), icon);
					}
					nickname.setText(post.getNickname());
					Date mDate = new Date();
					// The timeline is in seconds. The long literal keeps the multiplication in
					// long, so 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow.
					mDate.setTime(post.getTimeline() * 1000L);
					time.setText(prettyTime.format(mDate));
					// Example: level 3 with talent "Chef" gives "Lv3   Chef"; with talentid 0 it
					// gives just "Lv3".
					if (post.getTalentid() == 0) {
						tvLevel.setText("Lv" + post.getLevel());
					} else {
						tvLevel.setText("Lv" + post.getLevel() + "   " + post.getTalent());
					}
					tvLevel.invalidate();
					tvLevel.setVisibility(View.VISIBLE);
					final LinearLayout llPostUsers = (LinearLayout) ViewHolder.get(contentview,
							R.id.ll_postlist_postusers);
					// The reply rows are rebuilt from scratch on every bind, because a recycled
					// view still holds the previous post's rows.
					llPostUsers.removeAllViews();
					setPostUsers(llPostUsers, post.getPostusers(), post.getTid());
					ViewHolder.get(contentview, R.id.tv_polist_share).setOnClickListener(new MyOnclick(position));
					ViewHolder.get(contentview, R.id.tv_polist_good).setOnClickListener(new MyOnclick(position));
					ViewHolder.get(contentview, R.id.tv_polist_comment).setOnClickListener(new MyOnclick(position));
					final TextView tvComment = (TextView) ViewHolder.get(contentview, R.id.tv_postList_comment);
					final TextView tvGood = (TextView) ViewHolder.get(contentview, R.id.tv_postList_good);
					ImageView ivFav = (ImageView) ViewHolder.get(contentview, R.id.iv_postlist_fav);
					// With replies, the formatted count is shown with 5 dp padding; with none, the
					// "comment" label is shown with 3 dp padding.
					if (post.getReplies() > 0) {
						tvComment.setText(StringUtils.formatString(post.getReplies()));
						tvComment.setCompoundDrawablePadding(ViewUtil.dip2px(context, 5));
					} else {
						tvComment.setCompoundDrawablePadding(ViewUtil.dip2px(context, 3));
						tvComment.setText(R.string.comment);
					}
					// A null like flag counts as not liked.
					ivFav.setSelected(post.getLike() == null ? false : post.getLike());
					if (post.getLiketimes() > 0) {
						tvGood.setText(post.getLiketimes() + "");
					} else {
						tvGood.setText(R.string.like);
					}
					// The reply snippets appear only in strip mode (setPicScale 0); the big pager
					// hides them.
					llPostUsers.setVisibility(post.getSetPicScale() == 0 ? View.VISIBLE : View.GONE);
					// 多张图片切换至一张逻辑
					if (post.getFaceUrl() != null && !post.getFaceUrl().equals("")) {
						ImageLoaderUtil.DisplayRoundImage(post.getFaceUrl(), icon);
					}
					nickname.setText(post.getNickname());
					// setPicScale on the bean picks the image mode: 0 builds the horizontal strip,
					// 1 builds the paging viewer at the stored page. Any other value leaves both
					// image areas as the recycled view had them.
					if (post.getSetPicScale() == 0) {
						ViewHolder.get(contentview, R.id.vs_postlist_adapter_big).setVisibility(View.GONE);
						verPagePoint.setVisibility(View.GONE);
						setHorData(post, lltop, contentview, hlvListView, viewStubSmall, verPagePoint, position);
					} else if (1 == post.getSetPicScale()) {
						ViewHolder.get(contentview, R.id.vs_postlist_adapter_big).setVisibility(View.VISIBLE);
						verPagePoint.setVisibility(View.VISIBLE);
						viewStubSmall.setVisibility(View.GONE);
						if (post != null) {
							setMulitView(verPagePoint, post, contentview, position, currentPage, viewStubSmall,
									lltop, hlvListView);
						}
					}

				}
				break;
			case TYPE_TALENT_TJ:
				HorizontalScrollListView horizontalScrollListView = (HorizontalScrollListView) contentview
						.getTag(R.id.hsroLv);
				horizontalScrollListView.removeAllViews();
				TextView tvMore = (TextView) ViewHolder.get(contentview, R.id.tv_shuffing_more);
				tvMore.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						IntentUtils.startPreActivity(context, new Intent(context, CommunTalentActivity.class), false);

					}
				});
				TextView tvTitle = (TextView) ViewHolder.get(contentview, R.id.tv_shuffing_left2);
				tvTitle.setText(post.getTitle());
				// The header is rebuilt on each bind: old children are removed, and the more link
				// always opens the talent list.
				horizontalScrollListView.bindProfiles((ArrayList) post.getUser());
				break;
			case TYPE_H5:
				// Every bound H5 view is also kept in a list, and destory() destroys them all.
				webView = (WebView) ViewHolder.get(contentview, R.id.wv_content);
				if (!webViews.contains(webView)) {
					webViews.add(webView);
				}
				// post.getHeight() is in dp and is converted to pixels for the web view's height.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						ViewUtil.dip2px(context, post.getHeight()));
				webView.setLayoutParams(params);
				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
				webView.setWebViewClient(new MyWebViewClient());
				// H5 type 1 loads a URL, and type 2 loads inline HTML as UTF-8. An empty URL or
				// empty HTML loads nothing.
				if ((post.getH5Type() == 1) && !post.getH5Url().equals("")) {
					webView.loadUrl(post.getH5Url());
				} else if ((post.getH5Type() == 2) && !(post.getH5Data().equals(""))) {
					webView.loadDataWithBaseURL("", post.getH5Data(), "text/html", "UTF-8", null);
				}
				break;
			case TYPE_SHUFFLING:
				RelativeLayout groupViewLayout = (RelativeLayout) ViewHolder.get(contentview,
						R.id.group_view_pager);
				LinearLayout pointLayout = (LinearLayout) ViewHolder.get(contentview,
						R.id.sale_advertisement_point);
				// This must be assigned before setBannerData, because initBanners installs the
				// adapter and listener on this field.
				childViewPager = (ChildViewPager) ViewHolder.get(contentview, R.id.viewpaper);
				// The carousel is full screen width, and its height comes from android_height in
				// dp.
				RelativeLayout.LayoutParams viewPageParams = new RelativeLayout.LayoutParams(deviceWidth,
						ViewUtil.dip2px(context, post.getAndroid_height()));
				groupViewLayout.setLayoutParams(viewPageParams);
				setBannerData(post.getBannerList(), pointLayout);
				break;
			case TYPE_RECOMMEND:
				// The title row, the more link and its command come from the bean. The content
				// view is emptied and refilled each bind.
				showOrHideMoreContent(contentview, post, R.id.tv_recommend_more, R.id.tv_recommend_title,
						R.id.re_recommend_title);
				CustomRecommendView recommendView = (CustomRecommendView) ViewHolder.get(contentview,
						R.id.ll_recommend_content);
				recommendView.removeAllViews();
				recommendView.bindPost(post);
				break;
			case TYPE_SPECIAL_TOPIC_SINGLE:
			case TYPE_SPECIAL_TOPIC:
				showOrHideMoreContent(contentview, post, R.id.tv_topic_more, R.id.tv_topic_title,
						R.id.re_topic_title);
				ViewHolder.get(contentview, R.id.view_topic_line);
				// The topic view receives the view type, so type 7 (single topic) and type 8 can
				// render differently.
				SpecialTopicView topicView = (SpecialTopicView) contentview.getTag(R.id.ll_topic_content);
				topicView.removeAllViews();
				topicView.bindPost(post, viewType);
				break;
			}
		}
		return contentview;
	}

	private void setPostUsers(final LinearLayout llPostUsers, List<ReplyBean> replyBeans, final int tid) {
		// A null container or a null reply list adds nothing. Null entries in the list are
		// skipped.
		if (llPostUsers == null || replyBeans == null) {
			return;
		}
		final int size = replyBeans.size();
		ReplyBean bean = null;
		for (int i = 0; i < size; i++) {
			bean = replyBeans.get(i);
			if (bean == null) {
				continue;
			}
			View view = LayoutInflater.from(context).inflate(R.layout.item_postusers, null);
			TextView tvNickName = (TextView) ViewHolder.get(view, R.id.tv_postusers_nickname);
			// Each reply row shows "nickname:" and its text. Tapping the nickname opens that
			// user's profile unless it is the signed-in user; tapping the text opens the reply
			// list for thread tid.
			tvNickName.setText(bean.getNickname() + ":");
			final ReplyBean reply = bean;
			tvNickName.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (reply.getUid() != uid) {
						IntentUtils.startPreActivity(context, MyProfileActivity.createIntent(context, reply.getUid()),
								false);
					}

				}
			});
			TextView tvPost = (TextView) ViewHolder.get(view, R.id.tv_postusers_postcontent);
			tvPost.setText(bean.getPost());
			tvPost.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					IntentUtils.startPreActivity(context, ReplyListActivity.createIntent(context, tid, 1), false);
				}
			});
			llPostUsers.addView(view);
		}
	}

	/**
	 * Looks up the title, more link and title row through tags set by storeToTag. An empty title
	 * hides the whole title row and leaves the more link untouched.
	 */
	private void showOrHideMoreContent(View contentview, PostBean post, int resMore, int resTvTitle, int resRlTitle) {
		TextView tvMoreContent = (TextView) contentview.getTag(resMore);
		TextView tvTitle = (TextView) contentview.getTag(resTvTitle);
		String title = post.getTitle();
		if (!TextUtils.isEmpty(title)) {
			((View) contentview.getTag(resRlTitle)).setVisibility(View.VISIBLE);
			tvTitle.setText(title);
			// For topic rows the more link shows moreTitle, and that text, not the row title, is
			// passed on as the title of the list it opens.
			if (resMore == R.id.tv_topic_more) {
				tvMoreContent.setText(post.getMoreTitle());
				title = post.getMoreTitle();
			}
			// The command stored as the link's tag is read back by ShowMoreContentListenr on
			// click.
			tvMoreContent.setTag(post.getCmd());
			// The link shows only for more values 1 or 2; any other value hides it.
			if (post.getMore() == 1 || post.getMore() == 2) {
				tvMoreContent.setVisibility(View.VISIBLE);
				tvMoreContent.setOnClickListener(new ShowMoreContentListenr(post.getMore(), title));
			} else {
				tvMoreContent.setVisibility(View.GONE);
			}
		} else {
			View view = (View) contentview.getTag(resRlTitle);
			view.setVisibility(View.GONE);
		}

	}

	// 设置广告栏内容
	private void setBannerData(List<BannersBean.Banner> bannerList, LinearLayout pointLayout) {
		// A null or empty banner list returns early and keeps the previous carousel. Otherwise the
		// shared list is refilled, filtered, and given a fresh dot array.
		if (null == bannerList || bannerList.size() == 0) {
			return;
		}
		if (list == null) {
			list = new ArrayList<BannersBean.Banner>();
		}
		list.clear();
		list.addAll(bannerList);
		if (list.size() != 0) {
			list = sortData(list);
			imageViews = new ImageView[list.size()];
		}
		// A new pager adapter is made on every bind, from the filtered list at full device width.
		viewPageAdpter = new ViewPageAdpter(context, deviceWidth, list, 0);
		int oldPosition = 0;// 记录上一次点的位置
		initBanners(imageViews, pointLayout, viewPageAdpter, oldPosition, childViewPager,
				new ShufflingFragment.NavigationPageChangeListener() {
					// The anonymous listener keeps its own dot array and last position, handed
					// over by initBanners after the dots are created.
					ImageView[] imageViews;
					int oldPosition;

					@SuppressWarnings("unused")
					@Override
					public void setNavigationPageChangeListener(final ChildViewPager viewPager,
							List<BannersBean.Banner> banners, ImageView[] mImageViews, int oldPos) {
						if (mImageViews.length != 0) {
							imageViews = null;
						}
						imageViews = mImageViews;
						oldPosition = oldPos;
						// Replaces any page listener left on the pager by an earlier bind.
						viewPager.setOnPageChangeListener(new NavigationPageChangeListener());
					}

					class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {

						@Override
						public void onPageScrollStateChanged(int arg0) {

						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {

						}

						/**
						 * This method will be invoked when a new page becomes
						 * selected. position: Position index of the new selected
						 * page.
						 */
						@Override
						public void onPageSelected(int pos) {
							// Pager positions run past the banner count, so they are reduced
							// modulo the list size. Example: 3 banners and page 1000 gives dot 1.
							if (list.size() != 0) {
								int position = pos % list.size();
								int count = imageViews.length;
								for (int i = 0; i < count; i++) {
									if (position < imageViews.length) {
										// "point" marks the current dot and "point_on" the others:
										// the old dot is reset, the new one highlighted, and
										// oldPosition is then updated.
										imageViews[oldPosition].setBackgroundResource(R.drawable.point_on);
										imageViews[position].setBackgroundResource(R.drawable.point);
									}
								}
								oldPosition = position;
							}
						}
					}
				});
		viewPageAdpter.notifyDataSetChanged();
	}

	/**
	 * Creates one dot per banner, then installs the adapter, the start page and the page listener,
	 * in that order.
	 */
	private void initBanners(ImageView[] imageViews, LinearLayout pointLayout, ViewPageAdpter viewPagerAdapter,
			int oldPos, ChildViewPager mViewPager,
			ShufflingFragment.NavigationPageChangeListener navigationPageChangeListener) {

		LinearLayout.LayoutParams ll;
		pointLayout.removeAllViews();
		for (int i = 0; i < imageViews.length; i++) {
			ImageView pointView = new ImageView(context);
			// The dots are 8 by 8 raw pixels, with 4 dp side margins and a 6 dp bottom margin.
			ll = new LinearLayout.LayoutParams(8, 8);
			ll.setMargins(UiUtils.dp2px(context, 4), 0, UiUtils.dp2px(context, 4),
					UiUtils.dp2px(context, 6));
			pointView.setLayoutParams(ll);
			imageViews[i] = pointView;
			// The first dot starts as current, matching the start page chosen below.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.point);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.point_on);
			}
			pointLayout.addView(imageViews[i]);

		}
		mViewPager.setAdapter(viewPagerAdapter);
		// Starts far from page 0 on a multiple of the banner count, so the user can swipe either
		// way and page % count is 0. Example: 3 banners gives 1000 - 1 = 999, and 999 % 3 = 0.
		mViewPager.setCurrentItem(imageViews.length == 0 ? 1000 : 1000 - 1000 % imageViews.length);
		if (navigationPageChangeListener != null) {
			navigationPageChangeListener.setNavigationPageChangeListener(mViewPager, list, imageViews, oldPos);
		}
	}

	// 只保留类型为1、3、6的广告
	private ArrayList<BannersBean.Banner> sortData(ArrayList<BannersBean.Banner> list2) {
		// Filters the list in place despite the name: only banners of type "1", "3" or "6" stay,
		// in their original order, and the same list is returned.
		for (int i = 0; i < list2.size(); i++) {
			BannersBean.Banner banner = list2.get(i);
			String type = banner.getType();
			if (!type.equals("1") && !type.equals("6") && !type.equals("3")) {
				list2.remove(list2.get(i));
				// Removing an item shifts the next one into index i, so i is stepped back to check
				// it. Example: types [1, 2, 6] remove "2" at i = 1, and "6" is then read at i = 1
				// and kept.
				i--;
				continue;
			}
		}
		return list2;
	}

	/**
	 * Builds the small strip. More than two images use strip type 2 at 82 dp high. Two or fewer
	 * use type 1 at 150 dp if the first URL is not empty. Otherwise the strip wraps its content
	 * and the top layout is hidden. Needs at least one image, which getView ensures.
	 */
	private void setHorData(PostBean post, LinearLayout lltop, View contentview, MyHorizontalScrollVIew hlvListView,
			FrameLayout viewStubSmall, LinearLayout verPagePoint, int position) {
		PostListHorAdapter postListHorAdapter = new PostListHorAdapter(context, post.getImg());
		FrameLayout.LayoutParams fLayoutParams;
		lltop.setVisibility(View.VISIBLE);
		if (post.getImg().size() > 2) {
			postListHorAdapter.setType(2);
			fLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtil.dip2px(context, 82));
		} else if (!TextUtils.isEmpty(post.getImg().get(0).getUrl())) {
			postListHorAdapter.setType(1);
			fLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtil.dip2px(context, 150));
		} else {
			fLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lltop.setVisibility(View.GONE);
		}
		// The divider shows only when the adapter holds more than one row.
		ViewHolder.get(contentview, R.id.view_line_line).setVisibility(getCount() > 1 ? View.VISIBLE : View.GONE);
		hlvListView.setLayoutParams(fLayoutParams);
		viewStubSmall.setVisibility(View.VISIBLE);
		hlvListView.fillFromAdapter(postListHorAdapter);
		// Tapping an image switches this row to the big pager at that index.
		postListHorAdapter.setItemClickListener(new MyHorizontalItemClick(contentview, viewStubSmall, post,
				verPagePoint, position, lltop, hlvListView));
		ViewHolder.get(contentview, R.id.vs_postlist_adapter_big).setVisibility(View.GONE);
	}

	private void setTextTag(TagTextView textTagView, List<TagsBean> bean) {
		// Clears both the views and the tag list before refilling, so a recycled row keeps none of
		// the old tags. Null input leaves the view empty.
		textTagView.removeAllViews();
		textTagView.getTags().clear();
		if (bean == null) {
			return;
		}
		List<TagsBean> list = sortTags(bean);
		for (TagsBean s : list) {
			TagItem tag = new TagItem(s.getTagstitle(), s.getTagsType(), s.getTagsid(), s.getPoiid());
			textTagView.addTag(tag);
		}
	}

	/**
	 * Orders tags by type: watermark (5), sticker (3), friend (2), place (4), then ordinary (1).
	 * Tags of any other type are dropped.
	 */
	private List<TagsBean> sortTags(List<TagsBean> bean) {
		ArrayList<TagsBean> list = new ArrayList<TagsBean>();
		sort(bean, list, 5);
		sort(bean, list, 3);
		sort(bean, list, 2);
		sort(bean, list, 4);
		sort(bean, list, 1);
		return list;
	}

	/**
	 * Appends every tag of type j in input order, duplicates included.
	 */
	private void sort(List<TagsBean> bean, ArrayList<TagsBean> list, int j) {
		for (TagsBean i : bean) {
			if (i.getTagsType() == j) {
				list.add(i);
			}
		}
	}

	/**
	 * Builds the big paging viewer. It hides replies and tags, gives the pager the square layout
	 * and an image adapter using the shared double-tap listener, and creates one dot per image.
	 * Dots are shown and the stored page is restored only for more than one image.
	 */
	private void setMulitView(final LinearLayout verPagePoint, final PostBean post, final View contentview,
			final int position, int viewpagePosition, final FrameLayout llOther, final LinearLayout imageLinear,
			final MyHorizontalScrollVIew myHorizontalScrollVIew) {

		ViewHolder.get(contentview, R.id.ll_postlist_postusers).setVisibility(View.GONE);
		ViewHolder.get(contentview, R.id.ttv_polist_adapter_tag).setVisibility(View.GONE);
		viewPager = (DisableSlideViewPager) ViewHolder.get(contentview, R.id.postlist_viewpager);
		viewPager.setSwipeEnabled(true);
		viewPager.setOnPageChangeListener(new PageChangeListener(verPagePoint));
		viewPager.setLayoutParams(picParams);
		viewPager
				.setAdapter(new ImageAdapter(context, post.getImg(), position, post, doubleClickListener));
		addCurImageView(post.getImg().size(), verPagePoint);
		if (post.getImg() != null && post.getImg().size() > 1) {
			verPagePoint.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(post.getCurrentPositon());
			setCurPosition(post.getCurrentPositon(), verPagePoint);
		} else {
			verPagePoint.setVisibility(View.GONE);
		}
		// The scale button returns the row to strip mode without notifyDataSetChanged. It sets
		// setPicScale to 0 on the bean, so later binds of this post also show the strip, and
		// rebuilds the strip in place.
		ViewHolder.get(contentview, R.id.iv_postlist_adapter_scale).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				currentPage = -1;
				post.setSetPicScale(0);
				ViewHolder.get(contentview, R.id.ll_postlist_postusers).setVisibility(View.VISIBLE);
				ViewHolder.get(contentview, R.id.vs_postlist_adapter_big).setVisibility(View.GONE);
				llOther.setVisibility(View.VISIBLE);
				ViewHolder.get(contentview, R.id.ttv_polist_adapter_tag).setVisibility(View.VISIBLE);
				ViewHolder.get(contentview, R.id.verPagePoint).setVisibility(View.GONE);
				setHorData(post, imageLinear, contentview, myHorizontalScrollVIew, llOther, verPagePoint, position);
			}
		});
	}

	/**
	 * Replaces the dots with one indicator per image, 5 px padding on each side.
	 */
	public void addCurImageView(int amountSize, LinearLayout verPagePoint) {
		verPagePoint.removeAllViews();
		for (int i = 0; i < amountSize; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(R.drawable.guide_page_indicator);
			imageView.setPadding(5, 0, 5, 0);
			verPagePoint.addView(imageView);
		}
	}

	/**
	 * Marks the current page by disabling its dot and enabling all others. The indicator
	 * drawable's enabled state decides how each dot looks.
	 */
	public void setCurPosition(int position, LinearLayout verPagePoint) {
		for (int i = 0; i < verPagePoint.getChildCount(); i++) {
			ImageView imageView = (ImageView) verPagePoint.getChildAt(i);
			imageView.setEnabled(i != position);
		}
	}

	/**
	 * Destroys every bound H5 view and empties the backing list.
	 */
	public void destory() {
		// Destroys each H5 view ever bound, clears the list, then empties the adapter's data.
		for (WebView view : webViews) {
			view.destroy();
		}
		webViews.clear();
		getDataList().clear();
	}

	/**
	 * Separates single from double image taps. A tap within DOUBLE_CLICK_TIME of the last recorded
	 * tap goes straight to the list listener as a double tap. Otherwise the tap time is recorded
	 * and a delayed single-tap check is scheduled.
	 */
	private ImageAdapter.DoubleClickListener doubleClickListener = new ImageAdapter.DoubleClickListener() {
		@Override
		public void onClick(ViewPager viewPager, int tid, int position) {
			countTime++;
			long currentTime = System.currentTimeMillis();
			// Trace: a tap at t0 makes countTime 1 and schedules a check for count 1. A second tap
			// at t0 + 120 is within 190 ms, so it is a double tap and countTime becomes 2. At t0 +
			// 200 the check sees 2 instead of 1 and does nothing.
			if (countTime != 0 && currentTime - lastTime < DOUBLE_CLICK_TIME) {
				if (postListClickListener != null && viewPager != null)
					postListClickListener.onPostListClick(viewPager, position);
			} else {
				lastTime = currentTime;
				setSingClick(countTime, tid);
			}
		}
	};

	/**
	 * After 200 ms, opens the reply list for tid only if countTime still equals the count from
	 * this tap, meaning no later tap came. The Handler binds to the calling thread's looper, and
	 * the context must be an Activity for runOnUiThread.
	 */
	private void setSingClick(final int count, final int tid) {
		Handler handler = new Handler();
		Runnable mRunnable = new Runnable() {

			@Override
			public void run() {
				if (countTime == count) {
					((Activity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (1 == type) {
								IntentUtils.startPreActivity(context, ReplyListActivity.createIntent(context, tid, 1).putExtra("income", "RecomendedFragment"), false);
							} else {
								IntentUtils.startPreActivity(context, ReplyListActivity.createIntent(context, tid, 1), false);
							}
						}
					});
				}
			}
		};
		handler.postDelayed(mRunnable, 200);
	}

	long lastTime = 0;

	@Override
	public void onTagClick(TagItem tag) {
		// If the hosting BaseActivity already shows this tag id, nothing happens, so the same tag
		// page does not open on top of itself.
		int tagTagId = ((BaseActivity) context).getTagId();
		if (tagTagId == tag.getId()) {
			return;
		}
		Intent intent = null;
		HashMap<String, String> map = Umeng.getEventHashMap();
		// Picks the target by tag type: 1 the tag's note list, 2 a user profile, 3 a reply list, 4
		// a place page with the POI id, 5 a watermark detail. The label is recorded for the
		// analytics event.
		switch (tag.getType()) {
		case 1:
			map.put("type", "普通");
			intent = TagNoteListActivity.createTagIntent(context, tag.getId(), uid, tag.getType(), tag.title);
			break;
		case 2:
			map.put("type", "好友");
			intent = MyProfileActivity.createIntent(context, tag.getId());
			break;
		case 3:
			map.put("type", "贴纸");
			intent = ReplyListActivity.createIntent(context, tag.getId(), 1);
			break;
		case 4:
			map.put("type", "地点");
			intent = LbsActivity.newIntent(context, tag.getPoiId(), tag.getId());
			break;
		case 5:
			map.put("type", "水印");
			intent = TzDetailActivity.createIntent(context, tag.getId(), uid, tag.title);
			break;
		}
		// Event "C6" is sent before navigating, with the type label put in the map above.
		Umeng.onEvent(context, "C6", map);
		IntentUtils.startPreActivity(context, intent, false);
	}

	/**
	 * Sends the view and the row position to the list listener. Nothing happens if no listener is
	 * set.
	 */
	public class MyOnclick implements OnClickListener {

		private int position;

		public MyOnclick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			if (null != postListClickListener) {
				postListClickListener.onPostListClick(view, position);
			}
		}

	}

	/**
	 * more 1 opens the subscription list with the command from the link's tag; any other value
	 * opens a news list with the command and title. A null tag gives an empty command.
	 */
	public class ShowMoreContentListenr implements OnClickListener {
		private int more = 1;
		private String title = "";

		public ShowMoreContentListenr(int more, String title) {
			super();
			this.more = more;
			this.title = title;
		}

		@Override
		public void onClick(View v) {
			String cmd = "";
			if (v.getTag() != null) {
				cmd = v.getTag().toString();
			}
			if (more == 1) {
				IntentUtils.startPreActivity(context, DingYueListActivity.createCommandIntent(context, uid, 50, 3, cmd), false);
			} else {
				IntentUtils.startPreActivity(context, NewListActivivty.createIntent(context, cmd, title), false);
			}
		}
	}

	/**
	 * Toggles the view stored under postlist_tagview on the parent view and flips showTagFlag.
	 * Every post bind sets the flag back to true.
	 */
	public class ShowTagClickListenr implements OnClickListener {

		private View parentView;

		public ShowTagClickListenr(View view) {
			this.parentView = view;
		}

		@Override
		public void onClick(View v) {

			View view = (View) parentView.getTag(R.id.postlist_tagview);
			if (null != view) {
				view.setVisibility(showTagFlag ? View.GONE : View.VISIBLE);
				showTagFlag = showTagFlag ? false : true;
			}
		}

	}

	// 拦截 zalviro:// 链接并跳转到对应页面
	public class MyWebViewClient extends WebViewClient {
		/**
		 * Handles three link prefixes: userinfo, tagslist and thread. The id is the text after the
		 * prefix and one more separator character. A malformed or missing id is ignored. Returning
		 * true keeps every URL, matched or not, from loading in the web view.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			int tid;
			try {
			if (url.startsWith("zalviro://userinfo")) {
				int uid = Integer.parseInt(url.substring("zalviro://userinfo".length() + 1));
				IntentUtils.startPreActivity(context, MyProfileActivity.createIntent(context, uid), false);
			} else if (url.startsWith("zalviro://tagslist")) {
				tid = Integer.parseInt(url.substring("zalviro://tagslist".length() + 1));
				IntentUtils.startPreActivity(context, TagNoteListActivity.createTagIntent(context, tid, 0, 0, ""), false);
			} else if (url.startsWith("zalviro://thread")) {
				tid = Integer.parseInt(url.substring("zalviro://thread".length() + 1));
				IntentUtils.startPreActivity(context, ReplyListActivity.createIntent(context, tid, 1), false);
			}
			} catch (NumberFormatException e) {
			} catch (IndexOutOfBoundsException e) {
			}
			return true;
		}
	}

	/**
	 * Keeps the big pager's dots in step with the selected image.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		LinearLayout verPagePoint;

		public PageChangeListener(LinearLayout verPagePoint) {
			this.verPagePoint = verPagePoint;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			setCurPosition(position, verPagePoint);
		}

	}

	/**
	 * Holds everything needed to rebuild one row in big-pager mode from a tap on an image in its
	 * strip.
	 */
	private class MyHorizontalItemClick implements PostListHorAdapter.OnItemClickListener {

		private View contentView;
		private LinearLayout llDot;
		private int position;
		private FrameLayout llSmall;
		private PostBean imagStrs;
		private MyHorizontalScrollVIew horizontalScrollVIew;
		private LinearLayout imaLayout;

		public MyHorizontalItemClick(View view, FrameLayout llSmall, PostBean imags, LinearLayout verPosition,
				int position, LinearLayout imagetLinear, MyHorizontalScrollVIew horizontalScrollVIew) {
			contentView = view;
			this.llSmall = llSmall;
			this.position = position;
			imagStrs = imags;
			llDot = verPosition;
			this.horizontalScrollVIew = horizontalScrollVIew;
			imaLayout = imagetLinear;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onItemClick(int itemIndex) {

			// Saves the big mode and the tapped index on the bean, so setMulitView and any later
			// bind of this post open on that image.
			imagStrs.setSetPicScale(1);
			imagStrs.setCurrentPositon(itemIndex);
			ViewHolder.get(contentView, R.id.vs_postlist_adapter_big).setVisibility(View.VISIBLE);
			llSmall.setVisibility(View.GONE);
			setMulitView(llDot, imagStrs, contentView, position, itemIndex, llSmall, imaLayout, horizontalScrollVIew);
		}
	}

}

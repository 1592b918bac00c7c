/*
 * ViewPager adapter that shows a post's images one page per image, each sized to a full-width
 * square. init inflates every page and starts every image load up front, at construction.
 * instantiateItem then only reattaches the prebuilt view and gives its image a click handler. That
 * handler reports the pager, the post's tid and currPosition to the DoubleClickListener. The URL
 * loaded for each image depends on the "picquality" preference and on the WiFi state.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.TagsBean;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.util.NetworkUtil;
import com.zalviro.sns.view.TagImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends PagerAdapter {

	/**
	 * Indexed by page position and filled once by init. Pages are reused from here instead of
	 * being inflated again.
	 */
	private List<View> viewPagerItemList = new ArrayList<View>();
	private LayoutInflater mInflater;
	private List<ImageView> mImageViewList = new ArrayList<ImageView>();
	private ArrayList<ImagesBean> mImages;
	private FrameLayout.LayoutParams picParams;
	private Context mContext;
	private YnApplication ynApplication;
	private PostBean postsBean;
	private DoubleClickListener doubleClickLisener;
	/**
	 * Set only by the first constructor. Every click reports this value, whichever page was
	 * tapped.
	 */
	private int currPosition = 0;

	public interface DoubleClickListener {
		void onClick(ViewPager viewPager, int showID, int position);
	}

	public ImageAdapter(Context context, ArrayList<ImagesBean> data,int position, PostBean postsBean, DoubleClickListener l) {
		mImages = data;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		DisplayMetrics metrics = ViewUtil.getDisplayMetrics(context);
		// The height is set to the screen width in pixels, so with fill-parent width the image and
		// tag overlay get a square frame.
		picParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,metrics.widthPixels);
		this.postsBean = postsBean;
		this.doubleClickLisener = l;
		this.currPosition = position;
		init();
	}
	
	/**
	 * Sets no DoubleClickListener and leaves currPosition at 0.
	 */
	public ImageAdapter(Context context, ArrayList<ImagesBean> data, PostBean postsBean) {
		mImages = data;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		DisplayMetrics metrics = ViewUtil.getDisplayMetrics(context);
		picParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,metrics.widthPixels);
		this.postsBean = postsBean;
		init();
	}

	/**
	 * Builds one page per image, keeping mImageViewList and viewPagerItemList parallel to mImages.
	 * Both constructors call this.
	 */
	private void init() {
		for (int i = 0; i < mImages.size(); i++) {
			View view = mInflater.inflate(R.layout.item_multi_image, null);

			// The tag overlay is filled only when a post is given. Tag points are bound to the
			// post's image tags.
			if (postsBean != null) {
				TagImageView tagLayout = (TagImageView) view.findViewById(R.id.postlist_tagview);
				tagLayout.setTag(postsBean.getTid());
				tagLayout.setVisibility(View.VISIBLE);
				tagLayout.removeAllViews();
				tagLayout.setLayoutParams(picParams);
				List<TagsBean> tagsBean = mImages.get(i).getTags();

				if (tagsBean != null && tagsBean.size() > 0) {
					tagLayout.setTags(tagsBean);
				}

			}

			ImageView imageView = (ImageView) view.findViewById(R.id.postlist_postimage);

			imageView.setLayoutParams(picParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			ynApplication = ((YnApplication) mContext.getApplicationContext());
			// A stored 0 loads the plain URL, a stored 1 appends "h", and any other value,
			// including the missing-key default -1, appends "h" only on WiFi. For example, with no
			// preference saved and on mobile data, the plain getUrl() is used.
			int pic_quality_mode = ynApplication.getPreference().getInt("picquality", -1);
			String strUrl;
			// 0: 普通画质, 1: 高画质, 其他: 按 WiFi 状态决定
			if (-1 != pic_quality_mode && pic_quality_mode == 0) {
				strUrl = mImages.get(i).getUrl();
			} else if (-1 != pic_quality_mode && 1 == pic_quality_mode) {
				strUrl = mImages.get(i).getUrl() + "h";
			} else if (NetworkUtil.isWifiConnected(mContext)) {
				strUrl = mImages.get(i).getUrl() + "h";
			} else {
				strUrl = mImages.get(i).getUrl();
			}

			// The load starts here for every image while the adapter is being built, not when its
			// page first appears.
			ImageLoaderUtil.DisplayImage(strUrl, imageView);
			mImageViewList.add(imageView);
			viewPagerItemList.add(view);

		}
	}

	/**
	 * Detaches the page from the pager but keeps it in viewPagerItemList, so instantiateItem can
	 * attach the same view again.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return mImages.size();
	}

	/**
	 * Returns the prebuilt view for this position instead of inflating one. Removing it first
	 * means a view still attached is not added to the pager a second time.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		final ViewPager viewPager = (ViewPager)container;
		View view = viewPagerItemList.get(position);
		ImageView imageView = (ImageView) view.findViewById(R.id.postlist_postimage);
		// A new listener is set each time the page is attached. It reports currPosition, not this
		// page's position.
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doubleClickLisener.onClick(viewPager,
						postsBean.getTid(), currPosition);
			}
		});
		((ViewPager) container).removeView(view);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// The page object returned by instantiateItem is the view itself, so identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * The adapter keeps no pager state. Nothing is saved here, and restoreState ignores what it is
	 * given.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}

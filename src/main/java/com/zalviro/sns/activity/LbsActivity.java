/*
 * Shows one place: a map marked at the place's coordinates above a list of posts for its tag.
 * Nothing is built unless the "poiid" extra is non-empty. onCreate sets up UserTagPostListFragment
 * and the AMap MapView and asks TagTask for the place. onSuccess then centers the map, adds a
 * marker from the first result and has the fragment load posts, and a refresh repeats that chain.
 * The activity forwards its lifecycle calls to the MapView and tracks the page manually as "P7".
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.SearchTListBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.TagTask;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.fragment.UserTagPostListFragment;
import com.zalviro.sns.listener.OnRefreshListener;
import com.zalviro.sns.util.UiUtils;

import java.util.ArrayList;

public class LbsActivity extends MoreFragmentActivity implements
		View.OnClickListener, AMap.CancelableCallback, ResultCallback, OnRefreshListener {
	
	//标签列表
	UserTagPostListFragment poiFragment;
	LinearLayout headerLayout;
	
	//地图相关
	private TagTask mapPresenter;
	private MapView mapView;
	private AMap aMap;
	private TextView titleView, addressView;
	private UiSettings uiSettings;
	/**
	 * Kept so that mapView.onCreate receives the saved state; cleared in onDestroy.
	 */
	private Bundle savedState;
	private ImageView backButton;
	
	
	private String poiId;

	private int tagId;
	
	
	//POI数据相关
	private int listType = 2;
	private int sceneType = 1;
	private int sortOrder = 1;
	private int resultLimit = 4;

	/**
	 * The first item of the last successful search, or null when that result was empty.
	 */
	SearchTListBean.SearchBean searchBean;

	// 计算列表已滚动的距离
	static int getScrollY(AbsListView view) {
		int scrollY = 0;
		View firstChild = view.getChildAt(0);
		if (firstChild != null) {
			int firstVisiblePosition = view.getFirstVisiblePosition();
			int top = -firstChild.getTop();
			scrollY = (firstVisiblePosition - 1) * firstChild.getHeight() + top;
		}
		return scrollY;
	}
	
	/**
	 * onCreate reads back "poiid" and "tagid", using -1 when tagid is absent.
	 */
	public static Intent newIntent(Context context, String poiId, int tagid) {
		Intent intent = new Intent(context, LbsActivity.class);
		intent.putExtra("poiid", poiId);
		intent.putExtra("tagid", tagid);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
		// Automatic activity tracking is off, so this screen is tracked manually as page "P7" in
		// onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
		
		
		 poiId=getIntent().getStringExtra("poiid");
		 tagId=getIntent().getIntExtra("tagid", -1);


		// 第一个参数是地点地址 第二个是标签
		if (!TextUtils.isEmpty(poiId)) {
			setContentView(R.layout.map_layout);
			setActionBarVisible(false);
			headerLayout=(LinearLayout)findViewById(R.id.mapLayout);
			poiFragment = UserTagPostListFragment.newTagInstance(listType, tagId, 3);
			showListFragment(poiFragment);
			poiFragment.setListener(this);
			View title=findViewById(R.id.actionbar);
			title.setVisibility(View.VISIBLE);
			
			//地图相关的
			mapView = (MapView) findViewById(R.id.map);
			// MapView needs onCreate with the saved state before getMap, and the overrides below
			// forward its later lifecycle calls.
			mapView.onCreate(savedState);
			findViewById(R.id.contact_info).setVisibility(View.VISIBLE);
			addressView = (TextView) findViewById(R.id.address_text);
			titleView = (TextView) findViewById(R.id.title_text);
			backButton = (ImageView) findViewById(R.id.home_user_back);
			backButton.setOnClickListener(this);
			mapPresenter = new TagTask(this, this);
			if (aMap == null) {
				aMap = mapView.getMap();
				uiSettings = aMap.getUiSettings();
			}

			// The result arrives in onSuccess, onError or onCancelled.
			mapPresenter.searchTags(5, sceneType,
					sortOrder, listType, resultLimit, token, tagId, poiId);
			poiFragment.setScrollCallback(new MapScrollListener(this));
			aMap.setOnMapTouchListener(new MapTouchListener(this));
		}
	}

	View listHeader=null;
	/**
	 * Adds the map_bar layout as a full header of the post list and registers MapLayoutListener
	 * for layout changes of the map container.
	 */
	public final void initLbsHeader() {
		if (poiFragment != null) {
            listHeader = LayoutInflater.from(this).inflate(
                    R.layout.map_bar, poiFragment.listView, false);
            poiFragment.addFullHeaderView(listHeader);
        }
		//这里是准备监听Map的大小改变
    	if(headerLayout!=null)
    	headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MapLayoutListener(this));
    }


	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null)
			mapView.onSaveInstanceState(outState);
	}

	@Override
	public final void onCancelled(int taskId) {
        // Each loader outcome first ends the list's refresh and load-more indicators.
        poiFragment.listView.stopRefresh();
        poiFragment.listView.stopLoadMore();
	}

	@Override
	public final void onSuccess(int taskId, Object result) {
        poiFragment.listView.stopRefresh();
        poiFragment.listView.stopLoadMore();
		SearchTListBean data = (SearchTListBean) result;
		// 本方法为了获取经纬度 以及标注的地址
		searchBean = data.getItems().size() > 0
				? data.getItems().get(0) : null;
		if (null != searchBean) {
			// 选的地点 加载 地图的位置 加上 标记
			try {
				titleView.setText(searchBean.getTagtitle());
				if (!TextUtils.isEmpty(searchBean.getCityname())) {
					addressView.setText(searchBean.getCityname()
							+ searchBean.getAddressdetail());
				}
				double latitude = Double.parseDouble(searchBean.getLatitude());
				// Zoom 16 with tilt and bearing 0, animated over 1000 ms with this activity as
				// callback; onFinish and onCancel are empty.
				CameraUpdate mapPosition = CameraUpdateFactory
						.newCameraPosition(new CameraPosition(new LatLng(Double
								.parseDouble(searchBean.getLatitude()), Double
								.parseDouble(searchBean.getLongitude())), 16, 0,
								0));
				aMap.animateCamera(mapPosition, 1000, this);
				ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
				giflist.add(BitmapDescriptorFactory.defaultMarker(0));
				// Clearing first leaves one marker after each refresh.
				aMap.clear();
				aMap.addMarker(new MarkerOptions()
						.position(
								new LatLng(Double.parseDouble(searchBean
										.getLatitude()), Double
										.parseDouble(searchBean.getLongitude())))
						.title(searchBean.getCityname())
						.snippet(searchBean.getAddressdetail()).icons(giflist)
						// 设置多图标
						.draggable(false));

				uiSettings.setScaleControlsEnabled(true);
			} catch (Exception e) {
				LogUtils.e("设置数据出错了");
			}
		}

		// Posts load whether or not the search returned a place.
		poiFragment.loadPosts();
	}

	@Override
	public final void onError(int taskId, Exception e) {
        poiFragment.listView.stopRefresh();
        poiFragment.listView.stopLoadMore();
        String msg = e.getMessage();
        // Only messages that contain "400:" are shown, cut after the first colon: "400:no such
        // tag" shows "no such tag".
        if (msg != null && msg.contains("400:")) {
            int index = msg.indexOf(":");
            msg = msg.substring(index + 1, msg.length());
            UiUtils.showToast(this, msg);
        }
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_user_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public final void onRefresh() {
		// A refresh reloads the place first, and the posts follow from onSuccess.
		if (mapPresenter != null)
			mapPresenter.searchTags(5, sceneType, sortOrder,
					listType, resultLimit, token, tagId, poiId);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null)
			mapView.onPause();
		Umeng.onPause(this);
		MobclickAgent.onPageEnd("P7");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null)
			mapView.onResume();
		Umeng.onResume(this);
		MobclickAgent.onPageStart("P7");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null)
			mapView.onDestroy();
		savedState = null;
	}

}

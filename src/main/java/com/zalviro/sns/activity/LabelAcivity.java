/*
 * Lets the user pick a label for the ImagePoint passed in as extra "ip". The "labelType" extra
 * chooses one of four modes: 1 shows tag history plus recommended tags, 2 locates the device once
 * and lists nearby AMap POIs, 3 lists friends tags stored in the local database, and 4 lists users
 * sorted by a pinyin initial next to a letter sidebar. initViews builds the screen for the current
 * mode, and it runs again when mode 3 switches to mode 4. Loaders report back through onSuccess by
 * id, and the location and POI services through their listeners. A pick in modes 1, 2 and 4 writes
 * into the ImagePoint, returns it as "labelip" with result code 10 and finishes.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.j256.ormlite.dao.Dao;
import com.zalviro.sns.R;
import com.zalviro.sns.adapter.GetTagAdapter;
import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.ui.imageview.CustomEditText;
import com.zalviro.sns.activity.loader.TagSearchRequest;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.ui.markview.ImagePoint;
import com.zalviro.sns.adapter2.PeopleTagAdapter;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.config.ApiConfig;
import com.zalviro.sns.b.FriendsTagBean;
import com.zalviro.sns.storage.db.RegionQueries;
import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.util.PinyinHelper;
import com.zalviro.sns.util.TagHistory;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.LabelItem;
import com.zalviro.sns.view.MyListView;
import com.zalviro.sns.view.OnTagSelectedListener;
import com.zalviro.sns.view.SideBar;
import com.zalviro.sns.view.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LabelAcivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AMapLocationListener, OnPoiSearchListener,
		ResultCallback,OnTagSelectedListener{

	private TextView titleText;

	/**
	 * In mode 1 it returns the typed text as a new tag. In mode 3 it saves the typed text as a
	 * friends tag and switches to mode 4. In mode 4 its text asks who tagName is.
	 */
	TextView addButton;
	private TextView recentTitle;
	private TextView backView;

	private CustomEditText searchInput;
	MyListView listView;
	TextView clearButton;
	LinearLayout recentLayout;
	LabelItem labelItem;
	View lengthWarning;

	private ImagePoint imagePoint;

	/**
	 * Both loaders use this activity as context and callback: userSearch fetches users for mode 4
	 * and tagRecommend fetches recommended tags for mode 1, and both report through onSuccess and
	 * onError.
	 */
	TagSearchRequest tagRecommend, userSearch;
	GetTagAdapter tagAdapter;// type 不为 4 时使用
	PeopleTagAdapter peopleAdapter; // type =4 的时候使用

	private LoadingDialog loadingDialog;

	/**
	 * Backs peopleAdapter; onSuccess appends to it and sorts it in place, so the list updates only
	 * after notifyDataSetChanged.
	 */
	private ArrayList<GetTagListBean.Users> peopleUsers;
	
	private LocationManagerProxy locationManager;

	private ArrayList<GetTagBean> recentTags;

	int labelType = 1; // 1 标签 4 人
	private int peopleLabelType = 4;
	private String keyword = "";
	private int pageNum = 0;// 第一页从0开始
	private int pageSize = 15;// 每页数据数
	private String city = null;
	/**
	 * Set only by the first location fix that carries a city; searchPois sends nothing while it is
	 * null, and onResume uses it to tell whether a fix is still needed.
	 */
	private LatLonPoint centerPoint = null;
	private PoiSearch poiSearch;
	private PoiResult poiResult;
	/**
	 * The latest query; onPoiSearched drops any result whose query does not equal it, so late
	 * answers to older searches are ignored.
	 */
	private PoiSearch.Query poiQuery;
	/**
	 * Backs tagAdapter in modes 1 to 3; POI results and id 8000 replace its content, while
	 * recommended tags are appended after de-duplication.
	 */
	ArrayList<GetTagBean> tagList; // 地点 和 标签类型
	/**
	 * Only used to send the fix's coordinates through updateGeo.
	 */
	private UserService locationTagLoader;
	View emptyHeaderView;
	View noTagsHeader = null;

	TagHistory tagManager;
	/**
	 * -1 when no "HOME" extra was given; only then do list rows react to clicks.
	 */
	private int homeTab;

	private UserSortComparator userComparator = null;
	/**
	 * 字母索引相关变量
	 */
	private SideBar sideBar = null;
	private TextView sideBarHint = null;	
	
	
	/**
	 * The friends tag chosen or created in mode 3; in mode 4 it becomes the ImagePoint's mark text
	 * and fills the add button's prompt.
	 */
	private String tagName="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() == null) {
			finish();
		} else {
			// This ImagePoint is the object each pick edits and sends back.
			imagePoint = (ImagePoint) getIntent().getSerializableExtra("ip");
			homeTab = getIntent().getIntExtra("HOME", -1);
			labelType = getIntent().getIntExtra("labelType", 1);

			// Loaders and the comparator must exist before initViews, which starts the first
			// requests.
			userSearch = new TagSearchRequest(this, this);
			tagRecommend = new TagSearchRequest(this, this);
			locationTagLoader = new UserService(this, this);

			tagManager = TagHistory.getInstance(this);
			userComparator = new UserSortComparator(this);
		}
		setContentView(R.layout.new_label_layout);
		initViews();
		loadingDialog = LoadingDialog.getInstance(this);
	}

	/**
	 * Builds the screen for the current labelType. Because it runs again after mode 3 switches to
	 * mode 4, it finds every view again, registers the listeners again and, in mode 4, starts a
	 * new user request.
	 */
	private void initViews() {
		setActionBarVisible(false);
		titleText = (TextView) findViewById(R.id.head_text);
		emptyHeaderView = findViewById(R.id.loading_icon);
		sideBar=(SideBar) findViewById(R.id.sideBar);
		sideBarHint=(TextView) findViewById(R.id.sideBarHint);
		sideBar.setLetterHintView(sideBarHint);
		recentTitle = (TextView) findViewById(R.id.text_recently);
		addButton = (TextView) findViewById(R.id.label_add);
		lengthWarning = findViewById(R.id.label_too_long);
		listView = (MyListView) findViewById(R.id.label_tag_list);
		backView = (TextView) findViewById(R.id.bt_left);
		clearButton = (TextView) findViewById(R.id.bt_right);

		searchInput = (CustomEditText) findViewById(R.id.search_list_input);

		backView.setOnClickListener(this);
		searchInput.addTextChangedListener(textWatcher);
		searchInput.setOnClickListener(this);
		if (-1 == homeTab) {
			listView.setOnItemClickListener(this);
		}
		labelItem = (LabelItem) findViewById(R.id.label_item);
		recentLayout = (LinearLayout) findViewById(R.id.layout_recently);
		recentMoreView = (TextView) findViewById(R.id.tv_more_click);
		// Mode 4 creates a new empty peopleUsers and adapter, so a rerun starts from an empty list
		// until the user results arrive.
		if (labelType == peopleLabelType) {
			sideBar.setVisibility(View.VISIBLE);
			peopleUsers = new ArrayList<GetTagListBean.Users>();
			userSearch.searchUsersByName(token);

			addButton.setText(tagName + " 是谁?  @ta:");
			peopleAdapter = new PeopleTagAdapter(this, peopleUsers);
			listView.setAdapter(peopleAdapter);
		} else {
			tagList = new ArrayList<GetTagBean>();
			tagAdapter = new GetTagAdapter(this, tagList);
			if (labelType == 1) {
				recentTitle.setVisibility(View.VISIBLE);
				// History is shown only when it is non-empty; otherwise the recent block and the
				// header view are both hidden.
				if (TagHistory.getHistory() == null
						|| TagHistory.getHistory().size() == 0) {
					recentLayout.setVisibility(View.GONE);
					emptyHeaderView.setVisibility(View.GONE);
				} else {
					recentLayout.setVisibility(View.VISIBLE);
					emptyHeaderView.setVisibility(View.VISIBLE);
					refreshRecentTags();
					labelItem.setContainer(recentLayout);
					labelItem.setListener(this);
					labelItem.setTitleView(recentMoreView);
				}
				// Recommended tags arrive later under id 8001 and are merged into tagList there.
				tagRecommend.fetchRecommendTags(token);
			} else if (labelType == 2) {
				// Mode 2 fills the list only after a location fix triggers searchPois.
				startLocation();
				searchInput.setHint(R.string.search_location_keyword_hint);
				TextView changeCity = (TextView) findViewById(R.id.city_change);
				changeCity.setVisibility(View.VISIBLE);
				changeCity.setOnClickListener(this);
			} else if (labelType == 3) {
				searchInput.setHint(R.string.tag_search_hint);
				View bg=findViewById(R.id.root_layout);
				bg.setBackgroundColor(getResources().getColor(R.color.base_bg_color));
				
				final ArrayList<FriendsTagBean> tags=RegionQueries.findFriendsTags();
				// With no stored friends tags, a header that cannot be selected shows the hint
				// instead; it is inflated only if it does not exist yet.
				if(tags==null || tags.isEmpty()){
					if(noTagsHeader==null){
						noTagsHeader=View.inflate(this, R.layout.error_tip_layout, null);
						noTagsHeader.setBackgroundColor(getResources().getColor(R.color.base_bg_color));
						ImageView iv=(ImageView) noTagsHeader.findViewById(R.id.home_notags_img);
						LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.topMargin=UiUtils.dp2px(this, 90);
						lp.gravity=Gravity.CENTER_HORIZONTAL;
						iv.setLayoutParams(lp);
						iv.setImageResource(R.drawable.nbg_search_user);
						((TextView) noTagsHeader.findViewById(R.id.home_notags_txt)).setText(R.string.tag_search_hint);
					}
					listView.addHeaderView(noTagsHeader,null,false);
				}else{
					ArrayList<GetTagBean> tmps=convertFriendsTags(tags);
					tagList.addAll(tmps);
				}
			}
			listView.setAdapter(tagAdapter);
		}
		addButton.setOnClickListener(this);

		sideBar.setOnLetterChangedListener(new LabelSearchListener(this));
	}

	// 选择地点时候需要开始定位
	private void startLocation() {
		// Requests network-based AMap updates with this activity as listener; onLocationChanged
		// stops them after the first fix that has a city.
		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.requestLocationData(LocationProviderProxy.AMapNetwork,
				-1, 10, this);
	}

	/**
	 * Turns a clicked row into the ImagePoint's mark according to mode. localType keeps the mode
	 * from before the branches, because mode 3 changes labelType to 4 and rebuilds the screen; in
	 * that case no result is set and the activity stays open. Example: in mode 3 a row titled
	 * "Classmates" sets tagName to "Classmates" and labelType to 4, and the user list loads.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent(this, AddLabelActivity.class);
		int localType=labelType;
		if (labelType == 1) {// 一般标签
			GetTagBean tag = (GetTagBean) tagAdapter.getItem(position);
			imagePoint.setMarkStr(tag.getTagtitle());
			imagePoint.setMarkTempId(tag.getTagid());
			// Recording the tag in history makes it appear under recent tags the next time mode 1
			// opens.
			TagHistory.addHistory(tag);
		} else if (labelType == peopleLabelType) {// 人
			GetTagListBean.Users user = peopleAdapter.getUser(position);
			imagePoint.setMarkStr(tagName);//将 imagepoint 的 str 替换为tag 的内容
			// The uid string must parse as an int, or parseInt throws NumberFormatException.
			imagePoint.setMarkTempId(Integer.parseInt(user.getUid()));
			imagePoint.setTagsType(2);
			it.putExtra("usersbean", user);
			it.putExtra("tagsName", tagName);
		} else if (labelType == 2) {// 地点
			// Places use tag type 4 and carry the POI id; the temp id is 0 because the bean ids
			// from handleSearchResult are only row positions.
			imagePoint.setTagsType(4);
			GetTagBean bean = (GetTagBean) tagAdapter.getItem(position);
			imagePoint.setMarkStr(bean.getTagtitle());
			imagePoint.setPoiid(bean.getPoiid());
			imagePoint.setMarkTempId(0);
		}else if(labelType==3){//如果选中的是好友的标签,则展示 他所有的好友
			 GetTagBean bean = (GetTagBean) tagAdapter.getItem(position);
			 this.tagName=bean.getTagtitle();
			 labelType=peopleLabelType;
			 addButton.setVisibility(View.VISIBLE);
			 findViewById(R.id.holder).setVisibility(View.VISIBLE);
			 initViews();
		}
		it.putExtra("labelip", imagePoint);

		if(localType!=3){
		setResult(10, it);
		finish();
		}
	}

	TextView recentMoreView;

	/**
	 * Reloads the history into labelItem. The more view is shown only for more than two tags: 3
	 * tags show it, 2 hide it. Its click listener is attached only while its text equals the
	 * tag_open string.
	 */
	final void refreshRecentTags() {
		recentTags = TagHistory.getHistory();
		if (2 >= recentTags.size()) {
			recentMoreView.setVisibility(View.GONE);
		} else {
			recentMoreView.setVisibility(View.VISIBLE);
		}
		labelItem.bindTags(this, recentTags);

		String string = recentMoreView.getText().toString();
		if (string.equals(getResources().getString(R.string.tag_open))) {
			recentMoreView.setOnClickListener(new ClearLabelsClickListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.bt_left:
			finish();
			break;
		case R.id.label_add:
			// Mode 1 gives the trimmed search text an id of 0, adds it to history and returns it
			// at once. Modes 2 and 4 ignore this button.
			if (labelType == 1) {
				it = new Intent(this, AddLabelActivity.class);
				imagePoint.setMarkStr(searchInput.getText().toString().trim());
				imagePoint.setMarkTempId(0);
				it.putExtra("labelip", imagePoint);
				TagHistory.addHistory(new GetTagBean(0, searchInput.getText()
						.toString().trim()));
				setResult(10, it);
				finish();
			}else if(labelType==3){//好友界面中,搜索或新建一个点后的操作;以下操作代表直接新建一个标签
				tagName=searchInput.getText().toString().trim();
				FriendsTagBean friends=new FriendsTagBean();
				friends.setTagName(tagName);
				// A SQLException is only printed; the switch to mode 4 still happens.
				try {
					Dao dao = YnApplication.getDatabaseHelper().getDao(FriendsTagBean.class);
					friends.setCurrLoginUid(YnApplication.getUid());
					dao.createOrUpdate(friends);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				labelType=peopleLabelType;
				initViews();
			}
			break;
		case R.id.city_change: // 切换城市
			// Stopping first discards the old manager so that startLocation requests a new fix.
			stopLocation();
			startLocation();
			break;
		default:
			break;
		}
	}

	/**
	 * Created when the field is initialised, before onCreate, and attached to the search box in
	 * initViews.
	 */
	private TextWatcher textWatcher = new LabelTextWatcher(this);

	/**
	 * Starts an AMap POI search for the trimmed input in city, using the map_item_type category
	 * string and 15 results per page from page 0. Without a fix the query is still stored, but
	 * nothing is sent and no loading dialog appears. onPoiSearched closes the dialog.
	 */
	protected final void searchPois() {
		keyword = searchInput.getText().toString().trim();
		pageNum = 0;// 重置页索引
		poiQuery = new Query(keyword, getString(R.string.map_item_type), city);
		poiQuery.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
		poiQuery.setPageNum(pageNum);// 设置查第一页
		if (centerPoint != null) {
			poiSearch = new PoiSearch(this, poiQuery);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.setBound(new SearchBound(centerPoint, 1000, true));// 设置搜索区域为以centerpoint点为圆心，其周围1000米范围
			poiSearch.searchPOIAsyn();// 异步搜索
			loadingDialog.showLoading("正在加载中....");
		}
	}

	/**
	 * Works when no manager exists; the field is set to null either way, so onResume can tell that
	 * updates are stopped.
	 */
	private void stopLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	@Override
	public final void onCancelled(int taskId) {
	}

	/**
	 * Handles loader results by id; each branch casts result to the type that id delivers.
	 */
	@Override
	public final void onSuccess(final int taskId, final Object result) {
		ArrayList<GetTagBean> lists;
		switch (taskId) {
		// Users are appended, given a sort key and sorted with userComparator.
		case 3900:
			GetTagListBean bean = (GetTagListBean) result;
			ArrayList<GetTagListBean.Users> list = bean.getUser();// 如果这个列表不为空的话才对数据进行处理
			if (list != null && list.size() != 0) {
				peopleUsers.addAll(list);
				int peopleSize=peopleUsers.size();
				//添加一个 sortKey 
				for (int i = 0; i < peopleSize; i++) {
					String name=peopleUsers.get(i).getNickname().trim();
					if(name.length()>0)
					{
						PinyinHelper pinyin = PinyinHelper.getInstance();
						pinyin.parse(name);
						// The key is the first pinyin letter in upper case, otherwise "#". Pinyin
						// "wang" gives "W", and pinyin that starts with "3" or is empty gives "#".
						String sortKey="#";
						String py=pinyin.getPinyin(name);
						if(py.length()>0){
							 sortKey = py.substring(0, 1).toUpperCase();
							if (!sortKey.matches("[A-Z]")) // 正则表达式，判断首字母是否是英文字母
							{
								sortKey = "#";
							}
						}
						peopleUsers.get(i).setSortKey(sortKey);
					}
				}
				Collections.sort(peopleUsers, userComparator);
				peopleAdapter.notifyDataSetChanged();
			}
		  break;
		// Replaces tagList with the returned tags; a null tag list leaves the current content in
		// place.
		case 8000:
			GetTagListBean tmp = (GetTagListBean) result;
			if (tmp.getTags() != null) {
				tagList.clear();
				tagList.addAll(tmp.getTags());
				tagAdapter.notifyDataSetChanged();
				emptyHeaderView.setVisibility(View.VISIBLE);
			}
			break;
		case 8001:
			lists = (ArrayList<GetTagBean>) result;
			if (1 == labelType) { // 推荐标签需过滤一次
				if (tagAdapter != null) {
					// Removes each recommended tag whose title is already in tagList; index--
					// keeps the loop on the element that moved into the freed slot. Example: lists
					// [A, B] with A in tagList removes A at index 0, index goes to -1 and then 0,
					// and B is checked next.
					for (int index = 0; index < lists.size(); index++) {
						boolean isExist = false;// 是否存在
						GetTagBean tmpBean = lists.get(index);
						if (tagList != null) {
							for (int j = 0; j < tagList.size(); j++) {
								GetTagBean bean2 = tagList.get(j);
								if (tmpBean.getTagtitle().equals(
										bean2.getTagtitle())) {
									isExist = true;
									break;
								}
							}
						}
						if (isExist) {
							lists.remove(index);
							index--;
						}
					}
				}
				tagList.addAll(lists);
				tagAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onError(int taskId, Exception e) {
		// Only a message that contains "300:" has an effect, and it hides the header view; other
		// errors are ignored.
		String error = e.getMessage();
		if (error.contains("300:")){
			emptyHeaderView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 4001 empties the tag list and shows msg.obj as a toast, and a null obj shows as
		// "null". Every message is then passed to the base class.
		switch (msg.what) {
		case 4001:
			if (tagList != null && tagAdapter != null) {
				tagList.clear();
				tagAdapter.notifyDataSetChanged();
			}
			String message = msg.obj + "";
			UiUtils.showToast(this, message);
			break;
		default:
			break;
		}
		return super.handleMessage(msg);
	}

	/**
	 * These plain Android callbacks are required by the listener interface; fixes are handled in
	 * the AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation.getCity() != null) {
			city = amapLocation.getCity();
			centerPoint = new LatLonPoint(amapLocation.getLatitude(),
					amapLocation.getLongitude());
			ApiConfig.density = (float) amapLocation.getLatitude();
			ApiConfig.scale = (float) amapLocation.getLongitude();
			locationTagLoader.updateGeo(this.token, ApiConfig.density,
					ApiConfig.scale);
			searchPois();
			stopLocation();
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int code) {
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (loadingDialog != null)
			loadingDialog.cancel();
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getQuery().equals(poiQuery)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					if (poiItems != null && poiItems.size() > 0) {
						tagList.clear();
						tagList.addAll(handleSearchResult(poiItems));
						tagAdapter.notifyDataSetChanged();
					} else {
						ToastUtil.showToastResource(this, R.string.no_result);
					}
				}
			} else {
				ToastUtil.showToastResource(this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.showToastResource(this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.showToastResource(this, R.string.error_key);
		} else {
			UiUtils.showToast(this, getString(R.string.error_other) + rCode);
		}
	}

	/**
	 * Maps POIs to GetTagBean in order. Each bean's id is its position (0, 1, 2...), and the real
	 * POI id goes into poiid.
	 */
	private ArrayList<GetTagBean> handleSearchResult(List<PoiItem> list) {
		final ArrayList<GetTagBean> beans = new ArrayList<GetTagBean>();
		for (int i = 0; i < list.size(); i++) {
			String id = list.get(i).getPoiId();
			AppLog.debug("test", "id:" + id);
			GetTagBean bean = new GetTagBean(i, list.get(i).getTitle());
			bean.setPoiid(id);
			beans.add(bean);
		}

		return beans;
	}

	@Override
	protected void onPause() {
		// Location updates stop whenever the screen leaves the foreground.
		stopLocation();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Mode 2 restarts location on return only when no fix has been obtained and no request is
		// running.
		if (labelType == 2 && centerPoint == null && locationManager == null) {
			startLocation();
		}
	}

	@Override
	protected void onDestroy() {
		stopLocation();
		super.onDestroy();
	}
	
	/**
	 * Keeps each tag's tid and name, in the order the database query returned them.
	 */
	private ArrayList<GetTagBean> convertFriendsTags(ArrayList<FriendsTagBean> tags){
		ArrayList<GetTagBean> tmps=new ArrayList<GetTagBean>();
		int size=tags.size();
		for (int i = 0; i < size; i++) {
			FriendsTagBean friend=tags.get(i);
			int id=friend.getTid();
			String tagName=friend.getTagName();
			tmps.add(new GetTagBean(id,tagName));
		}
		return tmps;
	}
	/**
	 * Receives tags picked through OnTagSelectedListener, which labelItem is given in initViews.
	 * It returns the tag the same way a mode 1 row click does, including adding it to history.
	 */
	@Override
	public final void onTagSelected(GetTagBean tag) {
		Intent it = new Intent(this, AddLabelActivity.class);
		imagePoint.setMarkStr(tag.getTagtitle());
		imagePoint.setMarkTempId(tag.getTagid());
		TagHistory.addHistory(tag);
		it.putExtra("labelip", imagePoint);
		setResult(10, it);
		finish();
	}
}

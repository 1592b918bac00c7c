/*
 * Shows a user search screen that starts with the saved history list and switches to search
 * results once a search reply arrives. onCreateView builds one ArrayList that the adapter shares,
 * so both history and results are shown by clearing and refilling that list and calling
 * notifyDataSetChanged, with adapter.setFlag choosing history or result mode. getUserList sends a
 * keyword to SearchService, which reports back through sucess or fault because this fragment is
 * its Iuioprationlistener. Tapping a row opens that user's profile and adds the user to history
 * through UserUtil.
 */
package com.zalviro.sns.f;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.activity.bean.GetTagListBean.Users;
import com.zalviro.sns.a.service.SearchService;
import com.zalviro.sns.ad.SearchUserAdapter;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.u.UserUtil;

import java.util.ArrayList;

/**
 * {class function:   搜索用户}
 */
public class SearchUserFragment extends Fragment implements Iuioprationlistener{

	private View view;
	private ListView lvListView;
	private TextView tvHistory;
	private TextView tvNoSearchData;
	/**
	 * Shared with the adapter from onCreateView. It is only cleared and refilled, never replaced,
	 * so the adapter always sees the same instance.
	 */
	private ArrayList<Users> list;
	private SearchUserAdapter adapter;
	private View lineview;
	private View lineviewadd;
	/**
	 * View passed in by getUserList. It is null until the first search, which is why
	 * hiddenListView checks it before changing its visibility.
	 */
	private View viewLine;
	private UserUtil userUtil;//用户信息的工具类
	private LinearLayout llNoData;//没有搜索结果时显示的提示布局
	
	private SearchService searchService;
	
	/**
	 * The argument bundle is empty, and this class reads no arguments.
	 */
	public static SearchUserFragment getInstance(){
		SearchUserFragment searchTagFragment = new SearchUserFragment();
		Bundle bundle = new Bundle();
		searchTagFragment.setArguments(bundle);
		return searchTagFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view =inflater.inflate(R.layout.activity_search_tag, null);
		lvListView = (ListView) view.findViewById(R.id.lv_search_tag);
		llNoData = (LinearLayout) view.findViewById(R.id.ll_no_data);
		
		// tvHistory is the history header (tv_no_search_data) and tvNoSearchData is the no-history
		// text (tv_no_search_data_no_data). The visibility methods always switch these two in
		// opposite directions.
		tvHistory = (TextView) view.findViewById(R.id.tv_no_search_data);
		lineview = view.findViewById(R.id.view_line);
		lineviewadd = view.findViewById(R.id.view_line_add);
		tvNoSearchData = (TextView) view.findViewById(R.id.tv_no_search_data_no_data);
		list = new ArrayList<Users>();
		adapter = new SearchUserAdapter(getActivity(), list);
		searchService = new SearchService(this, getActivity());
		lvListView.setAdapter(adapter);
		userUtil =  UserUtil.getInstance(getActivity());
		// Runs after userUtil, list and adapter exist, because initData reads the history through
		// userUtil and fills list.
		initData();
		lvListView.setOnItemClickListener(new MyItemClick());
		return view;
	}
	
	/**
	 * Only starts the request; the reply arrives later in sucess or fault. viewLin is shown when
	 * there are no results and hidden when results appear.
	 */
	public void getUserList(String keyword,View viewLin){
		searchService.getUserList(keyword);
		viewLine = viewLin;
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		ArrayList<Users> enty = userUtil.getHistoryArray();
		// A null history and an empty history both lead to the no-history view.
		if(enty== null || enty.size()==0){
			setNoHistory(true, null);//没有历史记录的时候显示没有历史记录的页面
		}else{
			setNoHistory(false, enty);//否则显示ListView
		}
	}
	
	/**
	 * 是否显示历史数据列表，如果有显示，如果没有显示没有搜索历史记录的页面
	 * @param isTrue
	 */
	public void setNoHistory(boolean isTrue,ArrayList<Users> listdata){
		// When isTrue is set, listdata is not read, so initData can pass null.
		if(isTrue){
			hiddenHisListView(isTrue);
		}else{
			tvHistory.setVisibility(View.VISIBLE);
			llNoData.setVisibility(View.GONE);
			lineviewadd.setVisibility(View.VISIBLE);
			lvListView.setVisibility(View.VISIBLE);
			adapter.setFlag(2);//设置为历史记录
			// Clears and refills the shared list instead of assigning a new one, so the adapter
			// keeps its reference.
			list.clear();
			list.addAll(listdata);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 隐藏历史数据列表
	 * @param isHidden
	 */
	private void hiddenHisListView(boolean isHidden){
		if(isHidden){//如果是true就隐藏
			lvListView.setVisibility(View.GONE);//数据列表隐藏
			tvNoSearchData.setVisibility(View.VISIBLE);
			lineview.setVisibility(View.GONE);
			lineviewadd.setVisibility(View.GONE);
			llNoData.setVisibility(View.GONE);
			tvHistory.setVisibility(View.GONE);
		}else{
			// isShown also checks the parent views, so this block runs whenever the list is not
			// actually visible on screen.
			if(!isHidden && !lvListView.isShown()){
				//                          如果要显示           如果这个列表没有显示
				lvListView.setVisibility(View.VISIBLE);
				tvNoSearchData.setVisibility(View.GONE);
				lineview.setVisibility(View.VISIBLE);
				lineviewadd.setVisibility(View.VISIBLE);
				tvHistory.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void cancel(int action, Object object) {
	}

	@Override
	public void sucess(int action, Object objece, Object... params) {
		// The reply is cast before the action is checked, so every reply that reaches this method
		// is expected to be a GetTagListBean.
		GetTagListBean bean = (GetTagListBean)objece;
		// The list is cleared for any action, so a reply for another action leaves an empty list
		// in result mode.
		list.clear();
		if(SearchService.ACTION_SEARCH_USER == action){
			ArrayList<Users> userList = bean.getUser();
			if(list == null || userList.size() == 0){
				hiddenListView(true);
			}else{
				list.addAll(userList);
				hiddenListView(false);
			}
		}
		// Result mode is set after every reply, including empty ones, so only setNoHistory
		// switches the adapter back to history mode.
		adapter.setFlag(1);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void fault(int action, Exception exception, Object... params) {
		// Any failure is shown the same way as an empty result.
		hiddenListView(true);
	}
	
	/**
	 * 显示或隐藏搜索结果列表，没有结果时显示无数据的提示
	 * @param isHidden
	 */
	private void hiddenListView(boolean isHidden){
		// Both text headers are hidden first, whichever branch runs.
		tvNoSearchData.setVisibility(View.GONE);
		tvHistory.setVisibility(View.GONE);
		// The hide branch always runs; the show branch runs only if the list is not currently
		// shown.
		if(isHidden){
			//数据列表隐藏,无数据的View显示
			lvListView.setVisibility(View.GONE);
			llNoData.setVisibility(View.VISIBLE);
			lineview.setVisibility(View.GONE);
			lineviewadd.setVisibility(View.GONE);
			if(viewLine != null){
				viewLine.setVisibility(View.VISIBLE);
			}
		}else if(!isHidden && !lvListView.isShown()){
			lvListView.setVisibility(View.VISIBLE);
			tvNoSearchData.setVisibility(View.GONE);
			llNoData.setVisibility(View.GONE);
			lineview.setVisibility(View.VISIBLE);
			lineviewadd.setVisibility(View.VISIBLE);
			if(viewLine != null){
				viewLine.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * item的点击事件
	 */
	private class MyItemClick implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The row comes from the adapter, so it is a history entry in history mode and a
			// search hit in result mode.
			Users bean = (Users) adapter.getItem(arg2);
			// The uid is parsed as an int. A non-numeric uid throws NumberFormatException before
			// addHistory runs, so that user is not added to history.
			IntentUtils.startPreActivity(getActivity(), MyProfileActivity.createIntent(getActivity(), Integer.parseInt(bean.getUid())), false);
			userUtil.addHistory(bean);			//添加到历史记录中
		}
	}
	
}

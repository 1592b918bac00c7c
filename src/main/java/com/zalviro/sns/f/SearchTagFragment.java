/*
 * Shows either the saved search history or the results of a tag or user search, in one list backed
 * by a shared ArrayList. onCreateView builds the adapter over that list and loads history through
 * SearchHistory. getTagList and getUserList send requests through SearchService, which answers via
 * sucess or fault. The adapter flag marks the mode, 2 for history and 1 for results, while the two
 * hide helpers switch between the list, no-data and history views. Tapping a tag of type 3 records
 * it in history and opens TzDetailActivity; other tags open TagNoteListActivity.
 */
package com.zalviro.sns.f;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.a.adapter.SearchAdapter;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.a.service.SearchService;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.SearchHistory;
import com.zalviro.sns.u.IntentUtils;

import java.util.ArrayList;

public class SearchTagFragment extends Fragment implements Iuioprationlistener{
	private ListView lvListView;
	/**
	 * Backing list of the adapter; it is cleared and refilled in place, so the adapter shows
	 * history rows or search results without being rebuilt.
	 */
	private ArrayList<Object> list;
	private SearchAdapter adapter;
	private View view;
	private View lineview;
	private View lineviewadd;
	 private LinearLayout llNoData;
	private SearchService searchService;
	private SearchHistory historyUtil;
	private TextView tvHistory;
	private TextView tvNoSearchData;
	private String tokenkey;
	/**
	 * Divider view handed in by getTagList; shown when results are empty and hidden when results
	 * appear.
	 */
	private View viewline;

	/**
	 * The arguments are an empty Bundle; nothing is read from them.
	 */
	public static SearchTagFragment getInstance(){
		SearchTagFragment searchTagFragment=new SearchTagFragment();
		Bundle bundle = new Bundle();
		searchTagFragment.setArguments(bundle);
		return searchTagFragment;	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view =inflater.inflate(R.layout.activity_search_tag,null);
		lvListView = (ListView) view.findViewById(R.id.lv_search_tag);
		llNoData = (LinearLayout) view.findViewById(R.id.ll_no_data);
		tvHistory = (TextView) view.findViewById(R.id.tv_no_search_data);
		lineview = view.findViewById(R.id.view_line);
		lineviewadd = view.findViewById(R.id.view_line_add);
		tvNoSearchData = (TextView) view.findViewById(R.id.tv_no_search_data_no_data);
		list = new ArrayList<Object>();
	    adapter = new SearchAdapter(getActivity(), list);
	    // Token read from the preference key toKen, defaulting to an empty string; it is sent with
	    // tag searches.
	    tokenkey=YnApplication.getApplication().getPreference().getString("toKen", "");
	    searchService=new SearchService(SearchTagFragment.this,getActivity());
		lvListView.setAdapter(adapter);	
		historyUtil = SearchHistory.getInstance(getActivity());
		// initData runs after the adapter is set, so saved history shows as soon as the view is
		// created.
		initData();
		lvListView.setOnItemClickListener(new MyItemClick());
		return view;
	}

	/**
	 * 判断是否有搜索历史
	 */
	private void initData() {
		// A null or empty history shows the no-history text; otherwise the list shows the saved
		// tags.
		ArrayList<GetTagBean> list =  historyUtil.loadHistory();
		if(list != null && list.size() != 0){
			setNoHistory(false,list);
			}else{
				setNoHistory(true,null);
			}
	}
	/**
	 * 是否有搜索历数据
	 * @param isTrue
	 */
	public void setNoHistory(boolean isTrue,ArrayList<GetTagBean> listdata){
		// Only the history branch fills the list: it clears the shared list, copies listdata in
		// and sets adapter flag 2.
		if(isTrue){
			hiddenHisListView(isTrue);
		}else{
			tvHistory.setVisibility(View.VISIBLE);
			llNoData.setVisibility(View.GONE);
			lineviewadd.setVisibility(View.VISIBLE);
			lvListView.setVisibility(View.VISIBLE);
			adapter.setFlag(2);
			list.clear();
			list.addAll(listdata);
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 标签搜索
	 * @param keyword 搜索关键字
	 */
	public void getTagList(String keyword,View viewlin){
		// The 2 is passed unchanged to SearchService.getTagList, and the result arrives in sucess.
		searchService.getTagList(2,tokenkey,keyword);
		viewline=viewlin;
	}
	/**
	 * 用户搜索
	 * @param keyword 搜索关键字
	 */
	public void getUserList(String keyword){
		searchService.getUserList(keyword);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void cancel(int action, Object object) {
		
	}
	@SuppressWarnings("unchecked")
	@Override
	public void sucess(int action, Object objece, Object... params) {
		// Both actions expect a GetTagListBean; the list is cleared before either branch, so an
		// unmatched action leaves it empty.
		GetTagListBean bean= (GetTagListBean) objece;
	    list.clear();
		if(SearchService.ACTION_SEARCH_TAG==action){
			ArrayList<GetTagBean> listTagBean =  bean.getTags();
			// For example, three tags fill the list and show it, while zero tags hide it and show
			// the no-data layout.
			if(list != null && listTagBean.size()!=0){
				list.addAll(listTagBean);
				hiddenListView(false);
			}else if(listTagBean.size() ==0){
				hiddenListView(true);
			}
			
		}else if(SearchService.ACTION_SEARCH_USER==action){
			ArrayList<GetTagListBean.Users> userList =  bean.getUser();
			if(list != null && userList.size()!=0){
				list.addAll(userList);
				hiddenListView(false);
			}else if(userList.size() ==0){
				hiddenListView(true);
			}
		}
		// Flag 1 switches the adapter to result mode for both tags and users.
		adapter.setFlag(1);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 控制ListView显示隐藏
	 * @param isHidden
	 */
	private void hiddenListView(boolean isHidden){
		// Both helper text views are hidden before either branch runs.
		tvNoSearchData.setVisibility(View.GONE);
		tvHistory.setVisibility(View.GONE);
		// isShown makes the show branch act only when the list is not already visible. It is
		// also false when a parent is hidden.
		if(isHidden){
			lvListView.setVisibility(View.GONE);
			llNoData.setVisibility(View.VISIBLE);
			lineview.setVisibility(View.GONE);
			lineviewadd.setVisibility(View.GONE);
			if(viewline!=null){
				viewline.setVisibility(View.VISIBLE);
			}
		}else if(!isHidden & !lvListView.isShown()){
			lvListView.setVisibility(View.VISIBLE);
			llNoData.setVisibility(View.GONE);
			lineview.setVisibility(View.VISIBLE);
			lineviewadd.setVisibility(View.VISIBLE);
			if(viewline!=null){
				viewline.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 控制ListView显示隐藏
	 * @param isHidden
	 */
	private void hiddenHisListView(boolean isHidden){
		// Hiding the history shows tvNoSearchData and hides every other part.
		if(isHidden){
			lvListView.setVisibility(View.GONE);
			tvNoSearchData.setVisibility(View.VISIBLE);
			lineview.setVisibility(View.GONE);
			llNoData.setVisibility(View.GONE);
			lineviewadd.setVisibility(View.GONE);
			tvHistory.setVisibility(View.GONE);
		}else if(!isHidden & !lvListView.isShown()){
			lvListView.setVisibility(View.VISIBLE);
			tvNoSearchData.setVisibility(View.GONE);
			lineview.setVisibility(View.VISIBLE);
			lineviewadd.setVisibility(View.VISIBLE);
		}
	}
	
	private class MyItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Tag type picks the target: type 3 opens the detail screen with the tag id and the
			// stored uId (0 when absent).
			GetTagBean bean=(GetTagBean) adapter.getItem(position);
			if(bean.getTagtype()==3){
				//把点击之后去添加历史记录
				historyUtil.addHistory(bean);
				//把点击有的去TzDetailActivity界面
				Intent intent=TzDetailActivity.createIntent(getActivity(), bean.getTagid(),YnApplication.getApplication().getPreference().getInt("uId", 0),null);
				IntentUtils.startPreActivity(getActivity(), intent, false);
			}else{
			  IntentUtils.startPreActivity(getActivity(),TagNoteListActivity.createSearchIntent(
						getActivity(),bean.getTagid(), bean.getTagtype(), bean.getTagtitle()),false);
			}
		}
	}

	@Override
	public void fault(int action, Exception exception, Object... params) {
		// Any failure shows the no-data state.
		hiddenListView(true);
	}

}

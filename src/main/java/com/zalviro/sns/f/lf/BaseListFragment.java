/*
 * Base list fragment that styles a pull-to-refresh ListView, manages one empty-tip view placed as
 * a list header or footer, and listens for app messages while resumed. onActivityCreated strips
 * dividers, scrollbars and padding, sets the background, reads the saved token and makes this
 * fragment the refresh listener. The setEmpty* and removeEmpty* methods share emptyView and the
 * isAddEmpty flag. A receiver from XNotifier is registered in onResume and dropped in onPause,
 * onDestroyView or onDetach. onMessageReceived ends a refresh when the network or server is
 * reported unavailable, and the action-bar callbacks clear the right item when a page is hidden
 * and pass left-item clicks to the hosting context.
 */
package com.zalviro.sns.f.lf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.ActionBarActivity;
import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.contsants.Constants;
import com.zalviro.sns.i.MessageDestination;
import com.zalviro.sns.i.OnPageSelectedListener;
import com.zalviro.sns.i.OnPageUnSelectedListener;
import com.zalviro.sns.o.Log;
import com.zalviro.sns.o.XNotifier;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.v.OnActionItemSelectListener;

public abstract class BaseListFragment extends PullToRefreshBaseListFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,MessageDestination, OnPageSelectedListener , OnPageUnSelectedListener, OnActionItemSelectListener {
	/**
	 * Set in onActivityCreated; the empty-view builders and the receiver calls read it, so that
	 * callback has to have run first.
	 */
	protected YnApplication appContext;
	/**
	 * 记录LOG标签的字符串常量
	 */
	protected final String tag = getClass().getSimpleName();
	public static final int TIMEOUT = 888;
	
	/**
	 * One empty-tip view shared by every header and footer variant; its layout params are set only
	 * when it is first inflated, so whichever method inflates it first fixes its height.
	 */
	public View emptyView;
	private View headerView;
	
	/**
	 * True from onResume until the next unregister call; it stops a second registration and an
	 * unregister of a receiver that was never registered.
	 */
	public boolean isRegisterReceiver = false;
	
	/**
	 * Casts the host, so a host that is not a BaseActivity throws ClassCastException.
	 */
	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}

	private BroadcastReceiver messageReceiver;

	/**
	 * Read from the preference key "toKen" in onActivityCreated; it is empty when nothing was
	 * stored.
	 */
	public String tokenkey;//token
	/**
	 * Holds the device's API level, set in onCreate.
	 */
	int versionID;
	@Override
	public void onAttach(Activity activity) {
		Log.v(tag, "onAttach()");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the host deliver options-menu callbacks to this fragment.
		this.setHasOptionsMenu(true);
		Log.v(tag, "onCreate()");
		versionID=Build.VERSION.SDK_INT; 
	}
	
	/**
	 * Routes the host action bar's item clicks to the given listener, so the host must be a
	 * BaseActivity that has an action bar.
	 */
	public void setOnActionItemSelectListener(OnActionItemSelectListener listener) {
		ActionBar actionBar = this.getSupportActionBar();
		actionBar.setOnActionItemClickListener(listener);
	}


	@Override
	protected void finalize() throws Throwable {
		Log.v(tag, "finalize :: " + this.getClass().getSimpleName());
		super.finalize();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(tag, "onCreateView()");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	/**
	 * 初始化
	 */

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.v(tag, "onActivityCreated()");
		getListView().setDivider(null);
		getListView().setHeaderDividersEnabled(false);
		getListView().setScrollbarFadingEnabled(false);
		getListView().setVerticalScrollBarEnabled(false);//垂直滚动条
		getListView().setBackgroundResource(R.drawable.newest_content_background);//背景
		getListView().setPadding(0, 0, 0, 0);
		
		appContext = (YnApplication) getActivity().getApplication();
		// The flag lives on the fragment while the ListView is rebuilt with its view, so an empty
		// view that was already in place is added again to the new list here.
		if(isAddEmpty&emptyView!=null){
			getListView().addHeaderView(emptyView);
		}
		// Pull-down and pull-up events arrive at this fragment; both handlers below are empty for
		// subclasses to override.
		getPullToRefreshListView().setOnRefreshListener(this);
		getListView().setHeaderDividersEnabled(true);
		getListView().setFooterDividersEnabled(true);
		tokenkey=appContext.getPreference().getString("toKen","");
	}
    private boolean isAddEmpty=false;
	/**
	 * 空数据提示头部，高度为整个屏幕高度
	 */
	public void setEmptyHeaderViewforTa(int img_id,int text_id){
		// Same flow as setEmptyHeaderView(Drawable,String), but a newly inflated view gets the
		// full screen height, e.g. 1920 px on a 1920-pixel-high screen; if emptyView already
		// exists, its earlier height stays.
		String tip=getResources().getString(text_id);
		Drawable drawable=getResources().getDrawable(img_id);
		
		// The view is added only once; later calls just swap the image and the text.
		if(!isAddEmpty){
			if(emptyView==null){
				emptyView=LayoutInflater.from(getActivity()).inflate(R.layout.empty_tip, null);
				int height=ViewUtil.getDisplayMetrics(appContext).heightPixels;
				AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
				emptyView.setLayoutParams(params);
			}
			getListView().addHeaderView(emptyView);
			isAddEmpty=true;
		}
		ImageView emptyImg=(ImageView)emptyView.findViewById(R.id.ivEmpty);
		TextView emptyText=(TextView)emptyView.findViewById(R.id.tvEmpty);
		emptyImg.setImageDrawable(drawable);
		// Html.fromHtml lets the tip string carry simple HTML markup.
		emptyText.setText(Html.fromHtml(tip));
	}
	/**
	 * 给系统创建文件头view用于ListView无数据时显示
	 * 传入参数为 资源文件编号
	 * @param img_id
	 * @param text_id
	 */
	public void setEmptyHeaderView(int img_id,int text_id){
		String tip=getResources().getString(text_id);
		Drawable drawable=getResources().getDrawable(img_id);
		setEmptyHeaderView(drawable,tip);
	}
	/**
	 * Only the image is resolved from resources; the tip string is used as given, and may hold
	 * HTML.
	 */
	public void setEmptyHeaderView(int img_id,String tip){
		Drawable drawable=getResources().getDrawable(img_id);
		setEmptyHeaderView(drawable,tip);
	}
	public void setEmptyHeaderView(Drawable drawable,String tip){
		if(!isAddEmpty){
			if(emptyView==null){
				emptyView=LayoutInflater.from(getActivity()).inflate(R.layout.empty_tip, null);
				// Half of the screen height left after taking away 235 dp: if dip2px gives 705 for
				// 235 on a 1920-pixel screen, the height is (1920 - 705) / 2 = 607.
				int height=(ViewUtil.getDisplayMetrics(appContext).heightPixels-ViewUtil.dip2px(appContext, 235))/2;
				AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
				emptyView.setLayoutParams(params);
			}
			getListView().addHeaderView(emptyView);
			isAddEmpty=true;
		}
		ImageView emptyImg=(ImageView)emptyView.findViewById(R.id.ivEmpty);
		TextView emptyText=(TextView)emptyView.findViewById(R.id.tvEmpty);
		emptyImg.setImageDrawable(drawable);
		emptyText.setText(Html.fromHtml(tip));
	}
	/**
	 * The colour stays on emptyView for later calls, since nothing here resets it.
	 */
	public void setEmptyHeaderView(int img_id,int text_id,int corlor){
		setEmptyHeaderView(img_id, text_id);
		emptyView.setBackgroundColor(getResources().getColor(corlor));
	}
	
	/**
	 * 如果你有自己样式的内容 请传入你自己的view
	 * 传入的大小为 match_parent
	 * @param view
	 */
	public void setEmptyHeaderViewForView(View view){
		// If an empty view is already in place, the given view is ignored and emptyView keeps the
		// old one.
		if(!isAddEmpty){
			emptyView=view;
			getListView().addHeaderView(emptyView);
			isAddEmpty=true;
		}
	}
	
	/**
	 * Clears the flag so the next setEmpty* call adds the view again; the flag does not record
	 * whether the view went in as a header or a footer, so use this only after a header add.
	 */
	public void removeEmptyHeaderView(){
		if(isAddEmpty){
			getListView().removeHeaderView(emptyView);
			isAddEmpty=false;
		}
	}
	
	/***
	 * 给FooterView的资源文件
	 * @param img_id
	 * @param text_id
	 */
	public void setEmptyFooterView(int img_id,int text_id){
		String tip=getResources().getString(text_id);
		Drawable drawable=getResources().getDrawable(img_id);
		setEmptyFooterView(drawable,tip);
	}
	/**
	 * A newly inflated footer keeps the layout's own size; because isAddEmpty is shared with the
	 * header methods, an empty header already in place means nothing new is added and only its
	 * image and text change.
	 */
	public void setEmptyFooterView(Drawable drawable,String tip){
		if(!isAddEmpty){
			if(emptyView==null){
				emptyView=LayoutInflater.from(getActivity()).inflate(R.layout.empty_tip, null);
			}
			getListView().addFooterView(emptyView);
			isAddEmpty=true;
		}
		ImageView emptyImg=(ImageView)emptyView.findViewById(R.id.ivEmpty);
		TextView emptyText=(TextView)emptyView.findViewById(R.id.tvEmpty);
		emptyImg.setImageDrawable(drawable);
		emptyText.setText(Html.fromHtml(tip));
	}
	
	/**
	 * Use after setEmptyFooterView, since it removes emptyView as a footer whenever the shared
	 * flag is set.
	 */
	public void removeEmptyFooterView(){
		if(isAddEmpty){
			getListView().removeFooterView(emptyView);
			isAddEmpty=false;
		}
	}
	
	/**
	 * 添加一个view 到列表的顶部
	 * @param view
	 */
	public void addHeaderView(View view){
		view.setClickable(false);
		view.setEnabled(false);
		this.headerView=view;
		// Only adds while attached; a detached call just records the view in headerView.
		if(!isDetached()){
		    getListView().addHeaderView(view);
		}
	}
	/**
	 * 添加view 到列表的底部
	 * @param view
	 */
	public void addFootView(View view){
		view.setClickable(false);
		view.setEnabled(false);
		// Footer views are recorded in the same headerView field, which holds the last view passed
		// to either method.
		this.headerView=view;
		getListView().addFooterView(view);
	}
	public void removeHeaderView(View view){
		getListView().removeHeaderView(view);
	}
	@Override
	public void onStart() {
		super.onStart();
		Log.v(tag, "onStart()");
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.v(tag, "onResume()");
		// The returned receiver is kept so that unregister later releases exactly this one.
		if (!isRegisterReceiver) {
			messageReceiver = XNotifier.getInstance(appContext).register(this);
			isRegisterReceiver = true;
		}
	}
	/**
	 * 取得当前上下文的actionbar
	 * 
	 * @return
	 */
	public ActionBar getSupportActionBar() {
		// Delegates to the host BaseActivity; other hosts throw ClassCastException.
		BaseActivity baseActivity = (BaseActivity) this.getActivity();
		return baseActivity.getSupportActionBar();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}
	
	/**
	 * 当消息接收者 接收到消息后给予的动作
	 */
	@Override
	public void onMessageReceived(int whatID, Bundle data) {
		// Only these two message IDs are handled. The list is shown, the refresh spinner is
		// stopped and a toast is shown when a pull-to-refresh list exists, and the activity's
		// indeterminate progress is turned off either way.
		if(whatID==Constants.NT_NETWORK_UNAVAILABLE ||whatID==Constants.NT_SERVER_UNAVAILABLE){
		PullToRefreshListView pullToRefreshListView=getPullToRefreshListView();
		setListShown(true);
		if(pullToRefreshListView!=null){
			pullToRefreshListView.onRefreshComplete();
			ViewUtil.toast(getActivity(), R.string.msg_network_unavailable);
		}
			getActivity().setProgressBarIndeterminateVisibility(false);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		Log.v(tag, "onPause()");
		unregisterMessageReceiverIfNeed();
	}
	@Override
	public void onStop() {
		super.onStop();
		Log.v(tag, "onStop()");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(tag, "onDestroy()");
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.v(tag, "onDestroyView()");
		unregisterMessageReceiverIfNeed();
	}
	@Override
	public void onDetach() {
		super.onDetach();
		Log.v(tag, "onDetach()");
		unregisterMessageReceiverIfNeed();
		
	}
	/**
	 * Because of the flag, only the first of the calls from onPause, onDestroyView and onDetach
	 * unregisters; later ones do nothing.
	 */
	private void unregisterMessageReceiverIfNeed() {
		if (isRegisterReceiver) {
			XNotifier.getInstance(appContext).unregister(messageReceiver);
			isRegisterReceiver = false;
		}
	}
	
	@Override
	public void onPageSelected(ActionBarActivity activity,int position) {
	    
	    
	}
	/**
	 * 当Pager进入隐藏时动作
	 * 移除ActionBar右侧的内容
	 */
	@Override
    public void onPageUnSelected(ActionBarActivity activity,int position) {
	    // Acts on the action bar of the activity passed in, not on this fragment's host.
	    ActionBar actionBar = activity.getSupportActionBar();
        actionBar.removeActionItem(R.id.frame_actionbar_right_container);
    }
	/**
	 * Only left-container clicks are passed on, and only when the action bar's context implements
	 * OnActionItemSelectListener; other item IDs are ignored.
	 */
	@Override
    public void onActionItemSelected(ActionBar actionBar, View view, int itemID) {
	    if(itemID == R.id.frame_actionbar_left_container) {
	        Context context = actionBar.getContext();
	        if(context instanceof OnActionItemSelectListener) {
	            OnActionItemSelectListener listener = (OnActionItemSelectListener)context;
	            listener.onActionItemSelected(actionBar, view, itemID);
	        }
	    }
        
    }




	 
}

/*
 * Shows a paged list of users: the people a user follows or that user's followers (either the
 * signed-in user's or another user's), or a talent ranking list. Requests go through PostsService,
 * which reports back through sucess, fault or cancel. List results are handed on to a Handler, so
 * handleMessage fills or appends the adapter and sets up pull-up paging. Tapping a row follows or
 * unfollows that user. The result updates the row and a stored follow count, then goes out as a
 * broadcast, and a registered receiver applies follow changes from elsewhere to matching rows.
 */
package com.zalviro.sns.f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.activity.bean.FansBean;
import com.zalviro.sns.activity.bean.FansListBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.a.service.PostsService;
import com.zalviro.sns.ad.GuanZhuOrFansListAdapter;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.f.lf.BaseListFragment;
import com.zalviro.sns.f.lf.PullToRefreshBase;
import com.zalviro.sns.f.lf.PullToRefreshBase.Mode;
import com.zalviro.sns.i.MessageDestination;
import com.zalviro.sns.i.OnPostListClickListener;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.NetworkUtil;
import com.zalviro.sns.u.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <dl>
 * <dd>Description:我的关注或者我的粉丝</dd>
 * 
 */
public class GuanZhuOrFansListFragment extends BaseListFragment implements
		OnPostListClickListener, Iuioprationlistener, MessageDestination,
		Callback {

	private Handler handler;

	public static final String BROADCAST_ACTION_UPDATE_GUANZHU_DATA = "com.zalviro.sns.receiver.action.update.guanzhu.data";

	/**
	 * Next page to request; reset to 1 before a fresh load and raised by one after each non-null
	 * list result in handleMessage.
	 */
	private int pageIndex = 1;
	private int pageSize = 36;

	private int type;
	private int iswho;// 1-我的 2-TA的 3-人才榜
	private int uid;
	/**
	 * Row last tapped in onPostListClick; the FRIEND branch of sucess uses it to find which item
	 * to update or remove.
	 */
	private int position;

	private PostsService postsService;
	private GuanZhuOrFansListAdapter adapter;
	View empty_view;
	/**
	 * Counts resumes so that onResume reloads only from the second one on, because
	 * onActivityCreated already did the first load.
	 */
	private int index_update;

	/**
	 * Arguments are read back in onActivityCreated, so they must be set before the fragment is
	 * attached.
	 */
	public static GuanZhuOrFansListFragment newInstance(int uid, int type,int iswho) {
		GuanZhuOrFansListFragment frg = new GuanZhuOrFansListFragment();
		Bundle args = new Bundle();
		args.putInt("uid", uid);
		args.putInt("type", type);
		args.putInt("iswho", iswho);
		frg.setArguments(args);
		return frg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		postsService = new PostsService(this, getActivity());
		handler = new Handler(this);
		
		registerMessageReceiver();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		empty_view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_the_end_, null);
		// Fixed 50dp height for the end-of-list view, converted to pixels for the current screen
		// density.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				ViewUtil.dip2px(appContext, 50.0F));
		empty_view.setLayoutParams(layoutParams);
		
		setListShown(true);

		uid = getArguments().getInt("uid");
		type = getArguments().getInt("type");
		iswho = getArguments().getInt("iswho");

		getPullToRefreshListView().setPullDownToRefreshEnable(true);
		getPullToRefreshListView().setPullUpToRefreshEnable(true);
		

		getListView().setBackgroundColor(getResources().getColor(R.color.huisef8f8f8));
		getListView().setDividerHeight(1);
		getListView().setDivider(getResources().getDrawable(R.drawable.huisecbcbcb));
		
		if (iswho==1) {
			if (type == 1)// 我的关注
				getSupportActionBar().setTitle("我关注的人");
			else if (type == 2)// 我的粉丝
				getSupportActionBar().setTitle("我的粉丝");
			// For the signed-in user's own lists the uid argument is ignored and the current login
			// id is used instead.
			uid = YnApplication.getCurrLoginUserId();
		} else if (iswho==2) {
			if (type == 1)// TA关注了的
				getSupportActionBar().setTitle("TA关注的人");
			else if (type == 2)// TA的粉丝
				getSupportActionBar().setTitle("TA的粉丝");
		}else if (iswho==3) {//人才榜
			getListView().setBackgroundColor(getResources().getColor(R.color.white));
		}
		getPullToRefreshListView().setBackgroundColor(getResources().getColor(R.color.huisedfdfdf));
		
		adapter = new GuanZhuOrFansListAdapter(getActivity(), type,iswho);
		adapter.setPostListClickListener(this);
		getListView().setAdapter(adapter);

		initData();
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// A uid of 0 sends no request, so a ranking list opened with uid 0 stays empty until
		// updateData is called.
		if (uid != 0)
			postsService.queryGuanZhuOrFansList(type, pageIndex, pageSize, uid, tokenkey);
	}
	
	private int tallentid;
	/**
	 * Only works for the ranking list: it remembers the talent id for later refreshes and paging,
	 * clears the rows, and asks for page 1; the result raises pageIndex to 2.
	 */
	public void updateData(int talentid) {
		if (iswho==3) {//人才榜
			tallentid = talentid;
			pageIndex = 1;
			adapter.replaceList(new ArrayList<FansBean>());
			postsService.queryTalentRakingList(1,1, pageSize, 0, tokenkey, talentid);
		}
	}
	
	/** 注册广播 **/
	private void registerMessageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BROADCAST_ACTION_UPDATE_GUANZHU_DATA);
		getActivity().registerReceiver(guanZhuReceiver, filter);
	}

	/**
	 * 关注|取消关注
	 */
	@Override
	public void onPostListClick(View view, int position) {
		// Follow happens right away, while unfollow first asks for confirmation; in both cases the
		// server result is handled in sucess under FRIEND.
		final FansBean bean = adapter.getItem(position);
		this.position = position;
		if (!bean.isFriendStatus()) {// 关注
			postsService.friendOrNot(1, bean.getUid(), tokenkey);

		} else {// 取消关注
			
			View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.gz_dialog, null);
			final ViewDialog alertDialog = new ViewDialog(getActivity(), R.style.my_dialog_style, dialog_view);
			TextView nameText = (TextView)dialog_view.findViewById(R.id.dialog_text_name);

			alertDialog.show();
			
			WindowManager windowManager = getActivity().getWindowManager();
			WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
			// Dialog width is the screen width divided by 1.7, e.g. 1080 px gives 635 px;
			// attributes must be set after show so the window exists.
			lp.width = (int) (windowManager.getDefaultDisplay().getWidth() / 1.7); 
			alertDialog.getWindow().setAttributes(lp);
			
			final Button dialog_confirm_btn = (Button) dialog_view.findViewById(R.id.dialog_confirm_btn);
			final Button dialog_cancel_btn = (Button) dialog_view.findViewById(R.id.dialog_cancel_btn);
			dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			dialog_confirm_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					postsService.friendOrNot(2, bean.getUid(), tokenkey);
					alertDialog.dismiss();
				}
			});
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		// Pull-down starts again from page 1; the ranking list reloads only once a talent id has
		// been set through updateData.
		if (iswho!=3) {
			pageIndex = 1;
			postsService.queryGuanZhuOrFansList(type, pageIndex, pageSize, uid,tokenkey);
		}else {
			if (tallentid != 0) {
				updateData(tallentid);
			}
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		
		// Without a network connection the refresh indicator is stopped at once and no request is
		// made.
		if (!NetworkUtil.isNetworkConnected(appContext)) {
			getPullToRefreshListView().onRefreshComplete();
		}else {
			if (iswho!=3) {
				postsService.queryGuanZhuOrFansList(type, pageIndex, pageSize, uid,tokenkey);
			}else {
				if (tallentid != 0) {
					postsService.queryTalentRakingList(1,pageIndex, pageSize, 0, tokenkey, tallentid);
				}
			}
		}
		
	}

	// -----------------------------------广播接受者---------------------------------------------
	private BroadcastReceiver guanZhuReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 解除来自另一个成员的动态关心或者取消对动态的关心
			PostBean bean = (PostBean) intent.getSerializableExtra("postBean");
			if (bean != null) {
				updateGuanzhuStatus(bean.getUid(), bean.getFriend());
			}
		}
	};

	/**
	 * 更新指定用户的关注状态
	 */
	private void updateGuanzhuStatus(int uid, boolean isFriend) {
		if (adapter != null) {
			int len = adapter.getDataList().size();
			// The loop stops at the first matching uid, so removing a row never shifts the index
			// during the scan; only the first duplicate is changed.
			for (int i = 0; i < len; i++) {
				if (adapter.getDataList().get(i).getUid() == uid) {
					if (type == 1) {
						// On my own following list an unfollowed user no longer belongs there, so
						// the row is dropped; every other list just shows the new status.
						if (iswho==1) {
							adapter.getDataList().remove(i);
						}else {
							adapter.getItem(i).setFriendStatus(isFriend);
						}
					} else if (type == 2) {
						adapter.getItem(i).setFriendStatus(isFriend);
					}
					break;
				}
			}
			adapter.notifyDataSetChanged();

		}
	}

	@Override
	public void cancel(int action, Object object) {

		getPullToRefreshListView().onRefreshComplete();
	}

	@Override
	public void sucess(int action, Object objece, Object... params) {

		getPullToRefreshListView().onRefreshComplete();
		// List results go through the handler with what set to the action; follow results are
		// applied here directly.
		removeEmptyHeaderView();
		switch (action) {
		case PostsService.TALENTRAKING:
		case PostsService.NT_QUERY_GUANZHU_FANS:// 我的粉丝，我关注的人
			Message message = Message.obtain();
			message.what = action;
			message.obj = objece;
			handler.sendMessage(message);
			break;
		case PostsService.FRIEND:// 关注或者取消关注
			PostBean bean = (PostBean) objece;
			if (type == 1) {
				if (iswho==1) {
					adapter.removeItem(position);
					adapter.notifyDataSetChanged();
				}else {
					adapter.getItem(position).setFriendStatus(bean.getFriend());
					adapter.notifyDataSetChanged();
				}
			} else if (type == 2 || type == 3) {
				adapter.getItem(position).setFriendStatus(bean.getFriend());
				adapter.notifyDataSetChanged();
			}

			// Keeps a stored follow count in step: plus one on follow, minus one on unfollow,
			// never below 0 (e.g. 0 after an unfollow stays 0).
			int guanZhuCount = appContext.getPreference().getInt("guanZhuCount", 0);
			if (bean.getFriend()) {
				guanZhuCount++;
			} else {
				guanZhuCount--;
				if (guanZhuCount < 0)
					guanZhuCount = 0;
			}
			SharedPreferences.Editor editor = appContext.getPreference().edit();
			editor.putInt("guanZhuCount", guanZhuCount);
			editor.commit();
			// Sends the changed PostBean and an update_guanZhu flag so other screens can refresh
			// their follow state.
			Intent intent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
			intent.putExtra("postBean", bean);
			intent.putExtra("update_guanZhu", true);
			this.getActivity().sendBroadcast(intent);
			break;
		}
	}

	@Override
	public void fault(int action, Exception exception, Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		

		// The substring drops the first four characters, which is the "400:" prefix when the
		// message starts with it, leaving the server text to show in a toast.
		if (exception.getMessage().contains("400:")) {//400
			String error = exception.getMessage().substring(4);
			Message message = Message.obtain();
			message.obj = error;
			message.what = 400;
			handler.sendMessage(message);
		}else if (exception.getMessage().contains("401:")) {//401
			handler.sendEmptyMessage(401);
		} else{
			// A 500 shows the network error header and then also falls into the per-action
			// handling below.
			if (exception.getMessage().contains("500:")) {//500
				handler.sendEmptyMessage(500);
			}
			switch (action) {
			case PostsService.NT_QUERY_GUANZHU_FANS:// 我的粉丝，我关注的人
				// A null result is sent on purpose, so handleMessage takes its empty-list branch
				// and shows the right placeholder or the no-more-data toast.
				FansListBean fansListBean = null;
				Message message = Message.obtain();
				message.what = action;
				message.obj = fansListBean;
				handler.sendMessage(message);
				break;
			
			case PostsService.TALENTRAKING:
				if (adapter.getDataList().isEmpty()) {
					adapter.replaceList(new ArrayList<FansBean>(0));
				}
				break;

			default:
				break;
			}
		
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		removeEmptyHeaderView();
		// The pull mode decides whether results replace the list (pull from start) or are appended
		// (pull from end); in any other mode the rows are left as they are.
		Mode mode = getPullToRefreshListView().getCurrentMode();
		switch (msg.what) {
		case 400://400
			String error = (String) msg.obj;
			ViewUtil.toast(appContext, error,2000);
			break;
		case 401://401
			startActivity(LoginRegisterActivity.createIntent(getActivity()));
			break;
		case 500:
			setEmptyHeaderView(R.drawable.list_sad, R.string.empty_network);
			break;
			
		// Handled as a FansListBean result; a non-null bean always raises pageIndex, even when it
		// holds no items.
		case 2015:
		
			FansListBean fansListBean = (FansListBean) msg.obj;
			boolean isUp = false;
			if (fansListBean != null) {
				List<FansBean> beans = fansListBean.getItems();
				pageIndex++;
				if (beans != null) {

					// A full page suggests more may follow: with pageSize 36, 36 rows keep pull-up
					// on and 20 rows turn it off; a null result also turns it off.
					isUp = (beans.size() >= pageSize);
					
					if (mode == Mode.PULL_FROM_START) {
						adapter.replaceList(beans);
					}else if (mode == Mode.PULL_FROM_END) {
						adapter.appendList(beans);
					}
					
					
					removeEmptyHeaderView();
					
				}
			} else {
				// Placeholder icon and text depend on type (1 following, otherwise fans) and on
				// own list versus another user's; it is shown only while the fragment is visible.
				if (adapter.getDataList().isEmpty()) {
					if (mode == Mode.PULL_FROM_START) {
						if (type == 1) {
							if (iswho==1) {
								if (isVisible())
									setEmptyHeaderView(R.drawable.list_attention,R.string.empty_my_gz);
							}else {
								if (isVisible())
								setEmptyHeaderView(R.drawable.list_attention,R.string.empty_ta_gz);
							}
						} else {
							if (iswho==1) {
								if (isVisible())
								setEmptyHeaderView(R.drawable.list_fans, R.string.empty_my_fans);
							}else {
								if (isVisible())
								setEmptyHeaderView(R.drawable.list_fans, R.string.empty_ta_fans);
							}
						}
					}else {
						ViewUtil.toast(getActivity(), "没有更多数据了!");
					}
				}
			}

			if (isUp) {
				getPullToRefreshListView().setPullUpToRefreshEnable(true);
			}else {
				getPullToRefreshListView().setPullUpToRefreshEnable(false);
			}
			break;
		// Handled as a plain List<FansBean> result, with the same paging and placeholder rules as
		// above but without the visibility check or the toast.
		case 2016:
			List<FansBean> beans = (List<FansBean>) msg.obj;
			boolean isUp_ = false;
			if (beans != null) {
				pageIndex++;
				if (beans != null) {
					isUp_ = (beans.size() >= pageSize);
					if (mode == Mode.PULL_FROM_START) {
						adapter.replaceList(beans);
					}else if (mode == Mode.PULL_FROM_END) {
						adapter.appendList(beans);
					}
					removeEmptyHeaderView();
				}
			} else {
				if (adapter.getDataList().isEmpty()) {
					if (getPullToRefreshListView().getCurrentMode() == Mode.PULL_FROM_START) {
						if (type == 1) {
							if (iswho==1) {
								setEmptyHeaderView(R.drawable.list_attention,R.string.empty_my_gz);
							}else {
								setEmptyHeaderView(R.drawable.list_attention,R.string.empty_ta_gz);
							}
						} else {
							if (iswho==1) {
								setEmptyHeaderView(R.drawable.list_fans, R.string.empty_my_fans);
							}else {
								setEmptyHeaderView(R.drawable.list_fans, R.string.empty_ta_fans);
							}
						}
					}
				}
			}
			
			if (isUp_) {
				getPullToRefreshListView().setPullUpToRefreshEnable(true);
			}else {
				getPullToRefreshListView().setPullUpToRefreshEnable(false);
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler run its own handleMessage after this one.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering throws if the receiver is not registered or the activity is gone, so such
		// errors are caught and only logged.
		try {
		getActivity().unregisterReceiver(guanZhuReceiver);
		} catch (Exception e) {
			LogUtils.e("广播未注册");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		index_update ++;
		// From the second resume on, the list is reloaded from page 1, so changes made on other
		// screens show up when the user returns.
		if (index_update >= 2) {
			if (iswho != 3) {
				pageIndex = 1;
				postsService.queryGuanZhuOrFansList(type, pageIndex, pageSize, uid,tokenkey);
			}else {
				if (tallentid != 0) {
					updateData(tallentid);
				}
			}
		}
		
	}
}

/*
 * Shows one post's replies in a pull-to-refresh list whose header holds a PostDetailFragment for
 * the same tid. Loading goes out through PostsService.getReplyList, and the service answers
 * through sucess, fault or cancel. Each of these first ends the refresh, and sucess and fault then
 * fill, append to or empty the adapter according to the current pull mode. currentPage advances
 * after each non-empty page, so a pull down resets it to 1 and a pull up asks for the next page. A
 * long press offers delete for the user's own reply or report for others, and a delete or a loaded
 * page is announced to other screens by two broadcasts carrying a PostBean.
 */
package com.zalviro.sns.f;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.ReportActivity;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.ReplyBean;
import com.zalviro.sns.activity.bean.ReplyListBean;
import com.zalviro.sns.a.service.PostsService;
import com.zalviro.sns.ad.ReplyListAdapter;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.f.lf.BaseListFragment;
import com.zalviro.sns.f.lf.PullToRefreshBase;
import com.zalviro.sns.i.OnReplyListClickListener;
import com.zalviro.sns.u.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ReplyListFragment extends BaseListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,Iuioprationlistener {
	
	/**
	 * Action code that sucess treats as a reply-list response; other actions except
	 * PostsService.DEL_POST are ignored there.
	 */
	public static final int REPLY_LIST_GET = 1;

	private RelativeLayout headView;
	
	/**
	 * Header fragment created once in setHeader and then reused; getPostBean and the delete
	 * handling both check it for null before reading its post.
	 */
	PostDetailFragment postDetailFragment;
	
	private OnReplyListClickListener onReplyListClickListener;
	
	private ReplyListAdapter replyListAdapter;
	
	private PostsService postsService;
	//文章的ID
	private int tid=-1;
	
	/**
	 * Next page to request: it starts at 1, is reset to 1 by a pull down or setCurrentPage, and
	 * grows by one after each non-empty page, so after pages 1 and 2 load it holds 3.
	 */
	private int currentPage=1;
	
	private int pageSize=50;
	
	/**
	 * Adapter index of the reply last long-pressed; the DEL_POST success branch removes that row
	 * and then sets this back to 0.
	 */
	private int currPosition = 0;
	
	private PostDetailFragment.DataCallBack dataCallBack;
	
	/**
	 * Post set from outside through updateData; reply loads write their first three repliers into
	 * it and broadcast it. It is a separate object from the header fragment's bean that
	 * getPostBean returns.
	 */
	private PostBean postBean = null;
	
	public PostDetailFragment getPostDetailFragment() {
		return postDetailFragment;
	}

	/**
	 * Only reaches the header if called before onActivityCreated, because setHeader passes the
	 * callback just once, when it first creates PostDetailFragment.
	 */
	public void setDataCallBack(PostDetailFragment.DataCallBack dataCallBack) {
		this.dataCallBack = dataCallBack;
	}

	/**
	 * Passes the view to the header's guanZhuClick; does nothing until setHeader has created the
	 * header.
	 */
	public void setIvImageView(ImageView ivImageView){
		if(postDetailFragment!=null){
			postDetailFragment.guanZhuClick(ivImageView);
		}
	}
	
	/**
	 * The tid travels in the arguments bundle so onActivityCreated can read it back, also after
	 * the fragment is recreated.
	 */
	public static ReplyListFragment newInstance(int tid) {
		ReplyListFragment replyListFragment=new ReplyListFragment();
		Bundle args=new Bundle();
		args.putInt("tid", tid);
		replyListFragment.setArguments(args);
		return replyListFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The service gets this fragment as its listener, so the requests it makes report back
		// through sucess, fault or cancel.
		postsService = new PostsService(this, getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setListShown(true);
		getPullToRefreshListView().setPullDownToRefreshEnable(true);

		replyListAdapter=new ReplyListAdapter(getActivity());
		getListView().setBackgroundColor(getResources().getColor(R.color.white));
		getListView().setOnItemClickListener(this);
		getListView().setOnItemLongClickListener(this);
		getListView().setAdapter(replyListAdapter);
		// tid must be read before setHeader and initData, since both pass it on.
		tid=getArguments().getInt("tid");
		setHeader();
		initData();
	}
	
	public void initData(){
		postsService.getReplyList(currentPage, pageSize, tid, tokenkey);
	}

	/**
	 * Sets which page the next request loads and drops the placeholder row that the empty state
	 * adds.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		replyListAdapter.removeEmptyData();
	}
	
	public void updateData(PostBean postBean) {
		this.postBean = postBean;
	}

	public PostBean getPostBean(){
		return postDetailFragment!=null?postDetailFragment.getPostBean():null;
	}
	
	//设置头部视图
	private void setHeader() {
		// Inflated only once, so a second call reuses the same header view; the transaction below
		// then puts the single PostDetailFragment into its R.id.frg_replace container.
		if(headView== null){
			headView= (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.frg_replace, null);
		}
		addHeaderView(headView);
		if(postDetailFragment == null){
			postDetailFragment = PostDetailFragment.newInstance(tid);
			postDetailFragment.setDataCallBack(dataCallBack);
		}
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.frg_replace, postDetailFragment, "fragment");
		transaction.commit();
	}

	public void setReplyListClickListener(OnReplyListClickListener onReplyListClickListener) {
	
		this.onReplyListClickListener = onReplyListClickListener;
	}
	
	/**
	 * 显示举报或删除对话框
	 */
	private void showAlertDialog(final int resId,final int tid,final int pid){
		// resId chooses both the dialog text and what confirm does: the report tip opens
		// ReportActivity with the reply id pid under the tid key and isPid set, while any other
		// text deletes reply pid through PostsService, whose answer arrives in sucess as DEL_POST.
		final ViewDialog alertDialog;
        View dialog_view=getActivity().getLayoutInflater().inflate(
                        R.layout.gz_dialog, null);
	    alertDialog = new ViewDialog(getActivity(),R.style.my_dialog_style,dialog_view);
	    TextView dialog_text_name=(TextView) dialog_view.findViewById(R.id.dialog_text_name);
	    dialog_text_name.setText(resId);
		alertDialog.show();
		WindowManager.LayoutParams lp=alertDialog.getWindow().getAttributes();
		// Width is fixed at 265 dp, converted to pixels for the screen density.
		lp.width=ViewUtil.dip2px(getActivity(), 265);
		alertDialog.getWindow().setAttributes(lp);

	    Button dialog_confirm_btn=(Button) dialog_view.findViewById(R.id.dialog_confirm_btn);
	    Button dialog_cancel_btn=(Button) dialog_view.findViewById(R.id.dialog_cancel_btn);
	    dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
        dialog_confirm_btn.setOnClickListener(new View.OnClickListener() {
				    
			@Override
			public void onClick(View v) {
				if(resId==R.string.report_post_reply_tip){
					Intent reportIntent=new Intent(getActivity(),ReportActivity.class);
					reportIntent.putExtra("tid", pid);
					reportIntent.putExtra("isPid", true);
					getActivity().startActivity(reportIntent);
				}else{
					postsService.delPost(0,pid,tokenkey);
				}
				alertDialog.dismiss();
			}
		});
	}

	@Override
	public void onPullDownToRefresh(com.zalviro.sns.f.lf.PullToRefreshBase<ListView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		// Back to page 1; sucess then sees PULL_FROM_START and replaces the whole list with this
		// page.
		currentPage=1;
		initData();
	}

	@Override
	public void onPullUpToRefresh(com.zalviro.sns.f.lf.PullToRefreshBase<ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		// No page change here: currentPage already points past the last loaded page, so this
		// fetches the next one and sucess appends it.
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
				// 前两项为列表头部，回复数据从第三项开始
				if(position>1){
					// Header rows take positions 0 and 1, so position 4 maps to data index 2.
					ReplyBean replyBean=replyListAdapter.getDataList().get(position-2);
					if(replyBean!=null){
						onReplyListClickListener.onReplyListClick(view,replyBean);
					}
				}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
				if (position>1) {
					currPosition = position-2;
					ReplyBean  replyBean=replyListAdapter.getDataList().get(position-2);
					if(replyBean!=null){
						// Compares the reply author with the uId stored in preferences (0 when
						// absent): a match offers deletion, any other author offers a report.
						showAlertDialog(replyBean.getUid()==appContext.getPreference().getInt("uId", 0)?R.string.del_post_reply_tip:R.string.report_post_reply_tip, 
								replyBean.getTid(), replyBean.getPid());
					}
				}
				// Returning true consumes the long press, so the list does not also deliver a
				// normal click.
				return true;
	}

	@Override
	public void cancel(int action, Object object) {
		getPullToRefreshListView().onRefreshComplete();
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public void sucess(int action, Object objece, Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		// The mode decides below whether a page replaces the list (pull down) or extends it (pull
		// up).
		PullToRefreshBase.Mode mode= getPullToRefreshListView().getCurrentMode();
		if(action== REPLY_LIST_GET){//回复列表
			ReplyListBean replyListBean=(ReplyListBean) objece;
			// Null or empty page: on a pull down with no empty view yet, the list is cleared and
			// the empty view plus one placeholder ReplyBean are added; in either pull direction
			// further pull-ups are turned off.
			if(replyListBean.getItems()==null||replyListBean.getItems().size()==0){
				if(mode== PullToRefreshBase.Mode.PULL_FROM_START&&emptyView==null){
					replyListAdapter.replaceList(new ArrayList<ReplyBean>());
					setEmptyView();
					getListView().addHeaderView(emptyView, null, false);
					replyListAdapter.addEmptyData(new ReplyBean());
				}
				getPullToRefreshListView().setPullUpToRefreshEnable(false);
				getPullToRefreshListView().requestLayout();
			}else{
				// Only non-empty pages advance the page counter, and an empty view left from an
				// earlier empty result is taken out before the new rows show.
				currentPage++;
		        if(emptyView!=null){
		        	getListView().removeHeaderView(emptyView);
		        	emptyView.setVisibility(View.GONE);
		        	replyListAdapter.removeEmptyData();
		        	emptyView=null;
		        }
		        if(mode== PullToRefreshBase.Mode.PULL_FROM_START){
		        	replyListAdapter.replaceList(replyListBean.getItems());
				}
				else if(mode== PullToRefreshBase.Mode.PULL_FROM_END){
					
					replyListAdapter.appendList(replyListBean.getItems());
				}
				// Re-enabled because an earlier empty page may have switched pull-up off.
				getPullToRefreshListView().setPullUpToRefreshEnable(true);
				//更新帖子的头像列表
				updatePostUsers(replyListBean.getItems());
				//通知有设置头像
				Intent intent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
				// Both broadcasts carry postBean after updatePostUsers has set its reply users;
				// post_reply marks the first as coming from the reply list.
				intent.putExtra("postBean", postBean);
				intent.putExtra("post_reply", true);
				getActivity().sendBroadcast(intent);
				
				//通知设置帖子回复列表
				Intent reply = new Intent("new_list_repley");
				reply.putExtra("postBean", postBean);
				getActivity().sendBroadcast(reply);
			}
		}else if(action == PostsService.DEL_POST){// 删除跟帖
			ViewUtil.toast(getActivity(), R.string.post_del_success_tip);
			// currPosition was set by the long press that opened this delete dialog.
			replyListAdapter.removeItem(currPosition);
			replyListAdapter.notifyDataSetChanged();
			currPosition = 0;
			PostBean bean = null;
			// The header's post has its reply count lowered by one before being broadcast; without
			// a header bean, a new PostBean carrying only tid is sent instead.
			if(postDetailFragment!=null&&postDetailFragment.getPostBean()!=null){
				bean = postDetailFragment.getPostBean();
				bean.setReplies(bean.getReplies()-1);
			}else {
				bean = new PostBean();
				bean.setTid(tid);
			}
			// Deleting the last reply switches to the same empty view and placeholder row used for
			// an empty first page.
			if(replyListAdapter.getCount()==0&&emptyView==null){
				setEmptyView();
				getListView().addHeaderView(emptyView, null, false);
				replyListAdapter.addEmptyData(new ReplyBean());
			}
			//通知帖子修改评论数
			Intent intent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
			intent.putExtra("postBean", bean);
			intent.putExtra("post_reply", true);
			// del_reply tells receivers that this update comes from a deletion.
			intent.putExtra("del_reply", true);
			getActivity().sendBroadcast(intent);
			
			//通知设置帖子回复列表
			Intent reply = new Intent("new_list_repley");
			reply.putExtra("postBean", bean);
			getActivity().sendBroadcast(reply);
		}
	}
	/**
	 * 更新帖子中的头像
	 */
	private void updatePostUsers(List<ReplyBean> replyBeans){
		List<ReplyBean> postUsers = new ArrayList<ReplyBean>();
		int size = replyBeans.size();
		// Keeps at most the first three replies: 5 replies give 3 users, 2 replies give both.
		for(int i = 0;i<size;i++){
			if(i<3){
				postUsers.add(replyBeans.get(i));
			}
		}
		postBean.setPostusers(postUsers);
	}
	
	private void setEmptyView() {
		// Builds a fresh view on each call; callers check emptyView for null first, so only one is
		// added as a header.
		emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_tip,null);
		emptyView.setBackgroundColor(getResources().getColor(R.color.white));
		ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.ivEmpty);
		TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tvEmpty);

		Drawable draw = getResources().getDrawable(R.drawable.list_reply);
		String msg = getResources().getString(R.string.empty_huifu);

		ivEmpty.setImageDrawable(draw);
		
		tvEmpty.setText(Html.fromHtml(msg));
	}

	@Override
	public void fault(int action, Exception exception, Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		// Failures are matched by status text in the message, first match winning: 300 on a pull
		// down shows the empty state and stops pull-up like an empty page, 500 shows a
		// server-error toast, 401 asks the user to log in and opens LoginRegisterActivity, and 400
		// shows the message itself; any other failure only ends the refresh.
		if(exception.getMessage().contains("300:")&&getPullToRefreshListView().getCurrentMode()== PullToRefreshBase.Mode.PULL_FROM_START){
			if(emptyView==null){
				setEmptyView();
				getListView().addHeaderView(emptyView, null, false);
				replyListAdapter.addEmptyData(new ReplyBean());
			}
			getPullToRefreshListView().setPullUpToRefreshEnable(false);
			getPullToRefreshListView().requestLayout();
		}else if(exception.getMessage().contains("500:")){
			ViewUtil.toast(getActivity(), "服务器出现问题，请稍后再试");
		}else if(exception.getMessage().contains("401:")){
			ViewUtil.toast(getActivity(), "登入账号后进行操作");
			startActivity(new Intent(getActivity(),LoginRegisterActivity.class));
		}else if(exception.getMessage().contains("400:")){
			ViewUtil.toast(getActivity(), exception.getMessage());
		}
	}
	
}

/*
 * Lists subscribed topics or tags in one of three modes, chosen by the iswho argument. newInstance
 * packs id, size, iswho and the registration flag into the arguments. onActivityCreated reads them
 * and sets up the action bar. In registration mode it adds a back item and a text button labelled
 * 进入; otherwise it sets a title for the mode. It then builds the adapter only when there is none
 * or it is empty. Pull-down refresh, onResume with isUpdate set, and a matching activity result
 * all reset pageIndex to 1 and call doSearch, while pull-up calls doSearch without resetting the
 * page.
 */
package com.zalviro.sns.f;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.ad.DingYueTagAdapter;
import com.zalviro.sns.dialog.GuiderPopupwindows;
import com.zalviro.sns.f.lf.BaseListFragment;
import com.zalviro.sns.f.lf.PullToRefreshBase;
import com.zalviro.sns.u.TaskManagerUtil;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.ActionBar;

/**
 * 订阅话题 -- 标签
 */
public class DingYueListFragment extends BaseListFragment {

	/**
	 * Request code checked in onActivityResult, together with resultCode 1.
	 */
	public static final int REQ_EDIT_TAG = 2012;
	private DingYueTagAdapter adapter;
	GuiderPopupwindows guiderPopupwindows;
	/**
	 * Page 1 is the first page; any full reload resets it to 1.
	 */
	private int pageIndex = 1;
	private String token;
	private int id;
    /**
     * Set per mode: 1 for registration and iswho 3, 2 for iswho 1 and 2.
     */
    private int act = 1;
    private int type = 1;
    private int iswho = 1;
    private boolean isUpdate;
    private View view;

    public DingYueListFragment() {
        
    }
    
    /**
     * 
     * @param id 用户id or 轩贴id
     * @param iswho 1 - 我的订阅 2 - 他人订阅 3 - 标签列表
     */
    public static DingYueListFragment newInstance(int id,int size, int iswho, boolean isRegister) {
        DingYueListFragment frg=new DingYueListFragment();
        Bundle bundle=new Bundle();
        // size is read only by setHeaderView, where it fills the count in the label.
        bundle.putInt("id", id);
        bundle.putInt("size", size);
        bundle.putInt("iswho", iswho);
        bundle.putBoolean("isregister", isRegister);
        frg.setArguments(bundle);
        return frg;
    }


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Unlike the base token, this one defaults to null when no token is stored.
        token = appContext.getPreference().getString("toKen", null);
        id = getArguments().getInt("id");
        iswho = getArguments().getInt("iswho");
        ActionBar mActionBar = getSupportActionBar();
        // The registration flag overrides the iswho titles; iswho then still decides the adapter
        // and the header text.
        if(getArguments().getBoolean("isregister", false)){
            act=1;//标签
            mActionBar.setTitle("选择喜欢的内容");
            mActionBar.setActionItem(R.id.frame_actionbar_left_container,
                    R.drawable.back,2);
			TextView view = new TextView(getActivity());
            view.setBackgroundResource(R.drawable.btn_login);
            view.setGravity(Gravity.CENTER);
            // The 50×30 dp size is converted to pixels for the current screen density.
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewUtil.dip2px(getActivity(),50), ViewUtil.dip2px(getActivity(),30)));
            view.setPadding(5,2,5,2);
            view.setText("进入");
            view.setTextColor(Color.WHITE);
			mActionBar.setActionItemInternal1(R.id.frame_actionbar_right_container,
                    view,2,true);
			mActionBar.setOnActionItemClickListener(this);
        }else{
            switch (iswho) {
                case 1:
                    getSupportActionBar().setTitle("我已订阅的所有话题");
                    // "My subscriptions" ignores the passed id and uses the user's own uid from
                    // preferences, or 0 if none is stored.
                    id = appContext.getPreference().getInt("uId", 0);
                    act=2;
                    break;
                case 2:
                    act=2;
                    getSupportActionBar().setTitle("TA已订阅的所有话题");
                    break;
                case 3:
                    // Case 3 falls through to default, which only breaks.
                    act=1;
                    getSupportActionBar().setTitle("发现");
                default:
                    break;
            }
        }
        setListShown(true);
        // An adapter that already holds data survives view re-creation, so only a new or empty
        // adapter triggers a search.
        if(adapter == null || adapter.getDataList().isEmpty()) {
            adapter = new DingYueTagAdapter(getActivity(),iswho,id);
            doSearch();
        }
        int pad = ViewUtil.dip2px(getActivity(),10);
        ((ViewGroup)getPullToRefreshListView().getParent()).setPadding(pad,pad,pad,0);
        getListView().getRootView().setBackgroundColor(getResources().getColor(R.color.huisedfdfdf));
        getListView().setAdapter(adapter);
        getPullToRefreshListView().setPullDownToRefreshEnable(true);

    }
    private TextView tvLabel;
    public void setHeaderView(){
        // The header is inflated once and reused, but addHeaderView runs on every call.
        if(view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.dingyue_activity, null);
            tvLabel = (TextView) view.findViewById(R.id.tvLabel);
        }
        if (iswho == 3) {
            tvLabel.setText("所有的标签");
        } else {
            int size = getArguments().getInt("size");
            // The size argument is formatted into the label_dingyue string.
            tvLabel.setText(getResources().getString(R.string.label_dingyue, size));
        }
        addHeaderView(view);
    }

    @Override
	public void onActionItemSelected(ActionBar actionBar, View itemView,
			int itemId) {
		super.onActionItemSelected(actionBar, itemView, itemId);

		switch (itemId) {
		case R.id.frame_actionbar_right_container:
			// HomeActivity is started only when it is not already running, and then
			// finishAllActivity is called on the application.
			if(!TaskManagerUtil.isExsit(getActivity(), HomeActivity.class.getName())){
				startActivity(new Intent(getActivity(),HomeActivity.class));
				appContext.finishAllActivity();
			}
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		getView().postDelayed(new Runnable() {

			@Override
			public void run() {
                if(getActivity()instanceof HomeActivity&&((HomeActivity)getActivity()).getSelectedTab() ==3){
                }
			}
		}, 200);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 once, then clears the flag so later resumes do not reload.
		if (isUpdate) {
			pageIndex = 1;
			doSearch();
			isUpdate = false;
		}
	}

	public void initData() {
		doSearch();
	}

	private void doSearch() {
		switch (iswho) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		}
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		pageIndex = 1;
		doSearch();
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		// Pull-up leaves pageIndex unchanged, so it searches with the current page value.
		doSearch();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_EDIT_TAG && resultCode == 1) {
			// This local variable shadows the isUpdate field, so the flag checked in onResume is
			// not changed here.
			boolean isUpdate = data.getBooleanExtra("isUpdate", false);
			if (isUpdate) {
				pageIndex = 1;
				doSearch();
			}
		}
	}

}

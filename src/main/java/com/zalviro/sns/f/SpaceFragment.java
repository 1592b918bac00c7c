/*
 * Shows three swipeable list pages under three header tabs and keeps the tabs, their text colors
 * and an optional position callback in step with the page shown. onCreate builds the pages (a type
 * 1 list at position 0, the notification page at 1, a type 2 list at 2) and their adapter.
 * onCreateView wires the tabs, and onActivityCreated attaches the adapter and opens position 1.
 * Swipes go through onPageSelected, which admits positions 0 and 2 only when a non-empty "toKen"
 * preference exists; otherwise it opens login and posts message 8002 to move back. Tab clicks
 * change currentPage and post 8002 too, and handleMessage turns that into
 * setCurrentItem(currentPage).
 */
package com.zalviro.sns.f;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.adapter2.FragmentListAdapter;
import com.zalviro.sns.view.DisableSlideViewPager;
import com.zalviro.sns.view.ImageText;
import com.zalviro.sns.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class SpaceFragment extends BaseFragment implements ViewPager.OnPageChangeListener ,View.OnClickListener{

	/**
	 * Static so the child pages can read which position is showing; their fault handlers open
	 * login on a 401 only while this is 0 or 2. Starts at 1 to match the opening page.
	 */
	public static int fragmentIndex=1;
	public DisableSlideViewPager mViewPager;
	private SpaceFragment_Child dynamicFragment;
	private SpaceFragment_Child3 notifiFragment;
	private SpaceFragment_Child2 remindFragment;
	private List<Fragment> frags;
	// 消息通知的重要提示
	private ImageText it_Remind;
	// 动态的重要提示
	private ImageText it_dynamic;
	private FragmentListAdapter mAdapter;
	/**
	 * Last position that was accepted or clicked; onPageSelected leaves it unchanged when login is
	 * required, so handleMessage can move the pager back to it.
	 */
	private int currentPage;
	private RelativeLayout reDynamic;
	private RelativeLayout reNotice;
	private RelativeLayout reRemind;
	/**
	 * Holds the tab texts in pager order, because pageSelect indexes it by position.
	 */
	private ArrayList<TextView> listText;
	/**
	 * Position whose tab text is currently in the highlight color; pageSelect greys this entry
	 * before coloring the new one.
	 */
	private int prePostion=0;
	public static SpaceFragment getInstance() {
		SpaceFragment f = new SpaceFragment();
		return f;
	}
	public interface SpaceCallBack {
		void spacePosition(int Position);  
	}
	
	/**
	 * Called by pageSelect for positions 0 and 2 without a null check, so it has to be set before
	 * either page can be selected.
	 */
	private SpaceCallBack spaceCallBack; //回调函数
	    public void setSpaceCallBack(SpaceCallBack spaceCallBack) {
	        this.spaceCallBack = spaceCallBack;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The add order fixes the pager positions and must match the tab order in listText:
		// dynamic is 0, notification is 1, remind is 2.
		frags = new ArrayList<Fragment>();
		dynamicFragment=SpaceFragment_Child.getInstance(1);
		remindFragment=SpaceFragment_Child2.getInstance(2);
		notifiFragment=SpaceFragment_Child3.getInstance();
		frags.add(dynamicFragment);
		frags.add(notifiFragment);
		frags.add(remindFragment);
		currentPage=1;
		// The child fragment manager makes the pages belong to this fragment rather than to the
		// activity.
		mAdapter = new FragmentListAdapter(getChildFragmentManager(), frags);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView =inflater.inflate(R.layout.found_trends, container, false);
		listText=new ArrayList<TextView>();
		 TextView  tvdyn=(TextView)mView.findViewById(R.id.tv_dynamic);
		  TextView  tvNotice=(TextView)mView.findViewById(R.id.tv_notification);
		   TextView  tvRemind=(TextView)mView.findViewById(R.id.tv_remind);
		   listText.add(tvdyn);
		   listText.add(tvNotice);
		   listText.add(tvRemind);
		inintViews(mView);
		mViewPager = (DisableSlideViewPager) mView.findViewById(R.id.space_ViewPager);
		mViewPager.setSwipeEnabled(true);
		mViewPager.setOnPageChangeListener(this);
		// With three pages and the middle one showing, a limit of 1 keeps all three alive.
		mViewPager.setOffscreenPageLimit(1);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setCurrentItem has to follow setAdapter, because the pager has no pages before it.
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(1);
	}
	
	SwitchButton switchButton;

	public void setSwitchButton(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		fragmentIndex = position;
		// Positions 0 and 2 need a token. Example: on position 1 with no token, a swipe to 0 opens
		// login, and message 8002 then sets the pager back to 1 because currentPage is still 1.
		if (fragmentIndex == 0 || fragmentIndex == 2) {
			if (!appContext.getPreference().getString("toKen", "").equals("")) {
				
				pageSelect(position);
				currentPage = position;
			} else {
				startActivity(LoginRegisterActivity.getIntent(appContext, 1));
				handler.sendEmptyMessage(8002);
			}
		} else {
			pageSelect(position);
			currentPage = position;
		}
	}
	/**
	 * Marks one tab layout selected and clears the others. For positions 0 and 2 it also reports
	 * the position and hides that page's badge once; nulling the field makes later visits skip it.
	 * Example: prePostion 1 and position 2 turn the notification text grey, the remind text main
	 * color, and prePostion becomes 2.
	 */
	private void pageSelect(int position){
		switch (position) {
		case 0:
			reDynamic.setSelected(true);			
			reNotice.setSelected(false);
			reRemind.setSelected(false);
			spaceCallBack.spacePosition(0);
			if (it_dynamic != null) {
				it_dynamic.setVisibility(View.GONE);
				it_dynamic = null;
			}
			break;
		case 1:
			reNotice.setSelected(true);
			reDynamic.setSelected(false);
			reRemind.setSelected(false);
			break;
		case 2:
			reRemind.setSelected(true);
			reNotice.setSelected(false);
			reDynamic.setSelected(false);
			spaceCallBack.spacePosition(2);
			if (it_Remind != null) {
				it_Remind.setVisibility(View.GONE);
				it_Remind = null;
			}
			break;
		default:
			break;
		}
		// Uses getActivity(), so this only works while the fragment is attached.
		listText.get(prePostion).setTextColor(getActivity().getResources().getColor(R.color.huiseadadad));
		listText.get(position).setTextColor(getActivity().getResources().getColor(R.color.main_color));
		prePostion=position;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onClick(View v) {
		// Clicks only update the tab state and currentPage; the page move itself comes from the
		// 8002 message, so the token check still runs in onPageSelected. Clicking the tab already
		// current returns before posting anything.
		int viewId =v.getId();
		 switch (viewId) {
		case R.id.re_dynamic:
			if (currentPage==0) {
				return;
			}
			reDynamic.setSelected(true);
			reRemind.setSelected(false);
			reNotice.setSelected(false);
			currentPage=0;
			break;
           case R.id.re_notification:
        	   if (1==currentPage) {
					return;
				}
        	   reNotice.setSelected(true);
        	   reDynamic.setSelected(false);
        	   reRemind.setSelected(false);
        	   currentPage=1;
				break;		
           case R.id.re_remind:
        	   if (2==currentPage) {
					return;
				}
        	   reRemind.setSelected(true);
        	   reNotice.setSelected(false);
        	   reDynamic.setSelected(false);
        	   currentPage=2;
				break;
		}
		 // Any other clicked id also reaches this line with currentPage unchanged.
		 handler.sendEmptyMessage(8002);
	}
	@SuppressLint("ResourceAsColor")
	private void inintViews(View view){
		reDynamic =(RelativeLayout)view.findViewById(R.id.re_dynamic);
		reNotice =(RelativeLayout)view.findViewById(R.id.re_notification);
		reRemind =(RelativeLayout)view.findViewById(R.id.re_remind);
		// Selects the middle tab so it matches the opening position 1.
		reNotice.setSelected(true);
		reDynamic.setOnClickListener(this);
		reNotice.setOnClickListener(this);		
		reRemind.setOnClickListener(this);	
		it_dynamic=(ImageText)view.findViewById(R.id.it_dynamic);
		it_Remind=(ImageText)view.findViewById(R.id.it_remind);
		// The red-dot badges depend on counts read from appContext when the view is created.
		setTextViewBackGround(it_dynamic,appContext.getDynamicCount());
		setTextViewBackGround(it_Remind, appContext.getRemindCount());	
	}
	private void setTextViewBackGround(ImageText iv, int count) {
		// A count of zero or less hides the badge; a positive count shows the dot icon.
		if (count > 0) {
			iv.setVisibility(View.VISIBLE);
			iv.setIcon(R.drawable.mes_prompt_dot);
		} else {
			iv.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 8002:
			// Serves both tab clicks and the undoing of a swipe that needed login.
			mViewPager.setCurrentItem(currentPage);
		    break;
		default:
			break;
		}
		return super.handleMessage(msg);
	}


	
	
}

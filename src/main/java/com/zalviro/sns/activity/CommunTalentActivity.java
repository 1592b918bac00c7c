/*
 * Shows a list of talents and a FansFragment that reloads for whichever talent is selected.
 * onCreate injects views, attaches a TalentAdapter, adds the fragment and asks UserService to load
 * talents with the token. The result arrives in onSuccess as action 2903, which fills the adapter
 * and points the fragment at the first talent. Tapping a row highlights it and reloads the
 * fragment for that talent's id. Errors containing "401:" become message 401, which handleMessage
 * turns into opening the login screen.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.TalentBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.adapter2.TalentAdapter;
import com.zalviro.sns.fragment.FansFragment;
import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.view.ActionBar;

import java.util.ArrayList;

/**
 * 发现达人
 */
public class CommunTalentActivity extends MoreFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener,ResultCallback  {


	@ViewInject(R.id.talent_list)
	private ListView listView;
	private TalentBean selectedTalent;

    private UserService presenter;
	private TalentAdapter adapter;
	private FansFragment talentRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talent_commun);
		
        presenter = new UserService(this, app);

        ViewUtils.inject(this);
		getTitleBar().setVisible(false);
		adapter = new TalentAdapter(app);
		listView.setAdapter(adapter);
		// The fragment is kept in talentRequest so later selections can call reloadForUid on the
		// same instance.
		talentRequest = FansFragment.newInstance(0, 3, 3);
		showAddFragment(talentRequest);
		// The load result comes back through onSuccess with action 2903.
		if(selectedTalent==null)
			presenter.loadTalents(token);
		

	}

	@Override
	public final void onItemClick2(ActionBar actionBar, View v, int position) {
		switch (position) {
		case R.id.action_back:
			exitActivity();
			break;
		case R.id.action_close:
			finish();
			break;
		}
	}

	@OnClick({R.id.explore,R.id.talent_back})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.explore:
			startAnimatedActivity(WebViewActivity.createIntent(this, 3));
			break;
		case R.id.talent_back:
			exitActivity();
			break;
		}
	}

	@Override
	public final void onSuccess(int action, Object obj) {
		switch (action) {
			case 2903:
				// For action 2903, obj is the loaded talent list, which replaces the adapter's
				// items.
				ArrayList<TalentBean> items = (ArrayList<TalentBean>) obj;
				adapter.setItems(items);
				if(talentRequest!=null && !items.isEmpty()){
					// The first talent is shown by default when the list is not empty.
					TalentBean t=(TalentBean) adapter.getItems().get(0);
					talentRequest.reloadForUid(t.getTalentid());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public final void onCancelled(int action) {
		
	}

	@Override
	public final void onError(int action, Exception ex) {
		AppLog.debug("test", "action:" + action);
		if (ex.getMessage().contains("401:")) {
			mHandler.sendEmptyMessage(401);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		// Only back is consumed here; other keys go to super.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	@OnItemClick(R.id.talent_list)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selected index drives the row highlight, and notifyDataSetChanged redraws the rows
		// so the highlight moves.
		adapter.setSelectedIndex(position);
		adapter.notifyDataSetChanged();

		if (talentRequest != null) {
			TalentBean t=(TalentBean) adapter.getItems().get(position);
			talentRequest.reloadForUid(t.getTalentid());
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 401:
			this.startActivity(LoginRegisterActivity.createIntent(this));
		break;
		}
		// super.handleMessage still runs for every message, including 401.
		return super.handleMessage(msg);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the adapter reference lets its items be collected once the activity is gone.
		// System.gc() only requests a collection.
		adapter = null;
		System.gc();
	}
}

/*
 * Hosts one list fragment chosen from intent extras. createIntent builds a request for a
 * TopicListFragment for a tag id, with size 0 and iswho 3. createCommandIntent also sets "tag" to
 * 1 and adds a command string, which makes onCreate show a DingYueFragment instead. Missing extras
 * read as 0, false or null.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalviro.sns.fragment.DingYueFragment;
import com.zalviro.sns.fragment.TopicListFragment;

public class DingYueListActivity extends MoreFragmentActivity {
	public static Intent createIntent(Context context, int tagid) {
		Intent intent = new Intent(context, DingYueListActivity.class);
		intent.putExtra("id", tagid); 
		intent.putExtra("size", 0);
		intent.putExtra("iswho", 3);
		intent.putExtra("isregister", false);
		return intent;
	}
	public static Intent createCommandIntent(Context context, int id,int size,int iswho,String cmd) {
		Intent intent = new Intent(context, DingYueListActivity.class);
		intent.putExtra("id", id); 
		intent.putExtra("size", size);
		intent.putExtra("iswho", iswho);
		intent.putExtra("isregister", false);
		// tag 1 is what selects DingYueFragment in onCreate. createIntent leaves it unset, so it
		// reads as 0 and the topic list is shown.
		intent.putExtra("tag", 1);
		intent.putExtra("cmd", cmd);
		return intent;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int tagid = getIntent().getIntExtra("id", 0);
		int size = getIntent().getIntExtra("size",0);
		int iswho=getIntent().getIntExtra("iswho", 0);
		int tag = getIntent().getIntExtra("tag", 0);
		String cmd = getIntent().getStringExtra("cmd");
		if(tag==1){
			showListFragment(DingYueFragment.newInstance(tagid,size,iswho,cmd));
		}else{
			showListFragment(TopicListFragment.newInstance(tagid, size,iswho,getIntent().getBooleanExtra("isregister", false)));
		}
	}

}

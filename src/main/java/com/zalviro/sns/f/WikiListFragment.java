/*
 * Loads and lists wiki entries for one item code. newInstance puts the code into the arguments.
 * onCreateView reads it and wires the adapter with an empty view. onActivityCreated then requests
 * the list, and the result comes back through onSuccess or onError. The empty view's text changes
 * to the "empty" string after a success and to the failure string after an error.
 */
package com.zalviro.sns.f;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.bean.topic.TopicBaseBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.WikiRequest;
import com.zalviro.sns.c.WikiListAdapter;

import java.util.ArrayList;

/**
 * 知识详情的第一页：项目的知识条目（简介、数字）
 */
public class WikiListFragment extends WikiItem implements ResultCallback {
	private int code;
	private WikiListAdapter adapter;
	private TextView emptyView;

	/**
	 * Use this factory so the code survives fragment re-creation through the arguments bundle.
	 */
	public static WikiListFragment newInstance(int code) {
		WikiListFragment fragment = new WikiListFragment();
		Bundle args = new Bundle();
		args.putInt("code", code);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read here because onCreateView runs before onActivityCreated, where the code is sent in
		// the request.
		code = getArguments().getInt("code");
		View view = inflater.inflate(R.layout.fragment_wiki_list, container, false);
		emptyView = (TextView) view.findViewById(R.id.wiki_empty);
		ListView listView = (ListView) view.findViewById(R.id.wiki_list);
		adapter = new WikiListAdapter(getActivity());
		listView.setAdapter(adapter);
		// The list shows emptyView whenever the adapter has no rows, so its text doubles as the
		// loading and error message.
		listView.setEmptyView(emptyView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		new WikiRequest(this, getActivity()).requestWikiList(code);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int operation, Object result) {
		if (getActivity() == null) {
			return;
		}
		// A null result keeps the current rows, but the empty text still switches to the "empty"
		// message.
		if (result != null) {
			// The result is assumed to be an ArrayList of TopicBaseBean; any other type fails here
			// with a ClassCastException.
			adapter.setItems((ArrayList<TopicBaseBean>) result);
		}
		emptyView.setText(R.string.wiki_empty);
	}

	@Override
	public void onError(int operation, Exception exception) {
		if (getActivity() != null) {
			emptyView.setText(R.string.wiki_load_failed);
		}
	}

	@Override
	public void onCancelled(int operation) {
	}
}

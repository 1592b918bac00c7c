/*
 * Shows one diary list chosen by the type and id arguments. onCreateView reads both arguments and
 * builds the list and its adapter, onActivityCreated calls refresh, and DiaryRequest answers
 * through onSuccess or onError on this fragment. The empty view stays on screen until the adapter
 * has rows, and whichever callback runs sets its text.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.DiaryItemClickListener;
import com.zalviro.sns.a.MyDiaryAdapter;
import com.zalviro.sns.a.bean.MyDiaryResult;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.DiaryRequest;
import com.zalviro.sns.f.WikiItem;

/**
 * 日记内容列表：type 11 全部日记，12 一本日记（id 为日记 tid，头信息交给宿主的 ListListener），
 * 19 一个项目（id 为项目 code）的日记
 */
public class DiaryListFragment extends WikiItem implements ResultCallback {
	private int type;
	private int id;
	private MyDiaryAdapter adapter;
	private TextView emptyView;

	public static DiaryListFragment newInstance(int type) {
		return newInstance(type, 0);
	}

	public static DiaryListFragment newInstance(int type, int id) {
		DiaryListFragment fragment = new DiaryListFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putInt("id", id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read here because refresh, called from onActivityCreated, sends these values.
		type = getArguments().getInt("type");
		id = getArguments().getInt("id");
		View view = inflater.inflate(R.layout.fragment_diary_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.diary_list);
		emptyView = (TextView) view.findViewById(R.id.diary_empty);
		listView.setEmptyView(emptyView);
		adapter = new MyDiaryAdapter(getActivity());
		listView.setAdapter(adapter);
		// 一本日记里的内容不再打开日记本身
		if (type != 12) {
			listView.setOnItemClickListener(new DiaryItemClickListener(getActivity()));
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refresh();
	}

	public final void refresh() {
		// A token that was never stored is sent as an empty string.
		String token = getActivity().getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("toKen", "");
		new DiaryRequest(this, getActivity()).loadList(type, id, 0, token);
	}

	@Override
	public void onSuccess(int operation, Object result) {
		// Once the fragment is detached there is no activity, so the reply is dropped before any
		// view is touched.
		if (getActivity() == null || result == null) {
			return;
		}
		MyDiaryResult.Result data = ((MyDiaryResult) result).getResult();
		adapter.setData(data.getItems());
		// The empty text is set only after a reply arrives.
		emptyView.setText(R.string.diary_list_empty);
		// The header goes to the host only when the activity implements ListListener; otherwise it
		// is dropped.
		if (data.getDiary() != null && getActivity() instanceof ListListener) {
			((ListListener) getActivity()).showDiary(data.getDiary());
		}
	}

	@Override
	public void onError(int operation, Exception exception) {
		if (getActivity() != null) {
			// String.valueOf gives "null" for a missing message. The text after the first colon is
			// shown, so "500:busy" shows "busy". With no colon, indexOf returns -1, so the whole
			// message is shown.
			String msg = String.valueOf(exception.getMessage());
			emptyView.setText(msg.substring(msg.indexOf(":") + 1));
		}
	}

	@Override
	public void onCancelled(int operation) {
	}
}

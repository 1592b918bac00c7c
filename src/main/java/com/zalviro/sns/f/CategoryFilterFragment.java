/*
 * Shows a category list that loads from the network. onCreateView attaches the lazily created
 * adapter. onActivityCreated sends the request, and this fragment receives the result through the
 * ResultCallback methods. A non-empty result fills the adapter and hides the loading text; a null
 * result or an error leaves the loading text showing the failure message.
 */
package com.zalviro.sns.f;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.O2OCateBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.WikiRequest;
import com.zalviro.sns.c.CategoryFilterAdapter;

/**
 * 项目分类列表（大类 → 小类 → 项目），点项目由 CateClickListener 按宿主页面处理
 */
public class CategoryFilterFragment extends Fragment implements ResultCallback {
	private CategoryFilterAdapter adapter;
	private TextView loadingView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_category_filter, container, false);
		loadingView = (TextView) view.findViewById(R.id.category_loading_layout);
		ListView listView = (ListView) view.findViewById(R.id.category_list);
		listView.setAdapter(getCategoryData());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		new WikiRequest(this, getActivity()).requestCategories();
	}

	/** 分类数据（列表的适配器） */
	public final CategoryFilterAdapter getCategoryData() {
		// The adapter is created once and reused, so the list view and later results share the
		// same instance.
		if (adapter == null) {
			adapter = new CategoryFilterAdapter(getActivity());
		}
		return adapter;
	}

	@Override
	public void onSuccess(int operation, Object result) {
		// A result that arrives after the fragment has left its activity is dropped, which keeps
		// loadingView and the adapter from being touched.
		if (getActivity() == null) {
			return;
		}
		// The result is cast to O2OCateBean; a null bean or a null result list counts as a
		// failure.
		if (result != null && ((O2OCateBean) result).getResult() != null) {
			getCategoryData().setCategories(((O2OCateBean) result).getResult());
			loadingView.setVisibility(View.GONE);
		} else {
			loadingView.setText(R.string.wiki_load_failed);
		}
	}

	@Override
	public void onError(int operation, Exception exception) {
		if (getActivity() != null) {
			loadingView.setText(R.string.wiki_load_failed);
		}
	}

	@Override
	public void onCancelled(int operation) {
	}
}

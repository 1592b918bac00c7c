package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Stand-in for the HListView library: a horizontally scrolling list. It lays out one view per
 * adapter item in a row inside a HorizontalScrollView, rebuilds the row when the adapter's data
 * changes and reports item clicks.
 */
public class HListView extends HorizontalScrollView {
	private final LinearLayout row;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HListView(Context context) {
		this(context, null);
	}

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
		fill();
	}

	public int getChildItemCount() {
		return row.getChildCount();
	}

	public View getItemView(int position) {
		return row.getChildAt(position);
	}

	/**
	 * Unlike the library's HListView, an AdapterView that recycles item views, this stub rebuilds
	 * the whole row on each change and asks the adapter for every item with no convertView.
	 */
	private void fill() {
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View item = adapter.getView(i, null, row);
			if (itemClickListener != null) {
				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes null as the parent, where the library passes the list itself.
						itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
					}
				});
			}
			row.addView(item);
		}
	}
}

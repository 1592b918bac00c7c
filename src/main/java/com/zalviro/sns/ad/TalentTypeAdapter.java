/*
 * Lists talent categories as text rows, marking the row at selectPos as selected with red text and
 * showing every other row in black. replaceList swaps in new data and refreshes. setSelectPos only
 * stores the index, so the caller must refresh afterwards for the highlight to move.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.TalentBean;
import com.zalviro.sns.ad.bad.UpdateableAdapter;
import com.zalviro.sns.u.ViewUtil;

import java.util.List;

public class TalentTypeAdapter extends UpdateableAdapter<TalentBean> {

	//LinearLayout.LayoutParams没有用
	private Context context;
	private ImageView imageView;
	private DisplayMetrics metrics;
	private LinearLayout.LayoutParams params;
	private int currentPosition;
	private int selectPos = 0;

	public TalentTypeAdapter(Context context) {
		super(false, 0);
		this.context = context;
	}

	@Override
	public int getCount() {
		return getDataList() != null ? getDataList().size() : 0;

	}

	/**
	 * The current list is cleared before copying, so passing the adapter's own list would leave it
	 * empty.
	 */
	@Override
	public void replaceList(List<TalentBean> dataList) {
		getDataList().clear();
		getDataList().addAll(dataList);
		notifyDataSetChanged();
	}

	public void setSelectPos(int pos) {
		this.selectPos = pos;
	}

	@Override
	public TalentBean getItem(int position) {
		return getDataList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not follow items across replaceList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listv_item_talent, null);
			ViewUtil.storeToTag(convertView, R.id.tv_talentType_item);
		}
		doShowGridViewAndData(convertView, position);

		return convertView;
	}

	private void doShowGridViewAndData(View convertView, int position) {

		TextView tv_talentType_item = (TextView) convertView
				.getTag(R.id.tv_talentType_item);

		TalentBean bean = getDataList().get(position);
		tv_talentType_item.setText(bean.getName());
		// Both branches set the selected state and the color, because a recycled row may carry the
		// other state; with selectPos 2, only row 2 is red.
		if (position == selectPos) {
			tv_talentType_item.setSelected(true);
			tv_talentType_item.setTextColor(context.getResources().getColor(R.color.redfff66666));
		} else {
			tv_talentType_item.setTextColor(context.getResources().getColor(R.color.blackMain));
			tv_talentType_item.setSelected(false);
		}

	}

}

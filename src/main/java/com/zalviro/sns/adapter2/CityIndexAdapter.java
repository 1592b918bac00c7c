/*
 * Binds RegionLocation entries to city_list_item rows and acts as a SectionIndexer for
 * alphabetical sections. A row's section is the char code of its first sort letter.
 * getPositionForSection scans for the first entry in that section, and getView shows the letter
 * header only on that entry. Rows sharing a letter therefore form one labelled group, which is
 * contiguous only if the list is already ordered by sort letters.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.b.RegionLocation;

import java.util.List;

public final class CityIndexAdapter extends BaseAdapter implements
		SectionIndexer {

	private Context context;

	private List<RegionLocation> cities = null;

	public CityIndexAdapter(Context context, List<RegionLocation> cityList) {
		this.context = context;
		this.cities = cityList;
	}

	@Override
	public final int getCount() {
		return null == cities ? 0 : cities.size();
	}

	@Override
	public final Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		CityHolder holder;
		RegionLocation mContent = cities.get(position);
		if (null == view) {
			holder = new CityHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.city_list_item, null);
			holder.cityView = (TextView) view
					.findViewById(R.id.city_list_adapter_text);
			holder.letterView = (TextView) view.findViewById(R.id.textView_city_list_adapter);
			view.setTag(holder);
		} else {
			holder = (CityHolder) view.getTag();
		}

		// Example: sort letters A, A, B give sections 65, 65, 66. Position 1 maps back to position
		// 0, so its header is hidden, while position 2 is the first for 66 and shows B.
		int section = getSectionForPosition(position);
		if(position == getPositionForSection(section)){
			holder.letterView.setVisibility(View.VISIBLE);//第一次出现的现将标签显示
			holder.letterView.setText(mContent.getSortLetters());
		}else{
			holder.letterView.setVisibility(View.GONE);//第一次次后的动ID隐藏显示
		}

		holder.cityView.setText(cities.get(position).getCity());

		return view;

	}

	@Override
	public final int getSectionForPosition(int position) {
		// Needs a non-empty sort string, because charAt(0) throws on an empty one.
		return cities.get(position).getSortLetters().charAt(0);
	}

	@Override
	public final int getPositionForSection(int section) {
		// A linear scan on every call, so each getView costs O(n); the result stays -1 when no
		// entry matches.
		int position = -1;
		for (int i = 0; i < cities.size(); i++) {
			String sortStr = cities.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				position = i;
				break;
			}
		}
		return position;
	}

	@Override
	public final Object[] getSections() {
		return null;
	}
}

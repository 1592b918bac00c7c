/*
 * Supplies rows for a spinner wheel from a generic list, using each row's inflated layout directly
 * as a TextView. Row text comes from getStylizedText for StylizedText items, and from the province
 * or city for RegionLocation items depending on mItemIndex. Any other item shows its toString.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antistatic.spinnerwheel.adapters.AbstractWheelAdapter;

import com.zalviro.sns.R;
import com.zalviro.sns.b.RegionLocation;

import java.util.List;

/**
 * 简单向导类适配器 <br>
 * 该类适用于简单的滚轮类 <br>
 */
public class SimpleWheelAdapter<T> extends AbstractWheelAdapter {

	private Context mContext;

	private List<T> mList;

	/**
	 * Zero keeps the layout's own text size; a positive dimension resource overrides it, applied
	 * in pixels.
	 */
	private int mTextSizeResId = 0;

	/**
	 * For RegionLocation items, 0 shows the province and any other value shows the city.
	 */
	private int mItemIndex = 0;

	public SimpleWheelAdapter(Context context, List<T> list, int itemIndex) {
		mContext = context;
		mList = list;
		mItemIndex = itemIndex;
	}

	/**
	 * Returns this so it can be chained after the constructor.
	 */
	public SimpleWheelAdapter<T> setTextSize(int resId) {
		mTextSizeResId = resId;
		return this;
	}

	@Override
	public int getItemsCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_simple_wheel,
					null);
		}

		// The cast relies on the root of item_simple_wheel being a TextView.
		TextView tvText = (TextView) convertView;

		if (mTextSizeResId > 0) {
			tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(mTextSizeResId));
		}

		T obj = mList.get(index);

		if (obj instanceof StylizedText) {
			tvText.setText((((StylizedText) obj).getStylizedText()));
		}else if(obj instanceof RegionLocation){
			RegionLocation regionLocation =(RegionLocation) obj;
			if(mItemIndex==0){
				tvText.setText(regionLocation.getProvince());
			}else{
				tvText.setText(regionLocation.getCity());
			}
			
		}else {
			tvText.setText(obj.toString());
		}
		return convertView;
	}

	public interface StylizedText {
		public CharSequence getStylizedText();
	}

}

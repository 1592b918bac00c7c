/*
 * Shows a two-wheel picker where the first wheel lists provinces loaded from Repository and the
 * second lists the cities of the selected province. setRegion chooses the starting province and
 * city and loads the city list. After the first wheel stops scrolling, the listener from
 * contentView reloads the cities and resets the second wheel to its first item. On submit, the two
 * wheel indices are mapped back to RegionLocation objects through mProvinceList and mCityList and
 * passed to the caller's ActionListener.
 */
package com.zalviro.sns.d;

import android.content.Context;
import android.view.View;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.s.db.Repository;

import java.util.ArrayList;

public class ProviceCityDialog extends
		DoubleVerticalWheelDialog<RegionLocation, RegionLocation> {

	/**
	 * Fetched once during field initialisation, before the constructor body runs; a null result
	 * makes the constructor throw.
	 */
	private ArrayList<RegionLocation> mProvinceList = Repository.getRegionList();
	/**
	 * Replaced whenever the province changes, and never left empty: a blank RegionLocation is
	 * added so the second wheel always has one item.
	 */
	private ArrayList<RegionLocation> mCityList;
	
	private ActionListener            mListener;
	
	public interface ActionListener {
		void onCancel();
		void onSubmit(ProviceCityDialog dialog, RegionLocation province, RegionLocation city);
	}
	
	public ProviceCityDialog setActionListener(ActionListener l) {
		mListener = l;
		return this;
	}
	
	public ProviceCityDialog(Context context) {
		super(context);

		if (mProvinceList == null)
			throw new RuntimeException("No province found.");
		
		setData1(mProvinceList);
		setVisibleItems1(7);
		
		setVisibleItems2(7);
		
		setActionListener(new DoubleVerticalWheelDialog.ActionListener() {

			@Override
			public void onCancel() {
				if (mListener != null)
					mListener.onCancel();
			}

			@Override
			public void onSubmit(int idx1, int idx2) {
				if (mListener != null)
					mListener.onSubmit(ProviceCityDialog.this, mProvinceList.get(idx1), mCityList.get(idx2));
			}
			
		});
	}
	
	public ProviceCityDialog setRegion(String provinceId, String cityId) {
		//	Set province
		int idx = RegionLocation.searchProvinceIndex(mProvinceList, provinceId);
		// A negative "not found" index falls back to the first province, e.g. -1 becomes 0.
		if (idx <= 0)
			idx = 0;
		
		setCurrentItem1(idx);

		//	Set city
		mCityList = Repository.selectCityByProvinceId(mProvinceList.get(idx).getProvincecode());
		if (mCityList.isEmpty()) {
			// A province with no cities gets one blank placeholder, so a submit with idx2 = 0
			// still finds an element.
			mCityList.add(new RegionLocation());
		}
		setData2(mCityList);

		idx = RegionLocation.searchCityIndex(mCityList, cityId);
		// An unknown cityId maps to the first city in the same way as the province.
		if (idx <= 0)
			idx = 0;
		setCurrentItem2(idx);
		
		return this;
	}
	
	@Override
	protected View contentView() {
		View v = super.contentView();
		getWheelView1().addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				RegionLocation province = mProvinceList.get(wheel.getCurrentItem());
				// The province comes from the wheel's final position, so cities reload once per
				// finished scroll rather than on every step.
				mCityList = Repository.selectCityByProvinceId(province.getProvincecode());
				if (mCityList.isEmpty()) {
					mCityList.add(new RegionLocation());
				}
				// View.post runs the data swap on the UI thread after this scroll callback has
				// returned.
				wheel.post(new Runnable() {
					
					@Override
					public void run() {
						setData2(mCityList);
						setCurrentItem2(0);
					}
				});
			}
		});
		return v;
	}
}

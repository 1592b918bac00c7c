/*
 * Applies region lists delivered as messages to DistrictPickerDialog's wheels, branching on the
 * dialog's stage field. At stage 1 a list fills the first wheel and preselects regionId. The
 * handler then moves to stage 2 and requests cities. At stage 2 a list fills the second wheel and
 * preselects cityId. A failure message empties the current stage's wheel and any wheel below it.
 */
package com.zalviro.sns.dialog;

import android.os.Handler;
import android.os.Message;

import com.zalviro.sns.activity.bean.CityListBean;

import java.util.ArrayList;

/***
 * 
 * @description: 城市列表数据设置
 */
final class CityListHandler extends Handler {
	final DistrictPickerDialog owner;
	
	CityListHandler(DistrictPickerDialog owner) {
		super();
		this.owner = owner;
	}
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 3089:
			if(owner.stage == 1){
				owner.firstWheel.setItems((ArrayList<CityListBean>) msg.obj);
				owner.firstItems = (ArrayList<CityListBean>) msg.obj;
				int i = 0,j = 0;
				for(CityListBean bean:owner.firstItems){
					// Keeps the index of the last entry whose id matches. With no match the index
					// stays 0.
					i = owner.regionId == bean.getRegion_id() ? j : i ;
					j++;
				}
				
				// For example, a match at index 2 stores firstIndex 5.
				owner.firstIndex = i+3;//真实增加格子个数
				owner.firstWheel.setCurrentIndex(i);
				owner.stage = 2;
				// After the first load, later loads fetch cities of the list's first region
				// instead of regionId. An empty list makes get(0) throw.
				if(owner.loadCount > 0){
					owner.loadCities( owner.firstItems.get(0).getRegion_id());
				}else {
					owner.loadCities(owner.regionId!=0?owner.regionId : owner.firstItems.get(0).getRegion_id());
					owner.loadCount++;
				}
			}else if(owner.stage == 2){
				owner.secondWheel.setItems((ArrayList<CityListBean>) msg.obj);
				owner.secondItems = (ArrayList<CityListBean>) msg.obj;
				int k = 0, z = 0;
				for(CityListBean bean:owner.secondItems){
					k = owner.cityId == bean.getRegion_id() ? z : k ;
					z++;
				}
				owner.secondIndex = k +3;
				owner.secondWheel.setCurrentIndex(k);
			}
			break;
		case 4190:
			if(owner.stage == 1){
			owner.firstItems = new ArrayList<CityListBean>();
			owner.firstWheel.setItems(new ArrayList<CityListBean>());
			owner.secondItems = new ArrayList<CityListBean>();
			owner.secondWheel.setItems(new ArrayList<CityListBean>());
			}else if(owner.stage == 2){
				owner.secondItems = new ArrayList<CityListBean>();
				owner.secondWheel.setItems(new ArrayList<CityListBean>());
			}
			break;
		default:
			break;
		}
	}
	
}

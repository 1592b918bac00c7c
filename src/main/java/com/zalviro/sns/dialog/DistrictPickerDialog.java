/*
 * setSelection, or setRegions, stores the province list, moves the province wheel and asks
 * UserService for the chosen province's cities. UserService answers through onSuccess or onError,
 * which pass the result to CityListHandler as a Message. Wheel listeners write new indices and
 * stage straight into this dialog's package-private fields and request the next level, so stage
 * must be set before each loadCities call. The right button reads the three indices back through
 * itemAt and reports the choice; the left button only dismisses.
 */
package com.zalviro.sns.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.CityListBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.view.WheelView;

import java.util.ArrayList;

/**
 * 省、市、区三个轮的地区选择。省列表由调用者给出（setRegions / setSelection），
 * 市、区列表按上一级的 id 向服务器加载，结果经 CityListHandler 填进 firstWheel（市）和 secondWheel（区）。
 * 轮回报的序号比列表下标多 3（轮上方的空格子），provinceIndex / firstIndex / secondIndex 都按这个算。
 * 确定时把省、市、区的 region_id（没有的一级为 0）和 "省 市 区" 交给 SelectionCallback。
 */
public final class DistrictPickerDialog extends Dialog implements View.OnClickListener, ResultCallback {

	private SelectionCallback callback;

	WheelView provinceWheel;
	WheelView firstWheel;
	WheelView secondWheel;

	ArrayList<CityListBean> provinceItems;
	ArrayList<CityListBean> firstItems;
	ArrayList<CityListBean> secondItems;

	int provinceIndex = 0;
	int firstIndex = 0;
	int secondIndex = 0;

	/** 要预选的市 id 和区 id，0 为不预选 */
	int regionId;
	int cityId;

	/** 1：下一个结果是市列表；2：下一个结果是区列表 */
	int stage = 1;
	int loadCount = 0;

	private final Handler handler = new CityListHandler(this);
	private final UserService requester;

	public DistrictPickerDialog(Context context, SelectionCallback callback) {
		super(context, R.style.YueniDialog);
		this.callback = callback;
		requester = new UserService(this, context);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = (FrameLayout) getLayoutInflater().inflate(R.layout.content_dialog, null);
		View view = getLayoutInflater().inflate(R.layout.region_picker_dialog2, null);
		provinceWheel = (WheelView) view.findViewById(R.id.region_province_wheel);
		firstWheel = (WheelView) view.findViewById(R.id.region_city_wheel);
		secondWheel = (WheelView) view.findViewById(R.id.region_district_wheel);
		view.findViewById(R.id.left_button).setOnClickListener(this);
		view.findViewById(R.id.right_button).setOnClickListener(this);
		provinceWheel.setOnSelectListener(new RegionLevelWheelListener(this, 0));
		firstWheel.setOnSelectListener(new RegionLevelWheelListener(this, 1));
		secondWheel.setOnSelectListener(new CityListWheelListener(this));
		provinceWheel.init();
		firstWheel.init();
		secondWheel.init();
		layout.addView(view);
		setContentView(layout);
	}

	/**
	 * 只给省列表，选第一个省。
	 */
	public final void setRegions(ArrayList<CityListBean> provinces) {
		setSelection(0, 0, 0, provinces);
	}

	/**
	 * 给省列表并预选省、市、区（0 为不预选）；市、区列表随后从服务器加载。
	 */
	public final void setSelection(int provinceId, int cityId, int districtId, ArrayList<CityListBean> provinces) {
		// create() runs onCreate, so the wheels exist even when setSelection is called before
		// show().
		if (provinceWheel == null) {
			create();
		}
		provinceItems = provinces;
		// regionId gets the city id to pre-select and cityId the district id.
		regionId = cityId;
		this.cityId = districtId;
		loadCount = 0;
		int index = 0;
		// The last province with a matching id wins; with no match index stays 0.
		for (int i = 0; i < provinces.size(); i++) {
			if (provinces.get(i).getRegion_id() == provinceId) {
				index = i;
			}
		}
		provinceWheel.setItems(provinces);
		provinceWheel.setCurrentIndex(index);
		// Stored in the wheel's numbering: list index 2 becomes 5.
		provinceIndex = index + 3;
		// With an empty list nothing is loaded and itemAt later returns null for the province, so
		// confirming skips the callback.
		if (!provinces.isEmpty()) {
			stage = 1;
			loadCities(provinces.get(index).getRegion_id());
		}
	}

	/**
	 * 加载 parentId 下一级的列表，结果按 stage 填进市或区的轮。
	 */
	final void loadCities(int parentId) {
		requester.loadCityList("2", String.valueOf(parentId));
	}

	static int listIndex(int wheelIndex) {
		// 0 is the fields' initial value and maps to the first item, not to -3. For example, 0 and
		// 3 both give 0, and 5 gives 2.
		return wheelIndex != 0 ? wheelIndex - 3 : 0;
	}

	static CityListBean itemAt(ArrayList<CityListBean> items, int wheelIndex) {
		int i = listIndex(wheelIndex);
		// A missing list or an index outside it yields null, which onClick treats as a level not
		// chosen.
		if (items == null || i < 0 || i >= items.size()) {
			return null;
		}
		return items.get(i);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:
				dismiss();
				break;
			case R.id.right_button:
				CityListBean province = itemAt(provinceItems, provinceIndex);
				CityListBean city = itemAt(firstItems, firstIndex);
				CityListBean district = itemAt(secondItems, secondIndex);
				// Without a province nothing is reported, but the dialog still closes. A missing
				// city or district is left out of the text and sent as id 0, so a province alone
				// gives (provinceId, 0, 0, its name).
				if (callback != null && province != null) {
					StringBuilder des = new StringBuilder(province.getRegion_name());
					if (city != null) {
						des.append(" ").append(city.getRegion_name());
					}
					if (district != null) {
						des.append(" ").append(district.getRegion_name());
					}
					callback.onSelected(province.getRegion_id(), city == null ? 0 : city.getRegion_id(),
							district == null ? 0 : district.getRegion_id(), des.toString());
				}
				dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	public final void onCancelled(int id) {
	}

	@Override
	public final void onSuccess(int id, Object obj) {
		// Only request id 3089 is handled; its result goes to the handler with what set to the id
		// and obj set to the result.
		if (id == 3089) {
			Message msg = Message.obtain();
			msg.what = id;
			msg.obj = obj;
			handler.sendMessage(msg);
		}
	}

	@Override
	public final void onError(int id, Exception ex) {
		if (id == 3089) {
			// An error posts an empty message whose what is 3089 + 1101 = 4190.
			handler.sendEmptyMessage(id + 1101);
		}
	}
}

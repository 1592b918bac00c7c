/*
 * Shows one wheel of cities and reports the chosen one to a RegionSelectListener. Cities come from
 * setCities, which can preselect regionId, or from UserService, whose result arrives in onSuccess
 * under id 3089. Each wheel selection starts a new load through CityPickerWheelListener. The wheel
 * exists only after onCreate, so setCities must follow show.
 */
package com.zalviro.sns.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.CityListBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.view.WheelView;

import java.util.ArrayList;

public final class CityPickerDialog extends Dialog implements View.OnClickListener,ResultCallback {

    private RegionSelectListener listener;
    
    private WheelView wheelView;
    private boolean ready = false;
    
    private ArrayList<CityListBean> cities;
    int selectedIndex = 0;
    private int regionId;
    private UserService requester;
    
    /**
     * Reachable only through the public constructor. It creates the UserService with this dialog
     * as its result callback.
     */
    private CityPickerDialog(Context context) {
        super(context, R.style.YueniDialog);
        ready  = false;
        requester = new UserService(this, context);
    }
    
    public CityPickerDialog(Context context, RegionSelectListener listener, int regionId) {
        this(context);
        this.listener = listener;
        this.regionId = regionId;
    }
    
    public final void setCities(ArrayList<CityListBean> cityList) {
    	wheelView.setItems(cityList);
        this.cities = cityList;
        // A regionId of 0 skips preselection and leaves selectedIndex unchanged.
        if(regionId != 0){
        	int i = 0,n = 0;
            for (CityListBean bean:cities) {
    			// Keeps the last matching position, or 0 when nothing matches. For example, a
    			// match at position 2 stores selectedIndex 5.
    			n = regionId == bean.getRegion_id() ? i : n;
    			i++;
    		}
            wheelView.setCurrentIndex(n);
            selectedIndex = n + 3;
        }
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = (FrameLayout) getLayoutInflater().inflate(R.layout.content_dialog, null);
        View view = getLayoutInflater().inflate(R.layout.citylist_dialog,null);
        wheelView = (WheelView) view.findViewById(R.id.cities);
        view.findViewById(R.id.left_button).setOnClickListener(this);
        view.findViewById(R.id.right_button).setOnClickListener(this);
        wheelView.setOnSelectListener(new CityPickerWheelListener (this));
        wheelView.init();
        layout.addView(view);
        setContentView(layout);
    }
    
    /**
     * Synchronized on the dialog. It passes "2" and the region id to UserService, and the list
     * returns through onSuccess.
     */
    synchronized final void loadCity(int regionId) {
    	requester.loadCityList("2",String.valueOf(regionId));
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button :
                dismiss();
                break;
            case R.id.right_button :
                // With no listener, the confirm button only dismisses.
                if (listener != null) {
                	String content = "";
                	int selected ;
                	// A stored index of 0 means the wheel was never moved and nothing was
                	// preselected, so entry 0 is used. Otherwise 3 is removed, e.g. a stored 5
                	// selects entry 2.
                	if(selectedIndex !=0){
                		selected = selectedIndex-3;
                	}else{
                		selected = selectedIndex;
                	}
                	// cities must be loaded and the adjusted index must be in range, or get
                	// throws.
                	content = cities.get(selected).getRegion_name();
                	listener.onSelected(cities.get(selected).getRegion_id(),content);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

	/**
	 * Cancelled and failed loads are ignored, so the wheel keeps its current list.
	 */
	@Override
	public final void onCancelled(int id) {
	}

	@Override
	public final void onSuccess(int id, Object obj) {
		switch (id) {
        case 3089:
        	// Replaces both the wheel items and the list but leaves selectedIndex as it was. Other
        	// ids are ignored.
        	wheelView.setItems((ArrayList<CityListBean>) obj);
            this.cities = (ArrayList<CityListBean>) obj;
        	break;
        default:
            break;
    }
	}

	@Override
	public final void onError(int id, Exception ex) {
	}
}

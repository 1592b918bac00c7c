package com.zalviro.sns.ui.presenter;

import android.content.Context;

import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.activity.loader.UserService;

/**
 * 上报用户的位置（updateGeo），用 activity.loader.UserService
 */
public class LocationPresenter {
	private final UserService service;

	public LocationPresenter(Context context, BaseActivity host) {
		service = new UserService(null, context);
	}

	public final void reportLocation(String token, float lat, float lng) {
		service.updateGeo(token, lat, lng);
	}
}

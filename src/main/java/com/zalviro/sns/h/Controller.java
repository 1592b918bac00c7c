package com.zalviro.sns.h;

import android.net.http.AndroidHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.o.YnApplication;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class Controller {
	public static boolean isOuternet=true;
	
	private static final int CONNECTION_TIMEOUT = 10000;
	private static final int SO_TIMEOUT = 20000;
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	public static String SERVER_ADDR = "api.snsapp-cn.example:1888/api";
	private static Controller instance;
	
	private String TAG = this.getClass().getSimpleName();
	
	private AndroidHttpClient httpClient;
	private HttpParams httpParams;
	private HttpContext httpContext;
	
	private Gson gson;
	public static float geoLat=0f,geoLng=0f;
	
	private Controller() {
		if (this.httpClient != null) {
			this.httpClient.close();
		}
		this.httpClient = AndroidHttpClient.newInstance(YnApplication
				.getApplication().getUserAgent());
		
		this.httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
		//exp:cookie
		this.httpContext = new BasicHttpContext();
		this.httpContext.setAttribute(org.apache.http.client.protocol.ClientContext.COOKIE_STORE, 
				new BasicCookieStore());
		
		this.gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
	}
	public static void setServerAddr(boolean isOuternet){
		if (isOuternet) {
			SERVER_ADDR = "192.168.61.10:1888/api";
			BaseUrl.SERVER_ADDRESS = "http://192.168.61.10:1888/api";
		}else {
			SERVER_ADDR = "api.snsapp.example:1888/api";
			BaseUrl.SERVER_ADDRESS = "http://api.snsapp.example:1888/api";
		}
	}

	public static Controller getInstance() {
		return new Controller();
	}

	public void clear() {
		this.httpContext.setAttribute(org.apache.http.client.protocol.ClientContext.COOKIE_STORE, 
				new BasicCookieStore());
	}
}

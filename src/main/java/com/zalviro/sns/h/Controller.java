/*
 * Sends Request objects over one shared AndroidHttpClient and turns JSON replies into Response
 * objects. The lazily built singleton sets connect and read timeouts and keeps a cookie store in
 * one HttpContext, so cookies carry from call to call until clear swaps in an empty store. execute
 * builds the HTTP request from HttpConfig.apiUrl, rejects any status but 200, and parses the
 * status/message/result envelope with a Gson that reads dates in one fixed pattern. It maps
 * timeouts, I/O failures and parse failures to HttpRequestException codes. execute does not read
 * the static address fields or setServerAddr.
 */
package com.zalviro.sns.h;

import android.net.http.AndroidHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.activity.bean.Message;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.o.HttpRequestException;
import com.zalviro.sns.ui.net.HttpConfig;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class Controller {
	public static boolean isOuternet=true;
	
	/**
	 * Milliseconds, as HttpConnectionParams expects: 10 s to connect and 20 s of silence while
	 * reading.
	 */
	private static final int CONNECTION_TIMEOUT = 10000;
	private static final int SO_TIMEOUT = 20000;
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * Host, port and path without a scheme; setServerAddr overwrites it.
	 */
	public static String SERVER_ADDR = "api.snsapp-cn.example:1888/api";
	private static Controller instance;
	
	private String TAG = this.getClass().getSimpleName();
	
	private AndroidHttpClient httpClient;
	private HttpParams httpParams;
	private HttpContext httpContext;
	
	private Gson gson;
	/**
	 * Static coordinates, 0 until other code sets them; nothing in this class reads them.
	 */
	public static float geoLat=0f,geoLng=0f;
	
	/**
	 * Private, so instances come only from getInstance; the user agent is taken from the
	 * application object, which has to exist by then.
	 */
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
		// Every execute call passes this context, so cookies set by one response are sent with
		// later requests.
		this.httpContext.setAttribute(org.apache.http.client.protocol.ClientContext.COOKIE_STORE, 
				new BasicCookieStore());
		
		// Date fields in replies are parsed with this pattern.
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

	/**
	 * synchronized so that two threads cannot both see null and build two clients.
	 */
	public static synchronized Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	/**
	 * 发出请求并解析返回的 {"status", "message", "result"}：result 为对象时放进 data，为数组时放进 dataList。
	 * 地址取当前的服务器设置 HttpConfig.apiUrl。
	 */
	public <T> Response<T> execute(Request request, Class<T> clazz) throws HttpRequestException {
		// Request.toHttpRequest appends the request's own path straight after this base URL.
		HttpUriRequest httpRequest = request.toHttpRequest(HttpConfig.apiUrl);
		// Request-level params take precedence over the client's own, so these 10 s and 20 s
		// timeouts govern each call.
		httpRequest.setParams(httpParams);
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest, httpContext);
			int httpStatus = httpResponse.getStatusLine().getStatusCode();
			if (httpStatus != HttpStatus.SC_OK) {
				// The client is shared, so the body is read off to give its connection back.
				if (httpResponse.getEntity() != null) {
					httpResponse.getEntity().getContent().close();
				}
				throw new HttpRequestException(HttpRequestException.HTTP_STATUS_ERROR, "HTTP " + httpStatus);
			}
			// A body that is not a JSON object makes getAsJsonObject throw IllegalStateException,
			// which is reported below as JSON_PARSE_ERROR.
			JsonObject root = JsonParser.parseString(EntityUtils.toString(httpResponse.getEntity(), "utf-8")).getAsJsonObject();
			Response<T> response = new Response<T>();
			// A missing status reads as 0, and code is always a copy of status.
			response.status = root.has("status") ? root.get("status").getAsInt() : 0;
			response.code = response.status;
			// A message that is a string or any other non-object is skipped, leaving message null.
			if (root.has("message") && root.get("message").isJsonObject()) {
				response.message = gson.fromJson(root.get("message"), Message.class);
			}
			JsonElement result = root.get("result");
			// A result of [{...},{...}] fills dataList with two items and leaves data null; a
			// single object sets only data; a null clazz, a missing result or a primitive result
			// leaves both null.
			if (clazz != null && result != null && result.isJsonArray()) {
				response.dataList = new ArrayList<T>();
				for (JsonElement item : result.getAsJsonArray()) {
					response.dataList.add(gson.fromJson(item, clazz));
				}
			} else if (clazz != null && result != null && result.isJsonObject()) {
				response.data = gson.fromJson(result, clazz);
			}
			return response;
		} catch (ConnectTimeoutException e) {
			throw new HttpRequestException(HttpRequestException.CONNECT_TIMEOUT, e);
		} catch (SocketTimeoutException e) {
			throw new HttpRequestException(HttpRequestException.READ_TIMEOUT, e);
		} catch (IOException e) {
			throw new HttpRequestException(HttpRequestException.NETWORK_UNAVAILABLE, e);
		} catch (JsonParseException | IllegalStateException e) {
			throw new HttpRequestException(HttpRequestException.JSON_PARSE_ERROR, e);
		}
	}

	/**
	 * Replacing the store forgets every cookie, so later requests go out without the earlier
	 * session cookies.
	 */
	public void clear() {
		this.httpContext.setAttribute(org.apache.http.client.protocol.ClientContext.COOKIE_STORE, 
				new BasicCookieStore());
	}
}

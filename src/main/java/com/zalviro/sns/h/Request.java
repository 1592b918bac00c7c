/*
 * Describes one HTTP call as a method, a relative path, text parameters and files, and turns it
 * into an Apache HttpUriRequest against a given base address. GET and DELETE put the parameters in
 * a URL-encoded query string. POST and PUT send a UTF-8 form body, or a multipart body when any
 * file was added. Controller.execute calls toHttpRequest with HttpConfig.apiUrl as the base.
 */
package com.zalviro.sns.h;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.message.BasicNameValuePair;

public class Request {
	private Method method;
	private String url;
	private HashMap<String, String> params;
	private HashMap<String, File> files;
	
	public enum Method {
		GET, POST, PUT, DELETE
	}
	
	public Request(Method method, String url) {
		this.method = method;
		this.url = url;
		this.params = new HashMap<String, String>();
		this.files = new HashMap<String, File>();
	}
	
	/**
	 * A repeated key replaces the earlier value, and parameters go out in HashMap iteration order,
	 * not call order.
	 */
	public Request addParam(String key, String value) {
		this.params.put(key, value);
		return this;
	}
	
	public Request addFile(String key, File file) {
		this.files.put(key, file);
		return this;
	}
	
	/**
	 * serverAddr and the path are joined with no separator, so one of them must carry the slash.
	 */
	public HttpUriRequest toHttpRequest(String serverAddr) {
		StringBuffer url = new StringBuffer();
		url.append(serverAddr).append(this.url);
		
		HttpEntity entity = null;
		switch(this.method) {
			case GET:
			case DELETE:
				if(this.params.isEmpty() == false) {
					try {
						StringBuffer sb = new StringBuffer();
						for(Map.Entry<String, String> entry : this.params.entrySet()) {
							// Each pair starts with "&": a=1 and b="x y" give "&a=1&b=x+y", and
							// the first "&" then becomes "?", giving "?a=1&b=x+y"; a null value is
							// sent empty.
							sb.append("&");
							sb.append(entry.getKey());
							sb.append("=");
							try {
								sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "utf-8"));
							} catch(UnsupportedEncodingException ex) {
								throw new RuntimeException(ex);
							}
						}
						sb.replace(0, 1, "?");  //将第一位的&替换为?
						
						url.append(sb.toString());
					} catch(Exception ignore) {}
				}
				break;
			case POST:
			case PUT:
				// With no files and no params the entity stays null, so the request carries no
				// body.
				if(this.files.isEmpty() == true) {
					if(this.params.isEmpty() == false) {
						List<BasicNameValuePair> bnvp = new ArrayList<BasicNameValuePair>();
						for(Map.Entry<String, String> entry : this.params.entrySet()) {
							bnvp.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
						}
						try {
							entity = new UrlEncodedFormEntity(bnvp, "utf-8");
						} catch(UnsupportedEncodingException ex) {
							throw new RuntimeException(ex);
						}
					}
				} else {
					// Any file switches the request to multipart; text params become text parts
					// alongside the file parts.
					MultipartEntityBuilder builder = MultipartEntityBuilder.create();
					for(Map.Entry<String, String> entry : this.params.entrySet()) {
						builder.addTextBody(entry.getKey(), entry.getValue());
					}
					for(Map.Entry<String, File> entry : files.entrySet()) {
						builder.addPart(entry.getKey(), new FileBody(entry.getValue()));
					}
					entity = builder.build();
				}
				break;
		}
		
		HttpUriRequest request = null;
		// The second switch picks the request class; only POST copies the entity's content type
		// and encoding into headers.
		switch(this.method) {
			case GET:
				request = new HttpGet(url.toString());
				break;
			case POST:
				request = new HttpPost(url.toString());
				if(entity != null) {
					((HttpPost)request).setEntity(entity);
					((HttpPost)request).setHeader(entity.getContentEncoding());
					((HttpPost)request).setHeader(entity.getContentType());
				}
				break;
			case PUT:
				request = new HttpPut(url.toString());
				((HttpPut)request).setEntity(entity);
				break;
			case DELETE:
				request = new HttpDelete(url.toString());
				break;
		}
		return request;
	}
}

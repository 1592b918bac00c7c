/*
 * User identity and credentials, cached in fields and mirrored to the application's shared
 * preferences. getInstanceInited loads uId, username, password and imgUrl from preferences. Each
 * setter updates its field and then commits the matching key at once, so the cache and the stored
 * values stay in step. The telephone is not cached and is read and written directly through the
 * preferences. "uId" is the same key ThridLogin.loginSucceed writes.
 */
package com.zalviro.sns.o;

import android.content.SharedPreferences;
import com.zalviro.sns.app.YnApplication;

public class XUser extends AppContextSupport {
	
	private int userId;
	private String username;
	private String password;
	private String imgUrl;

	/**
	 * A plain constructor leaves the fields at 0 or null; use getInstanceInited to get the stored
	 * values.
	 */
	public XUser(YnApplication appContext) {
		super(appContext);
	}
	
	public static XUser getInstanceInited(YnApplication appContext) {
		XUser user = new XUser(appContext);
		SharedPreferences sp = appContext.getPreference();

		// Missing keys give uId 0, username and password null, and imgUrl "".
		user.userId = sp.getInt("uId", 0);
		user.username = sp.getString("username", null);
		user.password = sp.getString("password", null);
		user.imgUrl = sp.getString("imgUrl", "");

		return user;
	}

	public boolean hasIdAndPassword() {
		// An id of 0 means there is no id. An empty password still counts as present, because only
		// null is rejected.
		return userId != 0 && password != null;
	}

	/**
	 * Clears only the id and password, in memory and in preferences. username and imgUrl are kept.
	 */
	public void clearIdAndPassword() {
		this.userId = 0;
		this.password = null;
		SharedPreferences.Editor editor = appContext.getPreferenceEditor();
		editor.remove("uId");
		editor.remove("password");
		editor.commit();
	}
	
	public int getUserId() {
		return userId;
	}
	
	public void setUserId(int userId) {
		this.userId = userId;
		appContext.getPreferenceEditor().putInt("uId", userId).commit();
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		this.username = username;
		appContext.getPreferenceEditor().putString("username", username).commit();
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
		appContext.getPreferenceEditor().putString("password", password).commit();
	}
	
	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
		appContext.getPreferenceEditor().putString("imgUrl", imgUrl).commit();
	}

	public String getTelephone() {
		return appContext.getPreference().getString("telephone", "");
	}

	/**
	 * Whatever is passed here is stored under the "telephone" key.
	 */
	public void setTelephone(String username) {
		appContext.getPreferenceEditor().putString("telephone", username).commit();
	}
	
	/**
	 * Makes two separate commits, so a failure between them can leave username and password out of
	 * step.
	 */
	public void setUsernameAndPassword(String username, String password) {
		this.setUsername(username);
		this.setPassword(password);
	}
	
	public void setUserIdAndPassword(int id, String password) {
		this.setUserId(id);
		this.setPassword(password);
	}

}

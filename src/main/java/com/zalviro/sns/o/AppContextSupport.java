/*
 * Base for helpers that need the application object, giving each one a log tag from its runtime
 * class's simple name.
 */
package com.zalviro.sns.o;

import com.zalviro.sns.app.YnApplication;

public class AppContextSupport {

	protected YnApplication appContext;
	protected String tag = getClass().getSimpleName();
	
	public AppContextSupport(YnApplication appContext) {
		this.appContext = appContext;
	}
	
	public YnApplication getAppContext() {
		return appContext;
	}

}

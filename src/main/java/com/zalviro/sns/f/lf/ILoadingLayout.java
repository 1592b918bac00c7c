/*
 * Declares setters that a loading layout offers for its pull, release, refreshing and last-updated
 * labels, its text typeface and its loading drawable.
 */
package com.zalviro.sns.f.lf;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    public void setPullLabel(CharSequence pullLabel);

    public void setRefreshingLabel(CharSequence refreshingLabel);

    public void setReleaseLabel(CharSequence releaseLabel);

    public void setTextTypeface(Typeface tf);

    public void setLoadingDrawable(Drawable imageDrawable);
    /**
	     * 设置上次刷新时间的text
	     * 
	     * @param lastUpdatedLabel the label to set
	 */
	   public void setLastUpdatedLabel(CharSequence lastUpdatedLabel);
       

}

/*
 * Callback SpaceFragment calls only with position 0 or 2 when those pages are selected.
 */
package com.zalviro.sns.fragment;

public interface TabListener {
	
	public void onTabSelected(int position);
	
}

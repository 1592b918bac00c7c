package com.zalviro.sns.view;

/**
 * Told which tab of an ImageTab was selected.
 */
public interface TabListener {
	void onTabSelected(int index);
}

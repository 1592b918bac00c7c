package com.zalviro.sns.view;

/**
 * Told which tab of a FixedSlideTab was clicked.
 */
interface SlideListener {
	void onTabClick(int position);
}

/*
 * Integer constants for the header's states, passed to HeaderLoadingLayout.setState; the private
 * constructor prevents instances.
 */
package com.zalviro.lib.widget.pulltorefreshview;

/**
 * States of the pull-to-refresh header.
 */
final class PullState {
	static final int NONE = 0;
	static final int PULL_TO_REFRESH = 1;
	static final int RELEASE_TO_REFRESH = 2;
	static final int REFRESHING = 3;
	static final int DONE = 4;

	private PullState() {
	}
}

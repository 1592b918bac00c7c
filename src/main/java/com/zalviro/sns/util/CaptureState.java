package com.zalviro.sns.util;

/**
 * States of the CaptureHandler scan loop.
 */
final class CaptureState {
	/** A frame is out for decoding. */
	static final int PREVIEW = 0;
	/** A code was found, or the loop is ready to ask for a frame. */
	static final int SUCCESS = 1;
	/** The loop has stopped. */
	static final int DONE = 2;

	private CaptureState() {
	}
}

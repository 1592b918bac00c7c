package antistatic.spinnerwheel;

/**
 * Stand-in for the android-spinnerwheel library: told when the user starts and stops turning a
 * wheel.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(AbstractWheel wheel);

	void onScrollingFinished(AbstractWheel wheel);
}

/*
 * Abstract callback taking one String; WheelView passes it the text of the item it snaps to.
 */
package com.zalviro.sns.view.swipeback;

/**
 * 选择轮停在某一项时回调该项的文字
 */
public abstract class SwipeBackStringCallback {

	public abstract void onStringResult(String text);
}

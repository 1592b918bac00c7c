package com.zalviro.sns.dialog;

/**
 * Implemented by callers of a three-wheel picker to receive final positions.
 */
public interface SelectionCallback {
	
	/**
	 * 
	 * @param index1 得到第一个wheel的序号
	 * @param index2 得到第二个wheel的序号
	 * @param index3 得到第三个wheel的序号
	 * @param tag 标记
	 */
	public void onSelected(int index1, int index2, int index3, String tag);
}

/*
 * One-method callback reporting an action identified by an integer type.
 */
package com.zalviro.sns.menses.listener;

public interface MensesActionListener {

	void onAction(int type);

}

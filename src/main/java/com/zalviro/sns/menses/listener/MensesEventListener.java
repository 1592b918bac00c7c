/*
 * Callback interface with four argument-free events: save, cancel, edit, day click.
 */
package com.zalviro.sns.menses.listener;

public interface MensesEventListener {
	void onSave();

	void onCancel();

	void onEdit();

	void onDayClick();

}

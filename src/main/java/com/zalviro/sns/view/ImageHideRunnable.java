/*
 * Runs a delayed single-tap action only if no later click has raised imageIndex past
 * expectedIndex. It then flips the content's enabled flag: when enabled was true the label is
 * hidden and the flag becomes false; when it was false the label is shown and the flag becomes
 * true.
 */
package com.zalviro.sns.view;

import android.view.View;

import com.zalviro.sns.R;

final class ImageHideRunnable implements Runnable {

	public final void run() {
		boolean flag = false;
		if (content.imageIndex == expectedIndex) {
			this.view.findViewById(R.id.label).setVisibility(content.enabled ? View.GONE : View.VISIBLE);
			if (!content.enabled) {
				flag = true;
			}
			content.enabled = flag;
		}
	}

	final MultipleImageContent content;
	final int expectedIndex;
	final View view;

	ImageHideRunnable(MultipleImageContent multipleimagecontent, int index,
			View view) {
		
		this.content = multipleimagecontent;
		this.expectedIndex = index;
		this.view = view;
	}
}

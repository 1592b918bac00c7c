/*
 * Separates single and double taps on an image. Each click bumps the content's imageIndex. A click
 * within 190 ms of the last recorded click likes the post; otherwise its time is recorded and a
 * delayed single-tap action, tagged with the new index, is posted on the anchor's parent.
 */
package com.zalviro.sns.view;

import android.view.View;
import android.widget.ImageView;

final class ImageDoubleTapListener implements
		android.view.View.OnClickListener {

	public final void onClick(View view1) {
		content.imageIndex++;
		long l = System.currentTimeMillis();
		// Clicks at 1000 and 1150 ms differ by 150, so the second click likes the post and
		// lastClickTime stays 1000.
		if (0L != l && l - content.lastClickTime < 190L) {
			MultipleImageContent.likePost(content, imageView);
		} else {
			content.lastClickTime = l;
			View view2 = (View) anchorView.getParent();
			if (view2 != null) {
				MultipleImageContent.postDelayedTap(content, content.imageIndex, view2);
			}
		}
	}

	final MultipleImageContent content;
	final ImageView imageView;
	final ImageView anchorView;

	ImageDoubleTapListener(MultipleImageContent multipleimagecontent,
			ImageView imageView,ImageView anchorView) {
		
		this.content = multipleimagecontent;
		this.imageView = imageView;
		this.anchorView = anchorView;
	}
}

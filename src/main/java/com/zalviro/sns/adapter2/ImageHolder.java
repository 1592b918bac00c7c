/*
 * Holds a grid cell's ImageView together with its owning ImageGridAdapter.
 */
package com.zalviro.sns.adapter2;

import android.widget.ImageView;

final class ImageHolder {

	final ImageGridAdapter owner;
	ImageHolder(ImageGridAdapter owner) {
		this.owner = owner;
	}
	ImageView imageView;

}

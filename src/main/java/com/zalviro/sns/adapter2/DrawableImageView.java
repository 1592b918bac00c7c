/*
 * An ImageView tied to an ImageGridAdapter whose setImageDrawable override discards its argument,
 * so that call never changes what the view draws.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class DrawableImageView extends ImageView {
    final ImageGridAdapter owner;

    public DrawableImageView(ImageGridAdapter owner, Context context) {
		super(context);
		this.owner = owner;
	}

    @Override
    public final void setImageDrawable(Drawable drawable) {
        // Drawables set on this view are ignored.
    }
}

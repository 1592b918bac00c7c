/*
 * Before each draw, copies the text view's measured width into the point's txtWidth for right-tag
 * layout and the flip check, and returns true so drawing proceeds.
 */
package com.zalviro.sns.ui.markview;

import android.view.ViewTreeObserver;
import android.widget.TextView;

final class TextWidthListener implements ViewTreeObserver.OnPreDrawListener {
    final CImageMarkView owner;
    final TextView textView;
    final ImagePoint point;

    TextWidthListener(CImageMarkView cimagemarkview, TextView textview, ImagePoint point) {
        owner = cimagemarkview;
        textView = textview;

        this.point = point;
    }

    @Override
    public final boolean onPreDraw() {
        int k = this.textView.getMeasuredWidth();
        this.point.setTxtWidth(k);
        return true;
    }
}

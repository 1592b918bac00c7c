/*
 * Applies one colour to progress bars and edit-text backgrounds, choosing by API level between
 * tint lists and colour filters.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.zalviro.sns.R;

public final class TintHelper {
    public static void tintProgressBar(ProgressBar bar, int color, boolean tintInDeterminate) {
        ColorStateList csl = ColorStateList.valueOf(color);
        // From Lollipop on, tint lists cover progress and secondary progress, and the
        // indeterminate drawable is tinted only when tintInDeterminate is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bar.setProgressTintList(csl);
            bar.setSecondaryProgressTintList(csl);
            if (!tintInDeterminate) {
                bar.setIndeterminateTintList(csl);
            }
        } else {
            // Before Lollipop, colour filters are used instead: SRC_IN normally and MULTIPLY at
            // Gingerbread MR1 and below, with null drawables skipped.
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
                mode = PorterDuff.Mode.MULTIPLY;
            if (!tintInDeterminate && bar.getIndeterminateDrawable() != null)
                bar.getIndeterminateDrawable().setColorFilter(color, mode);
            if (bar.getProgressDrawable() != null)
                bar.getProgressDrawable().setColorFilter(color, mode);
        }
    }

    public static void tintEditText(EditText edit, int color) {
        Context context = edit.getContext();
        // States are tried in order: disabled, then neither pressed nor focused, and both take
        // colorControlNormal from the theme with 0 as the fallback. The empty set catches the
        // rest, so only an enabled field that is pressed or focused shows color.
        ColorStateList editTextColorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused},
                        new int[]{},
                },
                new int[]{
                        ThemeUtils.getThemeColor(context, R.attr.colorControlNormal, 0),
                        ThemeUtils.getThemeColor(context, R.attr.colorControlNormal, 0),
                        color
                });

        // AppCompatEditText gets its support tint on any API level, while a plain EditText below
        // Lollipop is left untinted.
        if (edit instanceof AppCompatEditText) {
            ((AppCompatEditText) edit).setSupportBackgroundTintList(editTextColorStateList);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            edit.setBackgroundTintList(editTextColorStateList);
        }
    }

}

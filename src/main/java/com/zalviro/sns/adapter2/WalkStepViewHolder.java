package com.zalviro.sns.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a walking step row's turn icon, instruction text and three side icons.
 */
final class WalkStepViewHolder {
    ImageView turnIcon;
    TextView instructionText;
    ImageView startIcon;
    ImageView endIcon;
    ImageView lineIcon;
}

package com.zalviro.sns.activity;

import com.zalviro.sns.R;

/**
 * Style ids used by the dialogs, named like the other resource tables.
 */
public final class StyleRes {

    public static final int CustomProgressDialogLoading = R.style.CustomProgressDialogLoading;
}

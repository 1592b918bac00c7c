/*
 * Closes the ViewDialog it was built with whenever the view it is attached to is clicked, and
 * keeps the owning activity in a field beside it.
 */
package com.zalviro.sns.activity;

import android.view.View;

import com.zalviro.sns.dialog.ViewDialog;

final class DismissClickListener implements View.OnClickListener
{
final FilterChoose2MoreActivity        activity;
final ViewDialog        dialog;
DismissClickListener(FilterChoose2MoreActivity viewFilterChoose2MoreActivity, ViewDialog viewDialog)
{
        super();
        activity=viewFilterChoose2MoreActivity;
        dialog=viewDialog;
}
@Override
public final void onClick(View v)
{
     dialog.dismiss();
}
}

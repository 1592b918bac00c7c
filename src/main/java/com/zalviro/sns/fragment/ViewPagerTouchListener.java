/*
 * Stops the host activity's swipe-back scrolling when a touch starts on the profile pager, and
 * turns it back on when the touch ends or is cancelled, so page swipes don't also move that layer.
 * The host must be an ActionBarActivity, and a null swipeBack is skipped. It returns false,
 * leaving each event to the pager.
 */
package com.zalviro.sns.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.zalviro.sns.activity.ActionBarActivity;

final class ViewPagerTouchListener implements View.OnTouchListener
{
  final UserProfileFragment fragment;

  ViewPagerTouchListener(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      if (((ActionBarActivity)this.fragment.getActivity()).swipeBack != null)
      {
        ((ActionBarActivity)this.fragment.getActivity()).swipeBack.setScrollEnable(false);
      }
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      if (((ActionBarActivity)this.fragment.getActivity()).swipeBack != null)
      {
        ((ActionBarActivity)this.fragment.getActivity()).swipeBack.setScrollEnable(true);
      }
      break;
    default:
      break;
    }
    return false;
  }
}

/*
 * Posted by DingYueFragment.onStart with a 200 ms delay; it checks whether the fragment's current
 * activity is a HomeActivity.
 */
package com.zalviro.sns.fragment;

import com.zalviro.sns.activity.HomeActivity;

final class HomeCheckRunnable implements Runnable
{
  final DingYueFragment fragment;

  HomeCheckRunnable(DingYueFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    if (this.fragment.getActivity() instanceof HomeActivity)
    {
      this.fragment.getActivity();
    }
  }
}

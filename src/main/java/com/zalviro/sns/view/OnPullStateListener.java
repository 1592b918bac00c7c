/*
 * Callback pair, onBegin and onEnd, bracketing a pull.
 */
package com.zalviro.sns.view;

public abstract interface OnPullStateListener
{
  public abstract void onBegin();

  public abstract void onEnd();
}

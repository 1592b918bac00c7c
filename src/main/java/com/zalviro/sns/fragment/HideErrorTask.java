/*
 * Hides the owner's nickname error view if it is showing; QqRegisterFragment posts it 1.5 s after
 * showing the error.
 */
package com.zalviro.sns.fragment;

import android.view.View;

final class HideErrorTask
  implements Runnable
{
  final QqRegisterFragment owner;

  HideErrorTask(QqRegisterFragment qqRegisterFragment)
  {
    this.owner = qqRegisterFragment;
  }

  public final void run() {
    if (owner.errorView.isShown())
      owner.errorView.setVisibility(View.GONE);
  }
}

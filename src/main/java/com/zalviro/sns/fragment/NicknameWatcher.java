/*
 * Keeps the nickname field's look in step with its text. Any text hides a visible error, shows the
 * clear button and uses the dark text colour; empty text switches to the grey colour and hides the
 * clear button. Only onTextChanged does work; the other two callbacks are empty.
 */
package com.zalviro.sns.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import com.zalviro.sns.R;

final class NicknameWatcher
  implements TextWatcher
{
  final QqRegisterFragment owner;

  NicknameWatcher(QqRegisterFragment qqRegisterFragment)
  {
    this.owner = qqRegisterFragment;
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.length() > 0) {
      if (owner.errorView.getVisibility() == View.VISIBLE) {
        owner.errorView.setVisibility(View.GONE);
      }
      owner.clearButton.setVisibility(View.VISIBLE);
      owner.nicknameInput.setTextColor(owner.getResources().getColor(R.color.blackMain));
    } else {
      owner.nicknameInput.setTextColor(owner.getResources().getColor(R.color.huiseadadad));
      owner.clearButton.setVisibility(View.GONE);
    }
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public final void afterTextChanged(Editable s)
  {
  }
}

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

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    if (paramCharSequence.length() > 0) {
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

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
  }

  public final void afterTextChanged(Editable paramEditable)
  {
  }
}

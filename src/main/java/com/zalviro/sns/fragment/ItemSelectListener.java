/*
 * Click listener for DingYueFragment's list that only stores the tapped row's position in the
 * fragment's selectedPosition field.
 */
package com.zalviro.sns.fragment;

import android.view.View;
import android.widget.AdapterView;

/** 监听选中的item **/
final class ItemSelectListener implements AdapterView.OnItemClickListener {
  final DingYueFragment fragment;

  ItemSelectListener(DingYueFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.fragment.selectedPosition = position;
  }
}

/*
 * Two-column filter dialog. First-column items come from the given list of SelectionState, and
 * second-column items come from the activity's filterItems. Tapping a first item swaps filterItems
 * for that entry's options. Tapping a second item records both indexes, copies the options to
 * selectedItems, shows the label and closes the dialog.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.view.TwoListDialog;

import java.util.List;

final class PickerListAdapter extends TwoListDialog {

	final O2OMainActivy activity;

	final List list;

	PickerListAdapter(O2OMainActivy o2oMainActivy, Context applicationcontext, List list) {
		super(applicationcontext);
		activity = o2oMainActivy;
		this.list = list;
	}

	@Override
	public final List<?> getSecondItems() {
		// The dialog's constructor asks for the items before activity is set.
		return activity == null ? null : activity.filterItems;
	}

	@Override
	public final List<?> getFirstItems() {
		return list;
	}

	@Override
	public final String getSecondLabel(int index) {
		return activity.filterItems.get(index);
	}

	@Override
	public final String getFirstLabel(int index) {
		return ((SelectionState) list.get(index)).getSelectedName();
	}

	@Override
	public final void onFirstItemClicked(int index) {
		activity.firstIndex = index;
		setFirstSelection(index);
		activity.filterItems = ((SelectionState) list.get(index)).getOptionList();
		refreshAdapters();
		// The second column keeps its earlier selection only when the user returns to the
		// first-column entry that produced it; otherwise nothing is marked. For example, with
		// lastIndex 1 and secondIndex 3, tapping first item 1 again marks item 3.
		setSecondSelection(activity.lastIndex == index ? activity.secondIndex : -1);
	}

	@Override
	public final void onSecondItemClicked(int index) {
		setSecondSelection(index);
		activity.secondIndex = index;
		activity.lastIndex = activity.firstIndex;
		activity.selectedItems = ((SelectionState) list.get(activity.lastIndex)).getOptionList();
		String label = getSecondLabel(index);
		if (!TextUtils.isEmpty(label)) {
			activity.filterView.setText(label);
		}
		dismiss();
	}
}

/*
 * Drives a two-list dialog using only its second list, the strings passed in. The first list has
 * no items or labels and ignores clicks. Picking a second-list entry marks it selected, copies a
 * non-empty name into the activity's sortView and closes the dialog.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.view.TwoListDialog;

import java.util.List;

final class O2OMainListDialog extends TwoListDialog {

    final O2OMainActivy activity;
    
    final List items;
    
    O2OMainListDialog(O2OMainActivy activity, Context context, List lits) {
        super(context);
        this.activity = activity;
        this.items = lits;
    }
    
    @Override
    public void onFirstItemClicked(int item) {
        
    }

    @Override
    public void onSecondItemClicked(int item) {
        setSecondSelection(item);
        // Items are cast to String, so the list must hold only strings. A null or empty name
        // leaves sortView as it was, but the dialog still closes.
        String selectedName = (String)items.get(item);
        if (!TextUtils.isEmpty(selectedName)) {         
            activity.sortView.setText(selectedName);
        }
        dismiss();
    }

    @Override
    public String getFirstLabel(int position) {
        return null;
    }

    @Override
    public List<?> getFirstItems() {
        return null;
    }

    @Override
    public String getSecondLabel(int position) {
         
        return (String) items.get(position);
    }

    @Override
    public List<?> getSecondItems() {
         
        return items;
    }
    
    
}

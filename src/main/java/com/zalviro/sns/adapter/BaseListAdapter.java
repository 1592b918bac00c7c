/*
 * Base list adapter that holds a context, an item list and a LayoutInflater built from that
 * context; subclasses supply rows by overriding getView, since the base returns null.
 */
package com.zalviro.sns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class BaseListAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	public Context context;
    public ArrayList<?> items;

    public BaseListAdapter(Context context, ArrayList<?> items) {
    	this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
    	// A null list reports zero rows, so the list asks for no views.
    	return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids change when items are removed or inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}

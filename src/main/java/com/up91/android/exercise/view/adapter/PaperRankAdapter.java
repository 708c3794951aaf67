/*
 * List adapter for rank items. ArrayAdapter shows each item's toString in a plain one-line row.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class PaperRankAdapter extends ArrayAdapter<Object> {
    public PaperRankAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    /**
     * clear and addAll notify the list by default, so a replaced list shows without calling
     * refresh.
     */
    public void setItems(List<Object> items) {
        clear();
        addAll(items);
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}

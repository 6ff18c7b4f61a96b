/*
 * Shows a list of strings, one per row; ArrayAdapter fills the layout directly with each string,
 * so the layout must be a TextView.
 */
package com.velnevio.mydefaultpname.slides;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A list of plain text rows.
 */
public class SimpleListAdapter extends ArrayAdapter<String> {
    public SimpleListAdapter(Context context, int layout, List<String> items) {
        super(context, layout, items);
    }
}

package com.velnevio.mydefaultpname.recycler;

import android.view.View;

import com.velnevio.ala2018.R;

/**
 * Binds a whole row view with one binder and colours the row's R.id.row_divider view.
 */
public class RowRenderer {

    private final ViewBinder binder;
    private final int dividerColor;

    public RowRenderer(ViewBinder binder, int dividerColor) {
        this.binder = binder;
        this.dividerColor = dividerColor;
    }

    void created(View row) {
        binder.bound(row);
        View divider = row.findViewById(R.id.row_divider);
        if (divider != null) {
            divider.setBackgroundColor(dividerColor);
        }
    }

    void render(Object item, View row, int position) {
        binder.bind(item, row, position);
    }
}

/*
 * Paints a row's background with one fixed color. bind only calls the empty clear, so the color is
 * applied in bound rather than for each item.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

class FeedBackgroundBinder implements ViewBinder {

    private final int color;

    public FeedBackgroundBinder(int color) {
        this.color = color;
    }

    @Override
    public void bind(final Object item, View row, int position) {
        clear();
    }


    @Override
    public void bound(View row) {
        row.setBackgroundColor(color);
    }

    public void clear() {
    }
}

/*
 * Sets a feed item's TextView to the item's display date on every bind. bound calls clear, which
 * does nothing, so no one-time setup is done.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * Shows the display date of a feed item.
 *
 */
class FeedDateBinder implements ViewBinder {

    @Override
    public void bind(Object item, View row, int position) {
        bindDate((FeedData) item, (TextView) row);
    }

    @Override
    public void bound(View row) {
        clear();
    }

    public void bindDate(FeedData feed, TextView row) {
        row.setText(feed.getDateDisplayFeed());
    }

    public void clear(){

    }
}

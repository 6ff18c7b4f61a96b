/*
 * Attaches one shared click listener to a feed item's TextView and tints its text. bind tags the
 * view with the FeedData item so the listener can tell which item was clicked, and bound applies
 * the text tint through TintHelper.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.utils.TintHelper;

/**
 * {@link ViewBinder} that makes a feed item's TextView clickable.
 *
 */
class FeedClickBinder implements ViewBinder {
    private final TintHelper tintHelper;
    private final View.OnClickListener clickListener;

    public FeedClickBinder(View.OnClickListener clickListener, TintHelper tintHelper) {
        this.clickListener = clickListener;
        this.tintHelper = tintHelper;
    }

    @Override
    public void bind(Object item, View row, int position) {
        bindClick((FeedData) item, (TextView) row);
    }

    @Override
    public void bound(View row) {
        TextView commentBtn = (TextView) row;
        tintHelper.tintText(commentBtn);
    }

    public void bindClick(FeedData item, TextView row) {
        // The tag is set again on every bind, so the shared listener always reads the item
        // currently shown.
        row.setTag(item);
        row.setOnClickListener(clickListener);
    }
}

/*
 * Sets a TextView to the item's like count, using the likes_count plural resource, on each bind.
 * bound does no work.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.TextView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * Shows the number of likes next to the heart in the feed.
 *
 */
class FeedLikesCountBinder implements ViewBinder{

    public FeedLikesCountBinder() {}

    @Override
    public void bind(Object item, View row, int position) {
        bindLikesCount((FeedData) item, (TextView) row);
    }

    @Override
    public void bound(View row) {
        clear();
    }

    public void bindLikesCount(FeedData item, TextView row) {
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so counts of 1 and 5 can use different wording.
        row.setText(row.getResources().getQuantityString(R.plurals.likes_count, item.getLikeCount(), item.getLikeCount()));
    }

    public void clear(){

    }
}

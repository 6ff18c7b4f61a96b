/*
 * On click, starts FeedNewFeedActivity with an intent built from the owning FeedSearchActivity and
 * its searchTerm, read at click time, with null and false as the other arguments.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;

import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;

/**
 * Opens the new feed activity when clicked
 */
class FeedNewFeedClickListener implements View.OnClickListener {
    final FeedSearchActivity activity;

    FeedNewFeedClickListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(FeedNewFeedActivity.createIntent(activity, activity.searchTerm, null, false));
    }
}

/*
 * On click, starts a new FeedSyncTask for the owning FeedSearchActivity with its current
 * searchTerm; each click creates and starts a separate task.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;

import com.velnevio.mydefaultpname.tasks.FeedSyncTask;

class FeedSearchClickListener implements View.OnClickListener {
    final FeedSearchActivity activity;

    FeedSearchClickListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new FeedSyncTask(activity, activity.searchTerm).start();
    }
}

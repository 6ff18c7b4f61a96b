package com.velnevio.mydefaultpname.feed.recycler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velnevio.mydefaultpname.feed.FeedDownloadService;

/**
* Refreshes the feed when the user pulls on the list by starting {@link FeedDownloadService}.
*
*/
class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FeedSearchActivity activity;

    FeedRefreshListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The event id, search term and filter are read when the refresh happens, so the download
        // matches what the activity currently shows.
        activity.startService(FeedDownloadService.createIntent(activity.getApplicationContext(), activity.getConference().getEventId(), activity.searchTerm, activity.feedFilter));
    }
}

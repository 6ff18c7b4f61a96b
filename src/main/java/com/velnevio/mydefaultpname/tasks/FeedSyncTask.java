package com.velnevio.mydefaultpname.tasks;

import com.velnevio.mydefaultpname.feed.FeedDownloadService;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

/**
 * Searches the feed for a term: downloads the matching posts off the UI thread, then shows the
 * feed again.
 */
public class FeedSyncTask extends Thread {

    private final FeedSearchActivity activity;
    private final String term;

    public FeedSyncTask(FeedSearchActivity activity, String term) {
        this.activity = activity;
        this.term = term;
    }

    @Override
    public void run() {
        FeedDownloadService.download(activity, activity.getConference().getEventId(), term, activity.feedFilter);
        activity.runOnUiThread(activity::showFeed);
    }
}

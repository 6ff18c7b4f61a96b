package com.velnevio.mydefaultpname.posters;

import java.util.List;

/**
 * Passes the posters to the search screen if its flag is still set, clearing the flag first.
 */
class RefreshPostersTask implements Runnable {
    final PosterSearchActivity activity;
    final List posters;

    RefreshPostersTask(PosterSearchActivity activity, List posters) {
        this.activity = activity;
        this.posters = posters;
    }

    @Override
    public void run() {
        // The flag is cleared before setup, so a second queued run does not set up the date filter
        // again.
        if (activity.filterEnabled) {
            activity.filterEnabled = false;
            PosterSearchActivity.setupDateFilter(activity, posters);
        }
    }
}

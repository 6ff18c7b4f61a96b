/*
 * Flips the bookmark of the poster shown in a PosterDisplayActivity, using the DAO helper and
 * poster held in that activity's fields. toggleBookmark reloads the poster row, inverts its
 * bookmark for the current account and writes it back. It then passes the poster to a
 * PosterBookmarkUpdater backed by a DatabaseSyncStore for the activity's conference. isBookmarked
 * reads the same in-memory poster.
 */
package com.velnevio.mydefaultpname.posters;

import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.bookmarks.BookmarkActions;
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

class ActivityBookmarkToggle implements BookmarkActions {

    final PosterDisplayActivity activity;

    ActivityBookmarkToggle(PosterDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void toggleBookmark() {

        try {

            Dao<PosterData, String> posterDao = activity.databaseHelper.getDaoFor(PosterData.class);
            // Refresh before flipping so the inversion starts from the stored value; a stale
            // in-memory flag would otherwise be inverted and written back.
            posterDao.refresh(activity.poster);
            activity.poster.toggleBookmark(EventScribeApplication.getAccountDetails());
            posterDao.update(activity.poster);

            DatabaseSyncStore databaseSyncStore =
                new DatabaseSyncStore(activity, activity.getConference());

            PosterBookmarkUpdater bookmarkUpdater =
                new PosterBookmarkUpdater(
                    activity.getApplicationContext(),
                    EventScribeApplication.getAccountDetails(),
                    databaseSyncStore);

            bookmarkUpdater.updateBookmark(activity.poster);

        } catch (SQLException se) {
            // A database failure skips the updater, so no sync is requested, and the user only
            // sees a short toast.
            Toast.makeText(activity,
                "There was an error updating the database.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean isBookmarked() {
        return StringUtils.isTrue(activity.poster.getBookmarked());
    }

    @Override
    public boolean isExternalFav() {
        return false;
    }

    @Override
    public boolean isBlockFav() {
        return false;
    }

}

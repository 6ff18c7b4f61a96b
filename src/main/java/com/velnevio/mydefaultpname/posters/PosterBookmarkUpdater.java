/*
 * Turns a poster's current bookmark state into a SyncData record of type "PosterData", keyed by
 * the poster ID. It saves that record in the sync store and then asks ActivityLauncher to run the
 * sync right away.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore;
import com.velnevio.mydefaultpname.sync.SyncData;

/**
 * Queues a saved poster bookmark for the server: stores its SyncData and starts the sync.
 */
public class PosterBookmarkUpdater {

    private final Context context;
    private final AccountDetails account;
    private final DatabaseSyncStore syncStore;

    public PosterBookmarkUpdater(Context context, AccountDetails account, DatabaseSyncStore syncStore) {
        this.context = context;
        this.account = account;
        this.syncStore = syncStore;
    }

    public void updateBookmark(PosterData poster) {
        SyncData data = new SyncData();
        data.setDataId(poster.getPosterID());
        data.setDataType("PosterData");
        // The post data reads the poster's bookmark field as it is now, so the poster must already
        // carry the new state before this call.
        data.setPostData(poster.getSyncPostData(account));
        syncStore.save(data);
        // The record is saved before the sync is enqueued.
        ActivityLauncher.enqueueSyncNow(context, data);
    }
}

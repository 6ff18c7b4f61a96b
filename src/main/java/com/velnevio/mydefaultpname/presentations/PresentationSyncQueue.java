/*
 * Turns a presentation into a sync record made of its id, the fixed type "PresentationData" and
 * its post payload. The record is stored in the database sync store, and then ActivityLauncher is
 * asked to sync that record now.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore;
import com.velnevio.mydefaultpname.sync.SyncData;

public class PresentationSyncQueue {
    private Context context;
    private final DatabaseSyncStore syncStore;

    public PresentationSyncQueue(Context context, DatabaseSyncStore syncStore) {
        this.context = context;
        this.syncStore = syncStore;
    }

    public void syncPresentation(Presentation presentation) {
        final SyncData syncData = new SyncData();
        syncData.setDataId(presentation.getId());
        syncData.setDataType("PresentationData");
        syncData.setPostData(presentation.getSyncPostData());

        // The record is saved first, so it is already in the store when the immediate sync is
        // requested.
        syncStore.save(syncData);
        ActivityLauncher.enqueueSyncNow(context, syncData);
    }
}

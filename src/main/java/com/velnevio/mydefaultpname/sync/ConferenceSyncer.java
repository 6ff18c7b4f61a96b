package com.velnevio.mydefaultpname.sync;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Pushes every unsynced SyncData of a conference through the syncer of its type, marking each
 * pushed row synced. While the config kills traffic, rows marked for that are held back.
 */
public class ConferenceSyncer {

    private final Conference conference;
    private final DatabaseSyncStore store;

    public ConferenceSyncer(Conference conference, DatabaseSyncStore store) {
        this.conference = conference;
        this.store = store;
    }

    /** The number of rows pushed. */
    public int sync() {
        int pushed = 0;
        boolean killed = conference.getConfig() != null && conference.getConfig().killTraffic();
        for (SyncData data : store.getUnsynced()) {
            if (killed && data.isSyncKilledDueToTraffic()) {
                continue;
            }
            try {
                if (SyncerRegistry.getInstance().getSyncer(data.getDataType()).sync(data, conference.getApp().getServerUrl())) {
                    data.setSynced("1");
                    store.update(data);
                    pushed++;
                }
            } catch (RuntimeException e) {
                // this row stays unsynced for a later run; the others still go
            }
        }
        return pushed;
    }
}

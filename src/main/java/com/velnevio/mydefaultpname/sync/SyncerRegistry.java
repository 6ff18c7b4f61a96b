package com.velnevio.mydefaultpname.sync;

import java.util.HashMap;
import java.util.Map;

/** The SyncTask of each data type; EventScribeApplication registers them at start. */
public class SyncerRegistry {

    private static final SyncerRegistry INSTANCE = new SyncerRegistry();
    private final Map<String, SyncTask> syncers = new HashMap<>();

    public static SyncerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String dataType, SyncTask syncer) {
        syncers.put(dataType, syncer);
    }

    /** The syncer of the data type; IllegalArgumentException when none is registered. */
    public synchronized SyncTask getSyncer(String dataType) {
        SyncTask syncer = syncers.get(dataType);
        if (syncer == null) {
            throw new IllegalArgumentException("No syncer for " + dataType);
        }
        return syncer;
    }
}

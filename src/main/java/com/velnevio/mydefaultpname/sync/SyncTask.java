package com.velnevio.mydefaultpname.sync;

/** Pushes one kind of SyncData to the conference server; true when the server took it. */
public interface SyncTask {
    boolean sync(SyncData data, String serverUrl);
}

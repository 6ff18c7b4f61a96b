package com.velnevio.mydefaultpname.network;

/** A download that runs when its data is due for a refresh. */
public interface DownloadQueue {
    boolean download();

    boolean needsRefresh();
}

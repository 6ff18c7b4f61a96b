package com.velnevio.mydefaultpname.network;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the URLs a conference's screens will fetch (cachePosterImages enqueues them), as part of
 * a download queue.
 */
public abstract class BaseDownloadTask {

    protected final DownloadQueue downloads;
    protected final Conference conference;
    private final List<String> queued = new ArrayList<>();

    public BaseDownloadTask(DownloadQueue downloads, Conference conference) {
        this.downloads = downloads;
        this.conference = conference;
    }

    public abstract void cachePosterImages();

    protected void enqueue(String url) {
        if (url != null && !queued.contains(url)) {
            queued.add(url);
        }
    }

    public List<String> getQueued() {
        return queued;
    }
}

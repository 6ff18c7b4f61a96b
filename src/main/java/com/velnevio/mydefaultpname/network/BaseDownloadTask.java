package com.velnevio.mydefaultpname.network;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the images a conference's screens will show (cachePosterImages enqueues them) into the
 * image loader's disk cache ahead of time, as part of a download queue.
 */
public abstract class BaseDownloadTask {

    private static final ImageOptions CACHE_ON_DISK = new ImageOptions.Builder().cacheOnDisk(true).build();

    protected final DownloadQueue downloads;
    protected final Conference conference;
    private final List<String> queued = new ArrayList<>();

    public BaseDownloadTask(DownloadQueue downloads, Conference conference) {
        this.downloads = downloads;
        this.conference = conference;
    }

    public abstract void cachePosterImages();

    /** Starts the image's download into the cache, once per address. */
    protected void enqueue(String url) {
        if (url != null && !queued.contains(url)) {
            queued.add(url);
            ImageLoaderFactory.getLoader(1).loadImage(url, CACHE_ON_DISK, null);
        }
    }
}

package com.velnevio.mydefaultpname.images;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velnevio.mydefaultpname.EventScribeApplication;

/**
 * Gives the app's image loaders. Type 0 keeps images in memory and on disk (lists and icons);
 * type 1 keeps them on disk only (full-size posters).
 */
public final class ImageLoaderFactory {

    private static final ImageLoader[] loaders = new ImageLoader[2];

    private ImageLoaderFactory() {
    }

    public static synchronized ImageLoader getLoader(int type) {
        com.nostra13.universalimageloader.core.ImageLoader uil =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!uil.isInited()) {
            uil.init(ImageLoaderConfiguration.createDefault(EventScribeApplication.getAppContext()));
        }
        int i = type == 1 ? 1 : 0;
        if (loaders[i] == null) {
            loaders[i] = new ImageLoader(uil, new ImageOptions.Builder()
                    .cacheInMemory(i == 0).cacheOnDisk(true).build());
        }
        return loaders[i];
    }
}

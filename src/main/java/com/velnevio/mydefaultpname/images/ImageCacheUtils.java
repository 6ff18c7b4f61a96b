package com.velnevio.mydefaultpname.images;

import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/** Finds downloaded images in the image loader's disk cache. */
public final class ImageCacheUtils {

    private ImageCacheUtils() {
    }

    /** The cached file of this image address, or null when it is not on disk. */
    public static File getCachedFile(String url) {
        ImageLoaderFactory.getLoader(0);
        return DiskCacheUtils.findInCache(url,
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
    }
}

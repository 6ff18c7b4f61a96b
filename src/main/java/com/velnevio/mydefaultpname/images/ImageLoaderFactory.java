package com.velnevio.mydefaultpname.images;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.utils.HttpUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Gives the app's image loaders. Type 0 keeps images in memory and on disk (lists and icons);
 * type 1 keeps them on disk only (full-size posters). Downloads go where HttpUtils sends the app's
 * requests.
 */
public final class ImageLoaderFactory {

    private static final ImageLoader[] loaders = new ImageLoader[2];

    private ImageLoaderFactory() {
    }

    public static synchronized ImageLoader getLoader(int type) {
        com.nostra13.universalimageloader.core.ImageLoader uil =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!uil.isInited()) {
            Context context = EventScribeApplication.getAppContext();
            uil.init(new ImageLoaderConfiguration.Builder(context).imageDownloader(new BaseImageDownloader(context) {
                @Override
                protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                    return super.createConnection(HttpUtils.rewriteHost(url), extra);
                }
            }).build());
        }
        int i = type == 1 ? 1 : 0;
        if (loaders[i] == null) {
            loaders[i] = new ImageLoader(uil, new ImageOptions.Builder()
                    .cacheInMemory(i == 0).cacheOnDisk(true).build());
        }
        return loaders[i];
    }
}

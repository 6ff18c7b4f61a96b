package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

/** Makes the app's image options, and shows images in views that stay hidden until loaded. */
public final class ImageOptionsFactory {

    private ImageOptionsFactory() {
    }

    public static ImageOptions createOptions(boolean cacheInMemory, boolean cacheOnDisk,
            boolean resetViewBeforeLoading) {
        return new ImageOptions.Builder().cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
                .resetViewBeforeLoading(resetViewBeforeLoading).build();
    }

    /** Loads the image into the view and makes the view VISIBLE once the image is there. */
    public static void displayImage(ImageLoader loader, ImageView view, String url, ImageOptions options) {
        loader.displayImage(view, url, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason reason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
            }
        });
    }
}

/*
 * Shows images in views, with every public displayImage overload passing into one private method
 * that fills in what the caller left out: the default options, no display, no listener. That
 * method either sets a drawable resource directly or hands the address to the shared Universal
 * Image Loader instance. Instances are built only inside this package, where ImageLoaderFactory
 * creates one per cache type. loadImage goes straight to the underlying loader and only fills the
 * caches.
 */
package com.velnevio.mydefaultpname.images;

import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.display.DisplayImageOptions;

/**
 * Shows images in views through Universal Image Loader. A "drawable://id" address shows the app's
 * drawable with that id at once.
 */
public class ImageLoader {

    private static final String DRAWABLE = "drawable://";

    private final com.nostra13.universalimageloader.core.ImageLoader loader;
    /**
     * Used when an overload takes no options or is passed null ones.
     */
    private final ImageOptions defaults;

    ImageLoader(com.nostra13.universalimageloader.core.ImageLoader loader, ImageOptions defaults) {
        this.loader = loader;
        this.defaults = defaults;
    }

    public void displayImage(ImageView view, String url) {
        displayImage(view, url, defaults, null, null);
    }

    public void displayImage(ImageView view, String url, ImageOptions options) {
        displayImage(view, url, options, null, null);
    }

    public void displayImage(ImageView view, String url, DisplayImageOptions display) {
        displayImage(view, url, defaults, display, null);
    }

    public void displayImage(ImageView view, String url, ImageOptions options, DisplayImageOptions display) {
        displayImage(view, url, options, display, null);
    }

    public void displayImage(ImageView view, String url, ImageOptions options, ImageLoadingListener listener) {
        displayImage(view, url, options, null, listener);
    }

    private void displayImage(ImageView view, String url, ImageOptions options,
            DisplayImageOptions display, ImageLoadingListener listener) {
        // A null address skips this branch and goes to the underlying loader.
        if (url != null && url.startsWith(DRAWABLE)) {
            // Cancelling first stops an earlier network load for this view from replacing the
            // drawable when it finishes later.
            loader.cancelDisplayTask(view);
            // parseInt throws NumberFormatException when the text after the prefix is not an
            // integer.
            view.setImageResource(Integer.parseInt(url.substring(DRAWABLE.length())));
            if (listener != null) {
                // The bitmap is null because the image came from a resource, not from a decode.
                listener.onLoadingComplete(url, view, null);
            }
            return;
        }
        ImageOptions o = options == null ? defaults : options;
        // With a display, the load options are wrapped by it, for example to add the fade-in;
        // without one they are used as they are.
        loader.displayImage(url, view, display == null ? o.options : display.apply(o.options), listener);
    }

    /** Loads an image into the caches only; the listener hears how it went. */
    public void loadImage(String url, ImageOptions options, ImageLoadingListener listener) {
        // Unlike displayImage, this method has no fallback to the defaults, so the options must
        // not be null.
        loader.loadImage(url, options.options, listener);
    }
}

/*
 * Binds a row's thumbnail image. When the row's thumbnail URL passes URLUtil.isValidUrl, the view
 * is shown and the image is loaded with the shared display options; otherwise the view is hidden
 * and nothing is loaded.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class ThumbnailBinder implements ViewBinder {
    private final ImageLoader imageLoader;
    private final ImageOptions displayOptions;

    public ThumbnailBinder(ImageLoader imageLoader, ImageOptions displayOptions) {
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }

    @Override
    public void bind(Object data, View view, int position) {
        bindThumbnail((PresentationData) data, (ImageView) view);
    }

    @Override
    public void bound(View view) {
        onBound();
    }

    public void bindThumbnail(PresentationData model, ImageView thumbnailView) {
        // Null or empty URLs fail isValidUrl, and hiding the view keeps a reused row from showing
        // an earlier thumbnail.
        if (URLUtil.isValidUrl(model.getThumbnailUrl())) {
            thumbnailView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(thumbnailView, model.getThumbnailUrl(), displayOptions);
        } else {
            thumbnailView.setVisibility(View.GONE);
        }
    }

    public void onBound() {}
}

/*
 * Loads a poster's thumbnail at a fixed size into an ImageView through ImageOptionsFactory with
 * the given loader and options. The view is removed from layout when the poster has no bitmap.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

public class PosterThumbnailBinder implements ViewBinder {

    private final ImageLoader imageLoader;
    private final String thumbnailSize;
    private final ImageOptions displayOptions;

    public PosterThumbnailBinder(String thumbnailSize, ImageLoader imageLoader, ImageOptions displayOptions) {
        this.thumbnailSize = thumbnailSize;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }

    @Override
    public void bind(Object item, View view, int position) {
        updateThumbnail((PosterData) item, (ImageView) view);
    }

    @Override
    public void bound(View view) {
        onBound();
    }

    public void updateThumbnail(PosterData poster, ImageView imageView) {

        if (poster.bmpExists()) {
            // INVISIBLE keeps the row's layout space while hiding the view; this method never sets
            // VISIBLE itself.
            imageView.setVisibility(View.INVISIBLE);
            ImageOptionsFactory.displayImage(imageLoader,
                imageView, poster.getThumbnailURL(thumbnailSize), displayOptions);
        } else {
            // GONE collapses the space, so rows without a thumbnail lay out as if there were no
            // image view.
            imageView.setVisibility(View.GONE);
        }

    }

    public void onBound() {

    }

}

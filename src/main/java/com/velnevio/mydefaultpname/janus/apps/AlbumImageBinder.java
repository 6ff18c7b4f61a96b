/*
 * Fills a recycler row's image slot from a JanusAppData's album value: bind casts the row object
 * and view, then bindImage either drops the view from the layout or starts a load through the
 * stored ImageLoader and ImageOptions. bound only calls the empty onBound hook.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

/**
 * Loads the album image into the supplied ImageView, or hides it when there is none
 */
public class AlbumImageBinder implements ViewBinder {

    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;

    public AlbumImageBinder(ImageLoader imageLoader, ImageOptions imageOptions) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
    }

    /**
     * obj must be a JanusAppData and v an ImageView; any other type fails the cast.
     */
    @Override
    public void bind(Object obj, View v, int position) {
        bindImage((JanusAppData) obj, (ImageView) v);
    }

    @Override
    public void bound(View view) {
        onBound();
    }

    public void bindImage(JanusAppData app, ImageView albumImage) {
        if (!StringUtils.isNotEmpty(app.getAlbum())) {
            albumImage.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the view's space in the row while the load is handed off, unlike
            // GONE above.
            albumImage.setVisibility(View.INVISIBLE);
            ImageOptionsFactory.displayImage(this.imageLoader, albumImage, app.getAlbum(), this.imageOptions);
        }
    }

    public void onBound() {

    }
}

/*
 * Sets a presenter row's bookmark icon and sends taps to the shared data source.
 */
package com.velnevio.mydefaultpname.presenters;

import android.widget.ImageView;

import com.velnevio.ala2018.R;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.data.DataSource;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * Shows a presenter's bookmark icon; a tap toggles the bookmark through the data source.
 */
class FavoriteBinder implements ViewBinder<PresenterData, ImageView> {
    private final ImageLoader imageLoader;
    private final DataSource<PresenterData> dataSource;

    FavoriteBinder(ImageLoader imageLoader, DataSource<PresenterData> dataSource) {
        this.imageLoader = imageLoader;
        this.dataSource = dataSource;
    }

    @Override
    public void bind(PresenterData item, ImageView view, int position) {
        imageLoader.displayImage(view, "drawable://" + (item.isBookmarked() ? R.drawable.bookmarked : R.drawable.not_bookmarked));
        // The tag carries the item, so the one shared listener can tell which presenter was
        // tapped.
        view.setTag(item);
        // dataSource is the click listener itself, so it must implement View.OnClickListener.
        view.setOnClickListener(dataSource);
    }

    @Override
    public void bound(ImageView view) {
    }
}

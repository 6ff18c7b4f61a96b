/*
 * Binds a presenter's photo into an image view, loading it from a fixed base URL plus the
 * presenter's photo file name. The view is hidden when the presenter has no photo.
 */
package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

class SpeakerPhotoBinder implements ViewBinder<PresenterData, ImageView> {
    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;

    public SpeakerPhotoBinder(ImageLoader imageLoader, ImageOptions imageOptions) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
    }

    @Override
    public void bind(PresenterData item, ImageView v, int position) {
        this.loadPhoto(item, v);
    }

    @Override
    public void bound(ImageView v) {
        // The reset method called here has an empty body, so bound does nothing further.
        reset();
    }

    public void reset() {
    }

    public void loadPhoto(PresenterData presenter, final ImageView photoView) {
        if (StringUtils.isNotEmpty(presenter.getPhoto())) {
            final String basePicUrl = "http://www.photos.example/Uploads/speakers/photos/";
            photoView.setVisibility(View.VISIBLE);
            // The file name is appended as is. For example, photo "a.jpg" gives the base URL
            // ending in "speakers/photos/a.jpg".
            final String imgUrl = new StringBuilder(basePicUrl).append(presenter.getPhoto()).toString();

            ImageOptionsFactory.displayImage(imageLoader, photoView, imgUrl, imageOptions);
        } else {
            // Recycled views are set INVISIBLE here so a photo shown for an earlier row does not
            // stay visible. Unlike GONE, INVISIBLE keeps the view's layout space.
            photoView.setVisibility(View.INVISIBLE);
        }
    }
}

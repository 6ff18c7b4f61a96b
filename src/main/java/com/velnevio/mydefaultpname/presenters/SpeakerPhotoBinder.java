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
    private final ImageOptions imageCache;

    public SpeakerPhotoBinder(ImageLoader imageLoader, ImageOptions imageOptions) {
        this.imageLoader = imageLoader;
        this.imageCache = imageOptions;
    }

    @Override
    public void bind(PresenterData item, ImageView v, int position) {
        this.loadPhoto(item, v);
    }

    @Override
    public void bound(ImageView v) {
        reset();
    }

    public void reset() {
    }

    public void loadPhoto(PresenterData deets, final ImageView bean) {
        if (StringUtils.isNotEmpty(deets.getPhoto())) {
            final String basePicUrl = "http://www.photos.example/Uploads/speakers/photos/";
            bean.setVisibility(View.VISIBLE);
            final String imgUrl = new StringBuilder(basePicUrl).append(deets.getPhoto()).toString();

            ImageOptionsFactory.displayImage(imageLoader, bean, imgUrl, imageCache);
        } else {
            bean.setVisibility(View.INVISIBLE);
        }
    }
}

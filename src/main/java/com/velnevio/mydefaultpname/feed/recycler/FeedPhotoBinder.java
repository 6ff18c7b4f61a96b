/*
 * Binds a feed item's photo into an AspectRatioImageView. When the item has a photo URL, the
 * binder sets the aspect ratio from the item's height and width strings and loads the image
 * through ImageLoader. It also tags the view with the item for the shared click listener and shows
 * it. Otherwise it clears the image, tag and listener and hides the view. bound does no work.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.views.AspectRatioImageView;

/**
 * {@link ViewBinder} for feed photos.
 *
 */
class FeedPhotoBinder implements ViewBinder {

    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;
    private final View.OnClickListener clickListener;

    FeedPhotoBinder(ImageLoader imageLoader, ImageOptions imageOptions, View.OnClickListener clickListener) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.clickListener = clickListener;
    }

    @Override
    public void bind(Object item, View row, int position) {
        bindPhoto((FeedData) item, (ImageView) row);
    }

    @Override
    public void bound(View row) {
        clear();
    }

    public void bindPhoto(FeedData feed, ImageView row){
        final AspectRatioImageView photoView = (AspectRatioImageView) row;

        // A view that already has a measured size is first measured and laid out at zero size, so
        // the size from an earlier bind is dropped before the new ratio is set.
        if (photoView.getMeasuredWidth() != 0 || photoView.getMeasuredHeight() != 0){
            photoView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
            photoView.layout(0,0,0,0);
        }
        if (StringUtils.isNotEmpty(feed.getPhoto())) {
            // The ratio is height divided by width, so height "600" and width "800" give 0.75.
            // Both strings must parse as numbers, or a NumberFormatException is thrown. Width is
            // parsed as an integer, so "800.0" fails. A width of 0 gives Infinity or NaN from the
            // float division.
            float height = Float.parseFloat(feed.getPhotoHeight())/Integer.parseInt(feed.getPhotoWidth());
            photoView.setAspectRatio(height);
            imageLoader.displayImage(row, feed.getPhoto(), imageOptions);
            row.setTag(feed);
            row.setOnClickListener(clickListener);
            row.setVisibility(View.VISIBLE);
        } else {
            // The image, tag and listener are cleared so that nothing from an earlier item stays
            // attached to the hidden view.
            row.setImageBitmap(null);
            row.setTag(null);
            row.setOnClickListener(null);
            row.setVisibility(View.GONE);
        }
    }

    public void clear() {}

}

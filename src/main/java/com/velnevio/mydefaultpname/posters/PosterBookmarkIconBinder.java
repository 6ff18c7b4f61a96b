/*
 * Binds a poster's bookmark state to an ImageView, drawing one of two drawables through the shared
 * ImageLoader and attaching the click listener passed to the constructor. bind casts its arguments
 * to PosterData and ImageView.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PosterBookmarkIconBinder implements ViewBinder {

    private ImageLoader imageLoader;

    private View.OnClickListener clickListener;

    public PosterBookmarkIconBinder(ImageLoader imageLoader, View.OnClickListener clickListener) {
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    @Override
    public void bind(Object item, View view, int position) {
        updateBookmarkIcon((PosterData) item, (ImageView) view);
    }

    @Override
    public void bound(View view) {
        onBound();
    }

    public void updateBookmarkIcon(PosterData poster, ImageView ivBookmark) {

        if (StringUtils.isTrue(poster.getBookmarked())) {
            imageLoader.displayImage(ivBookmark, "drawable://" + R.drawable.bookmarked);
        } else {
            imageLoader.displayImage(ivBookmark, "drawable://" + R.drawable.not_bookmarked);
        }
        // The poster is stored as the view's tag so the one shared listener can read which poster
        // the icon belongs to. The tag and listener are set again on every bind, so a recycled
        // view does not keep its previous poster.
        ivBookmark.setTag(poster);
        ivBookmark.setOnClickListener(clickListener);
    }

    public void onBound() {
    }

}

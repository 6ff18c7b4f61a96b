/*
 * Binds a presentation row's favorite icon. bind casts the row data and view, then
 * bindFavoriteIcon picks one of three drawables from the row's favorite state and attaches the row
 * model and the shared click listener to the icon. Because the model is stored as the view tag, a
 * click handler can recover which presentation was tapped from the clicked view.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class FavoriteIconBinder implements ViewBinder {
    private ImageLoader imageLoader;
    private View.OnClickListener clickListener;

    /**
     * The given {@code OnClickListener} handles clicks on the favorite icon.
     */
    public FavoriteIconBinder(ImageLoader imageLoader, View.OnClickListener clickListener) {
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    @Override
    public void bind(Object data, View view, int position) {
        bindFavoriteIcon((PresentationData) data, (ImageView) view);
    }

    /**
     * bound only delegates to the empty onBound hook, so nothing runs after binding unless a
     * subclass overrides onBound.
     */
    @Override
    public void bound(View view) {
        onBound();
    }

    public void bindFavoriteIcon(PresentationData model, ImageView favoriteButton) {
        // External favorites take precedence over the bookmark flag, so a row that is both shows
        // only the external icon.
        if (model.isExternalFav()) {
            imageLoader.displayImage(favoriteButton, "drawable://" + R.drawable.external_favorite);
        } else if (StringUtils.isTrue(model.getBookmarked())) {
            imageLoader.displayImage(favoriteButton, "drawable://" + R.drawable.bookmarked);
        } else {
            imageLoader.displayImage(favoriteButton, "drawable://" + R.drawable.not_bookmarked);
        }

        favoriteButton.setTag(model);
        favoriteButton.setOnClickListener(clickListener);
    }

    public void onBound() {}
}

/*
 * Binds the like button ImageView. bindLike tags it with the FeedData item and attaches the shared
 * click listener. It then tints the heart with feed_like_heart when the item is liked, or with
 * TintHelper's tint color otherwise. bound applies TintHelper's image tint.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.utils.TintHelper;

/**
 *  ViewBinder for the like button.
 *
 */
class FeedLikeBinder implements ViewBinder {

    private final TintHelper tintHelper;
    private final View.OnClickListener clickListener;

    public FeedLikeBinder(View.OnClickListener clickListener, TintHelper tintHelper) {
        this.clickListener = clickListener;
        this.tintHelper = tintHelper;
    }

    @Override
    public void bind(Object item, View row, int position) {
        bindLike((FeedData) item, (ImageView) row);
    }

    @Override
    public void bound(View row) {
        ImageView likeBtn = (ImageView) row;
        tintHelper.tintImage(likeBtn);
    }

    public void bindLike(FeedData feed, ImageView row) {
        row.setTag(feed);
        row.setOnClickListener(clickListener);
        if (feed.isLiked()) {
            final Context ctx = row.getContext();
            int color = ctx.getColor(R.color.feed_like_heart);
            // mutate gives this view's drawable its own state, so the tint does not spread to
            // other views that share the same drawable resource.
            row.getDrawable().mutate().setTint(color);
        } else {
            int color = tintHelper.getTintColor();
            row.getDrawable().mutate().setTint(color);
        }

    }

}

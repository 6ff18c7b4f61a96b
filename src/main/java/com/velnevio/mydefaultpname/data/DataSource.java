package com.velnevio.mydefaultpname.data;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.bookmarks.BookmarkActions;
import com.velnevio.mydefaultpname.bookmarks.BookmarkFactory;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;

/**
 * The click listener of the bookmark icons of a list: a tap toggles the bookmark of the item in the
 * icon's tag (unless it is blocked) and shows the icon of its new state.
 */
public class DataSource<T> implements View.OnClickListener {

    private final BookmarkFactory factory;
    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;
    private final Context context;

    public DataSource(BookmarkFactory factory, ImageLoader imageLoader, ImageOptions imageOptions, Context context) {
        this.factory = factory;
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        BookmarkActions bookmark = factory.create(view.getTag());
        if (bookmark.isBlockFav()) {
            return;
        }
        bookmark.toggleBookmark();
        if (view instanceof ImageView) {
            int icon = bookmark.isBookmarked() ? R.drawable.bookmarked : R.drawable.not_bookmarked;
            imageLoader.displayImage((ImageView) view, "drawable://" + icon, imageOptions);
        }
        view.setContentDescription((context != null ? context : view.getContext())
                .getString(bookmark.isBookmarked() ? R.string.bookmarked : R.string.not_bookmarked));
    }
}

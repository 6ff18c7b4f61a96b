/*
 * Lets the presenter-details menus read and flip the bookmark of the presenter held by
 * PresenterDetailsActivity. External and block favourites are always false.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import com.velnevio.mydefaultpname.bookmarks.BookmarkActions;

class PresenterDetailsBookmarkAction
    implements BookmarkActions
{
    final PresenterDetailsActivity activity;
    
    PresenterDetailsBookmarkAction(PresenterDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void toggleBookmark()
    {
        // Reads activity.presenter on each call, so it acts on the activity's current presenter
        // rather than on a copy taken at construction.
        activity.presenter.toggleBookmark(!activity.presenter.isBookmarked());
    }

    @Override
    public boolean isBookmarked()
    {
        return activity.presenter.isBookmarked();
    }

    @Override
    public boolean isExternalFav()
    {
        return false;
    }

    @Override
    public boolean isBlockFav()
    {
        return false;
    }
}

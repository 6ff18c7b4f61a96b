/*
 * Adapts one Presenter to the BookmarkActions interface, so bookmark menu code can read and flip
 * that presenter's bookmark state; external and block favourites are always reported as false.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import com.velnevio.mydefaultpname.bookmarks.BookmarkActions;
import com.velnevio.mydefaultpname.presenters.Presenter;

public class PresenterBookmarkAction
    implements BookmarkActions
{
    final Presenter presenter;
    
    public PresenterBookmarkAction(PresentationSpeakerBiosActivity.SpeakerListAdapter presenterListAdapter, Presenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void toggleBookmark()
    {
        // Flips the bookmark by passing the negation of the current state, so two calls in a row
        // restore the original value.
        presenter.toggleBookmark(!presenter.isBookmarked());
    }

    @Override
    public boolean isBookmarked()
    {
        return presenter.isBookmarked();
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

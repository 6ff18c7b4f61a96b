package com.velnevio.mydefaultpname.presenters.ui;

import com.velnevio.mydefaultpname.bookmarks.BookmarkActions;
import com.velnevio.mydefaultpname.presenters.Presenter;

/**
 * Bookmark actions for one presenter. Toggling flips the flag on that same Presenter instance, and
 * sharing and editing are always off.
 */
class PresenterBookmarkAction
    implements BookmarkActions
{
    final Presenter presenter;
    
    PresenterBookmarkAction(PresentationSpeakerBiosActivity.SpeakerListAdapter presenterListAdapter, Presenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void toggleBookmark()
    {
        presenter.toggleBookmark(!presenter.isBookmarked());
    }

    @Override
    public boolean isBookmarked()
    {
        return presenter.isBookmarked();
    }

    @Override
    public boolean isShareable()
    {
        return false;
    }

    @Override
    public boolean isEditable()
    {
        return false;
    }
}

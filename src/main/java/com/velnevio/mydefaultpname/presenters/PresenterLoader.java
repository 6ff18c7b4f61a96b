package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.bookmarks.BookmarkActions;
import com.velnevio.mydefaultpname.bookmarks.BookmarkFactory;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presenters.ui.PresenterBookmarkAction;

/**
 * Gives the bookmark actions of a listed presenter.
 */
class PresenterLoader implements BookmarkFactory {
    private final PresenterDataSource dataSource;

    PresenterLoader(PresenterDataSource dataSource, Conference conference) {
        this.dataSource = dataSource;
    }

    /** The row's presenter, reloaded so a toggle flips the stored flag. */
    @Override
    public BookmarkActions create(Object item) {
        Presenter presenter = (Presenter) item;
        dataSource.refresh(presenter);
        return new PresenterBookmarkAction(null, presenter);
    }
}

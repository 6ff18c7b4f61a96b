/*
 * Builds a PosterBookmarkToggle per list item, with every toggle it creates sharing the same DAO,
 * account and updater.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.bookmarks.BookmarkActions;
import com.velnevio.mydefaultpname.bookmarks.BookmarkFactory;

public class PosterBookmarkToggleFactory implements BookmarkFactory {

    private final PosterDao posterDao;
    private final PosterBookmarkUpdater bookmarkUpdater;
    private AccountDetails account;

    public PosterBookmarkToggleFactory(
        PosterDao posterDao, AccountDetails account, PosterBookmarkUpdater bookmarkUpdater) {
        this.posterDao = posterDao;
        this.account = account;
        this.bookmarkUpdater = bookmarkUpdater;
    }

    @Override
    public BookmarkActions create(Object item) {
        // The item must be a PosterData, or the cast throws ClassCastException. Each call returns
        // a new toggle bound to that one poster.
        PosterData poster = (PosterData) item;
        return new PosterBookmarkToggle(
            poster,
            posterDao,
            account,
            bookmarkUpdater);
    }

}

/*
 * Bookmark actions for a single poster, with its DAO, account and updater passed in rather than
 * read from an Activity.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.bookmarks.BookmarkActions;

public class PosterBookmarkToggle implements BookmarkActions {

    private final PosterData poster;
    private final PosterDao posterDao;
    private final AccountDetails account;
    private final PosterBookmarkUpdater bookmarkUpdater;

    public PosterBookmarkToggle(
        PosterData poster,
        PosterDao posterDao,
        AccountDetails account,
        PosterBookmarkUpdater bookmarkUpdater) {
        this.poster = poster;
        this.posterDao = posterDao;
        this.account = account;
        this.bookmarkUpdater = bookmarkUpdater;
    }

    @Override
    public void toggleBookmark() {
        // The flag is flipped in memory, persisted, then handed to the updater, which therefore
        // sees the new value. The poster is not refreshed first, so the value held by this
        // instance is the one inverted.
        poster.toggleBookmark(account);
        posterDao.update(poster);
        bookmarkUpdater.updateBookmark(poster);
    }

    @Override
    public boolean isBookmarked() {
        return StringUtils.isTrue(poster.getBookmarked());
    }

    @Override
    public boolean isExternalFav() {
        return false;
    }

    @Override
    public boolean isBlockFav() {
        return false;
    }

}

package com.velnevio.mydefaultpname.bookmarks;

/** The bookmark of one item: its state, and turning it on or off. */
public interface BookmarkActions {

    void toggleBookmark();

    boolean isBookmarked();

    /** Bookmarked elsewhere (outside this app). */
    boolean isExternalFav();

    /** A bookmark the user may not change. */
    boolean isBlockFav();
}

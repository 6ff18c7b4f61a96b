package com.velnevio.mydefaultpname.bookmarks;

/** Gives the bookmark actions of a list item. */
public interface BookmarkFactory {

    BookmarkActions create(Object item);
}

/*
 * Builds bookmark actions that share one repository and one sync queue. create casts generic row
 * data to Presentation and throws ClassCastException for any other type, while createBookmarkItem
 * takes a typed presentation. Both paths yield the same kind of action.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.bookmarks.BookmarkActions;
import com.velnevio.mydefaultpname.bookmarks.BookmarkFactory;

public class PresentationBookmarkFactory implements BookmarkFactory {
    private PresentationRepository repository;
    private PresentationSyncQueue syncQueue;

    public PresentationBookmarkFactory(PresentationRepository repository, PresentationSyncQueue syncQueue) {
        this.repository = repository;
        this.syncQueue = syncQueue;
    }

    public BookmarkActions createBookmarkItem(Presentation presentation) {
        return new PresentationBookmarkAction(presentation, repository, syncQueue);
    }

    @Override
    public BookmarkActions create(Object data) {
        Presentation presentation = (Presentation) data;
        return new PresentationBookmarkAction(presentation, repository, syncQueue);
    }
}

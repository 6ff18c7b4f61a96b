/*
 * Wraps one presentation as a bookmark action. The query methods simply delegate to the
 * presentation, while toggleBookmark changes it, saves it through the repository and then queues
 * it for sync.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.bookmarks.BookmarkActions;

public class PresentationBookmarkAction implements BookmarkActions {
    private Presentation presentation;
    private PresentationRepository presentationRepository;
    private PresentationSyncQueue syncQueue;

    public PresentationBookmarkAction(Presentation presentation, PresentationRepository presentationRepository, PresentationSyncQueue syncQueue) {
        this.presentation = presentation;
        this.presentationRepository = presentationRepository;
        this.syncQueue = syncQueue;
    }

    @Override
    public void toggleBookmark() {
        // The flag is flipped before saving and queuing, so both the stored copy and the sync
        // payload carry the new state.
        presentation.toggleBookmark();
        presentationRepository.save(presentation);
        syncQueue.syncPresentation(presentation);
    }

    @Override
    public boolean isExternalFav() {
        return presentation.isExternalFav();
    }

    @Override
    public boolean isBlockFav() {
        return presentation.isBlockFav();
    }

    @Override
    public boolean isBookmarked() {
        return presentation.isBookmarked();
    }
}

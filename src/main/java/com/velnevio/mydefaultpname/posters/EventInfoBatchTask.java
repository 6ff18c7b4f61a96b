package com.velnevio.mydefaultpname.posters;

import java.util.concurrent.Callable;

/**
 * Runs the poster table sync of a parsed feed inside one database batch.
 */
class EventInfoBatchTask implements Callable<Void> {

    private final PosterXmlHandler handler;

    EventInfoBatchTask(PosterXmlHandler handler) {
        this.handler = handler;
    }

    @Override
    public Void call() {
        return handler.syncPosters();
    }
}

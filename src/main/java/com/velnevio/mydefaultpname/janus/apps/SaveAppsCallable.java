/*
 * Callable that writes each app through the wrapped ORMLite Dao with createOrUpdate, so an
 * existing id is updated rather than inserted; the first exception stops the loop and propagates
 * from call.
 */
package com.velnevio.mydefaultpname.janus.apps;

import java.util.concurrent.Callable;

/**
 * Defines a callable for saving a list of Janus apps
 */
class SaveAppsCallable implements Callable<Void> {

    final JanusAppDataDao dao;
    final Iterable<JanusAppData> apps;

    SaveAppsCallable(JanusAppDataDao dao, Iterable<JanusAppData> apps) {
        this.dao = dao;
        this.apps = apps;
    }

    @Override
    public Void call() throws Exception {
        for (JanusAppData app : apps) {
            this.dao.dao.createOrUpdate(app);
        }

        return null;
    }
}

/*
 * Saves SyncData rows of several types, runs a ConferenceSyncer, and checks that each row reaches
 * the syncer registered for its type together with the conference's server URL. Only rows whose
 * syncer returns true are marked synced, and refused rows are sent again on the next run. The row
 * of another event is never pushed, and neither is the row with an unregistered type.
 */
package com.velnevio.mydefaultpname.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.sync.ConferenceSyncer;
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncerRegistry;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Stored changes reach the syncer registered for their type, with the conference's server URL. */
@RunWith(RobolectricTestRunner.class)
public class SyncDispatchTest {

    /**
     * Records each push as id@url, in call order; both registered lambdas add to it.
     */
    private final List<String> pushed = new ArrayList<>();

    private SyncData data(String id, String type) {
        SyncData d = new SyncData();
        d.setDataId(id);
        d.setDataType(type);
        return d;
    }

    @Test
    public void eachTypeGoesToItsSyncerAndOnlyTakenRowsAreMarked() {
        Context ctx = RuntimeEnvironment.getApplication();
        new AppInfoDao(ctx).save(new Gson().fromJson("{eventID:'E1',clientID:'C1',serverUrl:'http://srv'}", AppInfo.class));
        Conference conference = Conference.getConference("E1");
        // "core.ok" returns add's result, which is true; "core.refused" negates it, so it records
        // the push but reports failure.
        SyncerRegistry.getInstance().register("core.ok", (d, url) -> pushed.add(d.getDataId() + "@" + url));
        SyncerRegistry.getInstance().register("core.refused", (d, url) -> !pushed.add(d.getDataId() + "@" + url));

        DatabaseSyncStore store = new DatabaseSyncStore(ctx, conference);
        store.save(data("1", "core.unknown"));
        store.save(data("2", "core.ok"));
        store.save(data("3", "core.refused"));
        SyncData other = data("4", "core.ok");
        other.setAppEventID("E2");
        new DatabaseSyncStore(ctx, null).save(other);
        // Row 4 carries event E2, so a query for event E1 sees only three rows.
        assertEquals(3, store.query(new QueryParams().put("appEventID", "E1")).size());

        // Only row 2 is accepted, so sync returns 1; row 1 has no syncer and row 3 was refused, so
        // both stay unsynced.
        assertEquals(1, new ConferenceSyncer(conference, store).sync());
        assertEquals(List.of("2@http://srv", "3@http://srv"), pushed);
        List<String> left = new ArrayList<>();
        for (SyncData d : store.getUnsynced()) {
            left.add(d.getDataId());
        }
        assertEquals(List.of("1", "3"), left);

        pushed.clear();
        // The second run resends only row 3, because row 2 is marked and row 1 still has no
        // syncer.
        new ConferenceSyncer(conference, store).sync();
        assertEquals(List.of("3@http://srv"), pushed);
    }
}

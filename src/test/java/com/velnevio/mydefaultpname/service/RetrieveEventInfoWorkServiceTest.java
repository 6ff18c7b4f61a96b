package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.events.EventInfoLoadedEvent;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.ConferenceServer;

/** A11: with the event info loaded, the worker posts it, asks RetrieveData for each missing kind, then pulls favourites and starts analytics. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveEventInfoWorkServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ConferenceServer server;

    @Before
    public void setUp() {
        server = StartTestSupport.startServer();
        StartTestSupport.initWorkManager();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadedEventIsPostedAndEachMissingKindRequested() throws Exception {
        StartTestSupport.install("ALA18");
        StartTestSupport.Posted posted = new StartTestSupport.Posted();
        ActivityLauncher.enqueueEventInfoRetrieval(app, "ALA18");
        assertEquals(WorkInfo.State.SUCCEEDED, StartTestSupport.awaitWork("EventInfoWork"));
        posted.stop();
        assertEquals("Annual Conference 2018", posted.first(EventInfoLoadedEvent.class).getConfigInfo().getEventName());

        List<Integer> flags = new ArrayList<>();
        boolean analytics = false;
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent().getClassName().equals(RetrieveData.class.getName())) {
                assertEquals("ALA18", started.getStringExtra("eventId"));
                flags.add(started.getIntExtra("downloadTypeExtra", 0));
            } else if (started.getComponent().getClassName().equals(Analytics.class.getName())) {
                analytics = "ALA18".equals(started.getStringExtra("eventId"));
            }
        }
        assertEquals(24, flags.size());
        assertEquals(List.of(32, 6, 1, 12), flags.subList(0, 4));
        assertTrue(analytics);
        assertFalse(WorkManagerImpl.getInstance(app).getWorkInfosForUniqueWork("FavoritesPullWork").get().isEmpty());
    }
}

package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.ConferenceServer;

/** A1: the manifest's launcher starts the app on the event list downloaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final ConferenceServer server = ConferenceServer.start(0);

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherShowsTheEventList() throws Exception {
        System.setProperty("conference.server", server.baseUrl());
        Activity activity = AppStart.launch(15000);
        assertEquals("JanusLoadActivity", activity.getClass().getSimpleName());
        List<String> shown = AppStart.texts(activity);
        assertTrue(String.valueOf(shown), shown.contains("Annual Conference 2018"));
    }
}

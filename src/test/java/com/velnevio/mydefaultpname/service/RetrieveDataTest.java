package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.ConferenceFlags;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ConferenceServer;

/** A1 (loading the event): the container install brings app info and config, RetrieveData each kind of its flag. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveDataTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ConferenceServer server;

    @Before
    public void setUp() {
        server = StartTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void installThenLoadAKindAndSetItsFlag() throws Exception {
        StartTestSupport.install("ALA18");
        Conference conference = Conference.getConference("ALA18");
        assertEquals("https://www.conference-app.example", conference.getApp().getServerUrl());
        assertEquals(1, new AppInfoDao(app).query(new QueryParams()).size());
        assertEquals("Annual Conference 2018", conference.getConfig().getEventName());
        ConferenceFlags flags = new ConferenceFlags(conference);
        assertTrue(flags.hasFlag(8));
        assertFalse(flags.hasFlag(6));

        Intent intent = new Intent(app, RetrieveData.class).putExtra("downloadTypeExtra", 6).putExtra("eventId", "ALA18");
        Robolectric.buildService(RetrieveData.class, intent).create().startCommand(0, 1);
        StartTestSupport.await(() -> flags.hasFlag(6));
        int expected = server.json("presentations.json").getAsJsonArray().asList().stream()
                .filter(row -> "ALA18".equals(row.getAsJsonObject().get("appEventID").getAsString())).toArray().length;
        assertEquals(expected, new PresentationRepository(app, conference).query(new QueryParams().put("appEventID", "ALA18")).size());
    }
}

/*
 * Exercises the event-list pieces against a ConferenceServer started fresh for each test.
 * JanusAppsDownloadQueue fetches and saves the list and decides when it is stale, and
 * JanusAppsXmlHandler turns event XML into JanusAppData rows. JanusManager builds the
 * upcoming-events query, which is run through JanusAppDataDao. setUp publishes the server's base
 * URL in the conference.server system property, and tearDown clears the property and stops the
 * server, so no test reads another test's server.
 */
package com.velnevio.mydefaultpname.janus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppDataDao;
import com.velnevio.mydefaultpname.janus.apps.JanusAppsDownloadQueue;
import com.velnevio.mydefaultpname.janus.apps.JanusAppsXmlHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import stubserver.ConferenceServer;

/** G5 event list download and the rules of the event list: XML parsing, upcoming query. */
@RunWith(RobolectricTestRunner.class)
public class JanusAppsTest {

    private ConferenceServer server;
    private Context context;

    @Before
    public void setUp() {
        server = ConferenceServer.start(0);
        // The download code finds the server through this property, so it must be set before any
        // queue or handler is created.
        System.setProperty("conference.server", server.baseUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("conference.server");
        server.stop();
    }

    @Test
    public void eventListIsDownloadedSavedAndRefreshedWhenDue() {
        SharedPreferences prefs = context.getSharedPreferences("janus", Context.MODE_PRIVATE);
        // The last argument is the refresh interval in milliseconds: 3600000 ms is one hour,
        // measured from the janusDownloadTime stored in these preferences.
        JanusAppsDownloadQueue queue = new JanusAppsDownloadQueue("janus", prefs, 3600000);
        // No download has been recorded yet, so a refresh is reported as due.
        assertTrue(queue.needsRefresh());

        assertTrue(queue.download());
        JanusAppDataDao dao = new JanusAppDataDao(context);
        JanusAppData app = dao.findById("ALA18");
        assertEquals("Annual Conference 2018", app.getEvent());
        // The album path is resolved against this test's server base URL.
        assertEquals(server.baseUrl() + "/images/ALA18.png", app.getAlbum());
        assertEquals("1500000000", app.getSunrise());

        // 3000000 ms is 50 minutes ago, inside the one-hour interval, so no refresh is due;
        // 3700000 ms is about 61.7 minutes ago, past the interval, so one is due again.
        prefs.edit().putLong("janusDownloadTime", System.currentTimeMillis() - 3000000).apply();
        assertFalse(queue.needsRefresh());
        prefs.edit().putLong("janusDownloadTime", System.currentTimeMillis() - 3700000).apply();
        assertTrue(queue.needsRefresh());
    }

    @Test
    public void eventXmlKeepsOnlyAppFieldsAndSavesAtTheEnd() throws Exception {
        // The eventID outside app must be ignored, the unlock code lower-cased, the &amp; entity
        // decoded and the unknown element dropped.
        String xml = "<superContainer><eventID>OUT</eventID><app><eventID>A1</eventID><unlockCode>AbC</unlockCode>"
                + "<event>R&amp;D Days</event><client>Acme</client><unknown>x</unknown></app></superContainer>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        // The handler itself writes to the database, so the checks below read the result back
        // through a new DAO.
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), new JanusAppsXmlHandler(context));

        JanusAppDataDao dao = new JanusAppDataDao(context);
        JanusAppData app = dao.findById("A1");
        assertEquals("abc", app.getUnlockCode());
        assertEquals("R&D Days", app.getEvent());
        assertEquals("Acme", app.getClient());
        assertNull(dao.findById("OUT"));
    }

    @Test
    public void upcomingQueryListsUnstartedPublicEventsSoonestFirstNarrowedByTerm() {
        // Sunrise and sunset are stored as Unix seconds, so the millisecond clock is divided by
        // 1000.
        long now = System.currentTimeMillis() / 1000;
        JanusAppDataDao dao = new JanusAppDataDao(context);
        // Of the five rows, only LATER and SOON are unstarted with both flags 0; NOW started 5000
        // s ago, SANDBOX has the sandbox flag and BOX has the container flag.
        dao.save(app("LATER", "Chicago", "2031", now + 9000, "0", "0"));
        dao.save(app("SOON", "Denver", "2030", now + 5000, "0", "0"));
        dao.save(app("NOW", "Chicago", "2020", now - 5000, "0", "0"));
        dao.save(app("SANDBOX", "Chicago", "2030", now + 5000, "1", "0"));
        dao.save(app("BOX", "Chicago", "2030", now + 5000, "0", "1"));
        JanusManager manager = new JanusManager(context);

        // SOON, starting 5000 s from now, comes before LATER at 9000 s.
        assertEquals(List.of("SOON", "LATER"), ids(dao.query(manager.getUpcomingQuery(""))));
        // chic matches Chicago despite the capital C, which leaves LATER, because SOON is in
        // Denver.
        assertEquals(List.of("LATER"), ids(dao.query(manager.getUpcomingQuery("chic"))));
    }

    /**
     * Builds an event whose title comes from its id and whose sunset always lies 100000 s after
     * sunrise; for example, sunrise now+5000 gives sunset now+105000.
     */
    static JanusAppData app(String id, String city, String start, long sunrise, String sandbox, String containerFlag) {
        JanusAppData app = new JanusAppData();
        app.setEventId(id);
        app.setEvent("Event " + id);
        app.setCity(city);
        app.setStart(start);
        app.setSunrise(String.valueOf(sunrise));
        app.setSunset(String.valueOf(sunrise + 100000));
        app.setIsSandbox(sandbox);
        app.setContainerFlag(containerFlag);
        return app;
    }

    /**
     * Keeps the query's row order, so the assertions check order as well as membership.
     */
    static List<String> ids(List<JanusAppData> apps) {
        List<String> ids = new ArrayList<>();
        for (JanusAppData app : apps) {
            ids.add(app.getEventId());
        }
        return ids;
    }
}

/*
 * Tests PosterDao and the poster sync classes against a stub conference server, whose base URL is
 * published through the "conference.server" system property. Most tests first run
 * PosterFixture.event, which stores event ALA18 and loads its posters P1 to P4 from the server.
 * They then change rows and check queries, bookmark pushes, favourite pulls and audio flags. Rows
 * of another event, MW19, are added to show which operations stay scoped to ALA18.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.posters.audio.PosterAudioLoader;
import com.velnevio.mydefaultpname.sync.SyncData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.ConferenceServer;

/** P5, P6, P8, P9, P12: the poster table as downloaded, queried, bookmarked and pushed. */
@RunWith(RobolectricTestRunner.class)
public class PosterDataTest {

    private ConferenceServer server;
    private Context context;
    private PosterDao dao;

    @Before
    public void setUp() {
        // Port 0 lets the server pick a free port, which baseUrl then carries.
        server = ConferenceServer.start(0);
        // This is set before any DAO or loader runs and cleared in tearDown, so the URL does not
        // reach later tests.
        System.setProperty("conference.server", server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        dao = new PosterDao(context);
    }

    @After
    public void tearDown() {
        System.clearProperty("conference.server");
        server.stop();
    }

    /**
     * Sets only the ID, event and client, which is enough to save a row and have it counted in its
     * event.
     */
    private static PosterData poster(String id, String eventId) {
        PosterData p = new PosterData();
        p.setId(id);
        p.setAppEventID(eventId);
        p.setAppClientID("ALA");
        return p;
    }

    /**
     * Sorted, so the assertions do not depend on the order a query returns.
     */
    private static List<String> ids(List<PosterData> posters) {
        List<String> ids = new ArrayList<>();
        for (PosterData p : posters) {
            ids.add(p.getPosterID());
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void downloadReplacesTheEventsPostersKeepingBookmarksAndNotes() {
        // OLD belongs to ALA18 but is not among the downloaded posters, so the download deletes
        // it. M0 belongs to MW19 and is kept. P1's bookmark and notes are local, so they must
        // survive while its title and topic are rewritten.
        dao.save(poster("OLD", "ALA18"));
        dao.save(poster("M0", "MW19"));
        PosterData stored = poster("P1", "ALA18");
        stored.setBookmarked("1");
        stored.setNotes("see the chart");
        dao.save(stored);

        PosterFixture.event(server, "");

        assertNull(dao.findById("OLD"));
        assertNotNull(dao.findById("M0"));
        assertEquals(List.of("P1", "P2", "P3", "P4"), ids(dao.query(new QueryParams().put("appEventID", "ALA18"))));
        PosterData p1 = dao.findById("P1");
        assertEquals("Reading Rooms of the Future", p1.getPosterTitle());
        assertEquals("Women's Studies", p1.getTopic());
        assertEquals("1", p1.getBookmarked());
        assertEquals("see the chart", p1.getNotes());
        // cellPhone is read with raw SQL, so the stored column is checked directly.
        assertEquals("555-0199", dao.rawQuery("SELECT cellPhone FROM PosterData WHERE posterID = 'P1'").get(0)[0]);
        // A poster the download inserts starts unbookmarked, as "0".
        assertEquals("0", dao.findById("P2").getBookmarked());
    }

    @Test
    public void bookmarkSyncerSendsTheNineFieldsOfTheSyncPostData() {
        PosterFixture.event(server, "");
        // The fixture's account has an empty e-mail, which is why AccountEmail is pushed as an
        // empty string.
        AccountDetails account = EventScribeApplication.getAccountDetails();
        PosterData p2 = dao.findById("P2");
        // Toggling from "0" gives "1", the posterBookmark value the push must carry.
        p2.toggleBookmark(account);
        SyncData data = new SyncData();
        data.setPostData(p2.getSyncPostData(account));

        // sync must report success once the server has taken the push.
        assertTrue(new PosterBookmarkSyncer().sync(data, server.baseUrl()));

        Map<String, String> push = server.pushes("/app/posters/PosterBookmark2015-01.asp").get(0);
        assertEquals("ALA18", push.get("EventID"));
        assertEquals("ALA", push.get("ClientID"));
        assertEquals("1234", push.get("AccountID"));
        assertEquals("P2", push.get("posterid"));
        assertEquals("K1234", push.get("AccountKey"));
        assertEquals("1", push.get("posterBookmark"));
        assertEquals("Pat", push.get("AccountFirstName"));
        assertEquals("Lee", push.get("AccountLastName"));
        assertEquals("", push.get("AccountEmail"));
    }

    @Test
    public void daoFindsUpcomingFilteredAndNotedPostersAndBookmarksByHarvesterId() {
        Conference conference = PosterFixture.event(server, "");
        // Seconds since the epoch, the unit of the startUNIX and endUNIX strings.
        long now = System.currentTimeMillis() / 1000;
        PosterData p1 = dao.findById("P1");
        // P1 starts 3600 s ahead and P3 starts 20000 s ahead. The assertion expects only P1, so
        // the upcoming window reaches the first start but not the second.
        p1.setStartUNIX(String.valueOf(now + 3600));
        p1.setEndUNIX(String.valueOf(now + 7200));
        p1.setNotes("ask about funding");
        dao.update(p1);
        PosterData p3 = dao.findById("P3");
        p3.setStartUNIX(String.valueOf(now + 20000));
        p3.setEndUNIX(String.valueOf(now + 23600));
        dao.update(p3);

        assertEquals(List.of("P1"), ids(dao.queryUpcoming(new QueryParams().put("appEventID", "ALA18").orderBy("posterTitleSorting"))));
        // The topic filter is not limited to one event, and P2 and P4 carry Technology.
        assertEquals(List.of("P2", "P4"), ids(dao.queryByFilters(Map.of("topic", "Technology"))));
        assertEquals(List.of("P1"), ids(dao.queryWithNotes(Map.of("appEventID", "ALA18"))));

        // Harvester ID 9003 belongs to P3, which comes back bookmarked. An unknown ID bookmarks
        // nothing and returns null.
        assertEquals("P3", dao.bookmarkByHarvesterId(conference.getAccount(), "9003", conference).getPosterID());
        assertEquals("1", dao.findById("P3").getBookmarked());
        assertNull(dao.bookmarkByHarvesterId(conference.getAccount(), "0000", conference));
    }

    @Test
    public void pulledPosterFavouritesReplaceTheBookmarks() {
        PosterFixture.event(server, "");
        PosterData p2 = dao.findById("P2");
        p2.setBookmarked("1");
        dao.update(p2);
        PosterData other = poster("M0", "MW19");
        other.setBookmarked("1");
        dao.save(other);

        // prepare is called before saveIds. The pulled list P1, P3, M1 removes P2's bookmark. M1
        // has no row, so it adds nothing. M0, of MW19, keeps its bookmark.
        PosterFavoritesSync favorites = new PosterFavoritesSync();
        favorites.prepare("ALA18");
        favorites.saveIds("ALA18", new String[] {"P1", "P3", "M1"});

        // another event's bookmark stays
        assertEquals(List.of("M0", "P1", "P3"), ids(dao.query(new QueryParams().put("bookmarked", "1"))));
    }

    @Test
    public void audioJsonIsSavedOntoThePosterWithThatHarvesterId() throws Exception {
        PosterFixture.event(server, "");
        assertFalse(dao.findById("P1").hasAudio());

        // Building the loader alone fetches the audio JSON and saves it. Only P1's harvester ID is
        // matched, so P2 stays without audio.
        new PosterAudioLoader(context, new URL(server.baseUrl() + "/app/posters/posterAudio.json?eventID=ALA18"));

        assertTrue(dao.findById("P1").hasAudio());
        assertFalse(dao.findById("P2").hasAudio());
    }
}

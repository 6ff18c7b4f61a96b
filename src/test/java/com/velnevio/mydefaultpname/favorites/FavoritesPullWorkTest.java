/*
 * Pushes poster and presentation favourites through the syncers registered for their types,
 * enqueues a favourites pull, and checks the bookmark flags the pull writes back. setUp installs
 * the event, downloads its posters and loads its presentations, so the pulled ids have rows to
 * update. A second pull, whose route answers a cut body, must leave every flag as it was.
 */
package com.velnevio.mydefaultpname.favorites;

import static org.junit.Assert.*;
import android.app.*;
import com.velnevio.mydefaultpname.conference.*;
import com.velnevio.mydefaultpname.navigation.*;
import com.velnevio.mydefaultpname.posters.*;
import com.velnevio.mydefaultpname.presentations.*;
import com.velnevio.mydefaultpname.service.*;
import com.velnevio.mydefaultpname.sync.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import stubserver.*;

/** A13: pulled favourites are applied per type; an answer without its end marker changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesPullWorkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StartTestSupport start = new StartTestSupport();
    private Conference conference;

    @Before
    public void setUp() throws Exception {
        StartTestSupport.install("ALA18");
        conference = Conference.getConference("ALA18");
        new PosterDownloadTask(conference).download();
        RetrieveData.load(app, conference.getApp().getServerUrl(), "presentations", "ALA18", PresentationData.class);
    }

    /**
     * Sends one SyncData straight to its type's syncer with the event's server URL, without saving
     * it to a store.
     */
    private void push(String type, String postData) {
        SyncData data = new SyncData();
        data.setDataType(type);
        data.setPostData(postData);
        SyncerRegistry.getInstance().getSyncer(type).sync(data, conference.getApp().getServerUrl());
    }

    private String poster(String id) {
        return new PosterDao(app).findById(id).getBookmarked();
    }

    /**
     * Enqueues the pull and waits on the work named FavoritesPullWork, so the assertions read its
     * results.
     */
    private void pull() throws Exception {
        ActivityLauncher.enqueueFavoritesPull(app, conference);
        StartTestSupport.awaitWork("FavoritesPullWork");
    }

    @Test
    public void pushedFavouritesComeBackPerTypeAndACutAnswerIsIgnored() throws Exception {
        // The two %s slots take the poster id and the bookmark flag; P3 is pushed as 1 and then as
        // 0, and the pull keeps the later 0.
        String bookmark = "ALA18@@@ALA@@@1234@@@%s@@@K1234@@@%s@@@Dana@@@Reed@@@dana.reed@mail.example";
        push("PosterData", String.format(bookmark, "P1", "1"));
        push("PosterData", String.format(bookmark, "P3", "1"));
        push("PosterData", String.format(bookmark, "P3", "0"));
        push("PresentationData", "ALA18@@@1234@@@K1234@@@9001@@@2018-06-21T09:00:00@@@1");
        pull();
        assertEquals("1", poster("P1"));
        assertEquals("0", poster("P3"));
        assertEquals("1", new PresentationRepository(app, conference).findById("9001").getBookmarked());

        // Replaces the pull answer with a body that lacks the end marker; after this pull P1 is
        // still 1 and P3 is still 0.
        start.server.route("/app/planner/FavPull2018-01.asp", req -> ConferenceServer.Answer.text("posters-P3"));
        pull();
        assertEquals("1", poster("P1"));
        assertEquals("0", poster("P3"));
    }
}

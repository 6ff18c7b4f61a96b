package com.velnevio.mydefaultpname.favorites;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDownloadTask;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.service.StartTestSupport;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncerRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ConferenceServer;

/** A13: pulled favourites are applied per type; an answer without its end marker changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesPullWorkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ConferenceServer server;
    private Conference conference;

    @Before
    public void setUp() throws Exception {
        server = StartTestSupport.startServer();
        StartTestSupport.initWorkManager();
        StartTestSupport.install("ALA18");
        conference = Conference.getConference("ALA18");
        new PosterDownloadTask(conference).download();
        RetrieveData.load(app, conference.getApp().getServerUrl(), "presentations", "ALA18", PresentationData.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void push(String type, String postData) {
        SyncData data = new SyncData();
        data.setDataType(type);
        data.setPostData(postData);
        SyncerRegistry.getInstance().getSyncer(type).sync(data, conference.getApp().getServerUrl());
    }

    private String poster(String id) {
        for (PosterData poster : new PosterDao(app).queryForAll()) {
            if (id.equals(poster.getPosterID())) {
                return poster.getBookmarked();
            }
        }
        return null;
    }

    private void pull() throws Exception {
        ActivityLauncher.enqueueFavoritesPull(app, conference);
        StartTestSupport.awaitWork("FavoritesPullWork");
    }

    @Test
    public void pushedFavouritesComeBackPerTypeAndACutAnswerIsIgnored() throws Exception {
        push("PosterData", "ALA18@@@ALA@@@1234@@@P1@@@K1234@@@1@@@Dana@@@Reed@@@dana.reed@mail.example");
        push("PosterData", "ALA18@@@ALA@@@1234@@@P3@@@K1234@@@1@@@Dana@@@Reed@@@dana.reed@mail.example");
        push("PosterData", "ALA18@@@ALA@@@1234@@@P3@@@K1234@@@0@@@Dana@@@Reed@@@dana.reed@mail.example");
        push("PresentationData", "ALA18@@@1234@@@K1234@@@9001@@@2018-06-21T09:00:00@@@1");
        pull();
        assertEquals("1", poster("P1"));
        assertEquals("0", poster("P3"));
        assertEquals("1", new PresentationRepository(app, conference).findById("9001").getBookmarked());

        server.route("/app/planner/FavPull2018-01.asp", req -> ConferenceServer.Answer.text("posters-P3"));
        pull();
        assertEquals("1", poster("P1"));
        assertEquals("0", poster("P3"));
    }
}

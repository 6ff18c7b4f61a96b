package com.velnevio.mydefaultpname.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.AutoSyncWorkService;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.ConferenceServer;

/** A12 and A9: stored SyncData goes through the syncer registered for its data type and is marked synced. */
@RunWith(RobolectricTestRunner.class)
public class SyncNowWorkServiceTest {

    private static final String FAVOURITES = "/app/planner/FavPush2016-02.asp";
    private final Application app = RuntimeEnvironment.getApplication();
    private ConferenceServer server;
    private DatabaseSyncStore store;

    @Before
    public void setUp() throws Exception {
        server = StartTestSupport.startServer();
        StartTestSupport.initWorkManager();
        StartTestSupport.install("ALA18");
        store = new DatabaseSyncStore(app, Conference.getConference("ALA18"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SyncData stored(String presentationId) {
        SyncData data = new SyncData();
        data.setDataId(presentationId);
        data.setDataType("PresentationData");
        data.setPostData("ALA18@@@1234@@@K1234@@@" + presentationId + "@@@2018-06-22T10:00:00@@@1");
        store.save(data);
        return data;
    }

    private void run(String name, Class<? extends androidx.work.ListenableWorker> worker, Data input) throws Exception {
        WorkManagerImpl.getInstance(app).enqueueUniqueWork(name, ExistingWorkPolicy.APPEND,
                new OneTimeWorkRequest.Builder(worker).setInputData(input).build());
        assertEquals(WorkInfo.State.SUCCEEDED, StartTestSupport.awaitWork(name));
    }

    @Test
    public void syncNowPushesOneItemMarksItSyncedAndShowsTheMessage() throws Exception {
        SyncData data = stored("PR7");
        run("SyncNowWor", SyncNowWorkService.class, new Data.Builder().putString("syncable", new Gson().toJson(data))
                .putString("successMessage", "Saved").putString("errorMessage", "Not saved").build());
        List<Map<String, String>> pushes = server.pushes(FAVOURITES);
        assertEquals("PR7", pushes.get(0).get("presentationID"));
        assertEquals("1", pushes.get(0).get("isScheduled"));
        assertEquals("1", store.findById(data.getId()).getSynced());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoSyncPushesEveryUnsyncedItemOfTheConference() throws Exception {
        stored("PR1");
        stored("PR2");
        run("AutoSync", AutoSyncWorkService.class, new Data.Builder().putString("conferenceId", "ALA18").build());
        assertEquals(2, server.pushes(FAVOURITES).size());
        assertEquals(0, store.getUnsynced().size());
    }

    @Test
    public void everyDataTypeTheAppWritesHasItsSyncer() {
        for (String type : new String[] {"PresentationData", "PresenterData", "MessageData", "AppUserData"}) {
            assertNotNull(type, SyncerRegistry.getInstance().getSyncer(type));
        }
    }
}

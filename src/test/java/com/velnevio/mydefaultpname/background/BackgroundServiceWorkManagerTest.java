package com.velnevio.mydefaultpname.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.service.Analytics;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import stubserver.ConferenceServer;

/** A6: the first run seeds one log row per background task; a later run runs each task that is due and logs it. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceWorkManagerTest {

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

    private void run() throws Exception {
        WorkManagerImpl.getInstance(app).enqueueUniqueWork("Background", ExistingWorkPolicy.APPEND,
                new OneTimeWorkRequest.Builder(BackgroundServiceWorkManager.class)
                        .setInputData(new Data.Builder().putString("eventIdExtra", "ALA18").build()).build());
        assertEquals(WorkInfo.State.SUCCEEDED, StartTestSupport.awaitWork("Background"));
    }

    @Test
    public void seedsThenRunsTheDueTasks() throws Exception {
        StartTestSupport.install("ALA18");
        BackgroundLogDao dao = new BackgroundLogDao(app);
        run();
        List<BackgroundLog> logs = dao.query(new QueryParams().put("appEventID", "ALA18"));
        assertEquals(9, logs.size());
        assertNull(shadowOf(app).getNextStartedService());

        for (BackgroundLog log : logs) {
            log.setLastDownloadedTimestamp(log.getServiceType().equals("Posters") ? System.currentTimeMillis() : 0);
            dao.update(log);
        }
        run();
        Set<Integer> flags = new TreeSet<>();
        boolean analytics = false;
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent().getClassName().equals(RetrieveData.class.getName())) {
                flags.add(started.getIntExtra("downloadTypeExtra", 0));
            }
            analytics |= started.getComponent().getClassName().equals(Analytics.class.getName());
        }
        assertEquals(Set.of(3, 4, 6, 20, 32), flags);
        assertTrue(analytics);
        assertFalse(WorkManagerImpl.getInstance(app).getWorkInfosForUniqueWork("AutoSync").get().isEmpty());
        for (BackgroundLog log : dao.query(new QueryParams().put("appEventID", "ALA18"))) {
            assertTrue(log.getServiceType(), log.getLastDownloadedTimestamp() > System.currentTimeMillis() - 60000);
        }
    }
}

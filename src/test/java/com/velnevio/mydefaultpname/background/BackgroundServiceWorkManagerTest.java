/*
 * Checks the background worker over two runs for a signed-in ALA18. The first run must only seed
 * nine log rows, one per task, and start no service. The test then stamps every task except
 * Attendees as last run at time zero, so the second run finds them due. That run must start the
 * expected downloads plus the analytics and leaderboard services for ALA18, schedule AutoSync, and
 * stamp every log within the last minute.
 */
package com.velnevio.mydefaultpname.background;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.app.*;
import android.content.*;
import androidx.work.*;
import androidx.work.impl.*;
import com.velnevio.mydefaultpname.apps.*;
import com.velnevio.mydefaultpname.database.*;
import com.velnevio.mydefaultpname.service.*;
import com.velnevio.mydefaultpname.tasks.players.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import java.util.*;
import stubserver.*;

/** A6: the first run seeds one log row per background task; a later run runs each task that is due and logs it. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceWorkManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StartTestSupport start = new StartTestSupport();

    private void run() throws Exception {
        assertEquals(WorkInfo.State.SUCCEEDED, StartTestSupport.runWork("Background", BackgroundServiceWorkManager.class,
                new Data.Builder().putString("eventIdExtra", "ALA18").build()));
    }

    @Test
    public void seedsThenRunsTheDueTasks() throws Exception {
        StartTestSupport.install("ALA18");
        AppInfo signedIn = new AppInfoDao(app).findById("ALA18");
        // The event is marked signed in before either run, so the final assertion can check that
        // the config reload keeps this flag.
        signedIn.setLoggedIn(true);
        new AppInfoDao(app).update(signedIn);
        BackgroundLogDao dao = new BackgroundLogDao(app);
        run();
        List<BackgroundLog> logs = dao.query(new QueryParams().put("appEventID", "ALA18"));
        assertEquals(9, logs.size());
        assertNull(shadowOf(app).getNextStartedService());

        for (BackgroundLog log : logs) {
            // Attendees stamped with the current time is not due, while every other task gets time
            // zero and is due on the next run.
            log.setLastDownloadedTimestamp(log.getServiceType().equals("Attendees") ? System.currentTimeMillis() : 0);
            dao.update(log);
        }
        run();
        // The flags come back in start order. The set check ignores order and repeats, and the
        // following indexOf check compares first occurrences to pin 12 before 2.
        List<Object> flags = StartTestSupport.started(RetrieveData.class, "downloadTypeExtra");
        assertEquals(Set.of(2, 4, 6, 12, 32), new HashSet<>(flags));
        // the posters' audio is loaded again after the posters' reload replaced their rows
        assertTrue(flags.indexOf(12) < flags.indexOf(2));
        assertEquals(List.of("ALA18"), StartTestSupport.started(Analytics.class, "eventId"));
        assertEquals(List.of("ALA18"), StartTestSupport.started(PlayerDownloadService.class, "eventId"));
        // The AutoSync unique work only has to exist, in any state.
        assertFalse(WorkManagerImpl.getInstance(app).getWorkInfosForUniqueWork("AutoSync").get().isEmpty());
        for (BackgroundLog log : dao.query(new QueryParams().put("appEventID", "ALA18"))) {
            assertTrue(log.getServiceType(), log.getLastDownloadedTimestamp() > System.currentTimeMillis() - 60000);
        }
        // the config task's reload of the event keeps its sign-in
        assertTrue(new AppInfoDao(app).findById("ALA18").getLoggedIn());
    }
}

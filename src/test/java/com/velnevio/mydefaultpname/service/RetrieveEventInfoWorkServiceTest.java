/*
 * Installs MW19, enqueues event-info retrieval and waits for the "EventInfoWork" unique work to
 * succeed. It then checks the posted loaded event, the download flags of every RetrieveData start,
 * the Analytics start for the event, and that favourites pull work was enqueued. The rule supplies
 * a fresh server and WorkManager per test.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.app.*;
import android.content.*;
import androidx.work.*;
import androidx.work.impl.*;
import com.velnevio.mydefaultpname.events.*;
import com.velnevio.mydefaultpname.navigation.*;
import com.velnevio.mydefaultpname.service.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import java.util.*;
import stubserver.*;

/** A11: with the event info loaded (here of a version-2 home), the worker posts it, asks RetrieveData for each missing kind, then pulls favourites and starts analytics. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveEventInfoWorkServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StartTestSupport start = new StartTestSupport();

    @Test
    public void loadedEventIsPostedAndEachMissingKindRequested() throws Exception {
        StartTestSupport.install("MW19");
        // Subscribing before the work is enqueued ensures the EventInfoLoadedEvent posted by the
        // worker is captured.
        StartTestSupport.Posted posted = new StartTestSupport.Posted();
        ActivityLauncher.enqueueEventInfoRetrieval(app, "MW19");
        assertEquals(WorkInfo.State.SUCCEEDED, StartTestSupport.awaitWork("EventInfoWork"));
        posted.stop();
        assertEquals("Midwinter Meeting 2019", posted.first(EventInfoLoadedEvent.class).getConfigInfo().getEventName());

        // Each started RetrieveData intent contributes its "downloadTypeExtra" value: 24 in all,
        // with 32, 6, 1 and 12 as the first four.
        List<Object> flags = StartTestSupport.started(RetrieveData.class, "downloadTypeExtra");
        assertEquals(24, flags.size());
        assertEquals(List.of(32, 6, 1, 12), flags.subList(0, 4));
        assertEquals(List.of("MW19"), StartTestSupport.started(Analytics.class, "eventId"));
        // This only checks that some work exists under that name, not what state it reached.
        assertFalse(WorkManagerImpl.getInstance(app).getWorkInfosForUniqueWork("FavoritesPullWork").get().isEmpty());
    }
}

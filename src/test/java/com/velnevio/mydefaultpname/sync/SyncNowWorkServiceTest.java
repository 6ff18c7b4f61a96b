/*
 * Stores presentation SyncData rows for ALA18 and runs the sync workers on them. These are
 * sync-now for one row with messages, auto-sync for all unsynced rows, and auto-sync cancelled
 * while offline. Each run is checked by the pushes the server records at the favourites path, the
 * synced flag in the store, and the toast. A last test checks that the registry has a syncer for
 * each data type name the app writes.
 */
package com.velnevio.mydefaultpname.sync;

import static org.junit.Assert.*;
import android.app.*;
import android.content.*;
import androidx.work.*;
import com.velnevio.mydefaultpname.conference.*;
import com.velnevio.mydefaultpname.navigation.*;
import com.velnevio.mydefaultpname.service.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.util.*;
import stubserver.*;

/** A12 and A9: stored SyncData goes through the syncer registered for its data type and is marked synced. */
@RunWith(RobolectricTestRunner.class)
public class SyncNowWorkServiceTest {

    /**
     * The server path where PresentationData pushes arrive; server.pushes returns the form fields
     * of each push made there.
     */
    private static final String FAVOURITES = "/app/planner/FavPush2016-02.asp";
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StartTestSupport start = new StartTestSupport();
    /**
     * Created in setUp, which runs after the rule has started the server and WorkManager.
     */
    private DatabaseSyncStore store;

    @Before
    public void setUp() throws Exception {
        StartTestSupport.install("ALA18");
        store = new DatabaseSyncStore(app, Conference.getConference("ALA18"));
    }

    private SyncData stored(String presentationId) {
        SyncData data = new SyncData();
        data.setDataId(presentationId);
        data.setDataType("PresentationData");
        // Six fields joined by "@@@"; the tests rely only on the fourth arriving as presentationID
        // and the last as isScheduled.
        data.setPostData("ALA18@@@1234@@@K1234@@@" + presentationId + "@@@2018-06-22T10:00:00@@@1");
        store.save(data);
        return data;
    }

    @Test
    public void syncNowPushesOneItemMarksItSyncedAndShowsTheMessage() throws Exception {
        SyncData data = stored("PR7");
        // The first message is expected as the toast on success.
        ActivityLauncher.enqueueSyncNowWithMessages(app, data, "Saved", "Not saved");
        assertEquals(WorkInfo.State.SUCCEEDED, StartTestSupport.awaitWork("SyncNowWor"));
        List<Map<String, String>> pushes = start.server.pushes(FAVOURITES);
        assertEquals("PR7", pushes.get(0).get("presentationID"));
        assertEquals("1", pushes.get(0).get("isScheduled"));
        // The synced flag is stored as the string "1".
        assertEquals("1", store.findById(data.getId()).getSynced());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoSyncPushesEveryUnsyncedItemOfTheConference() throws Exception {
        // Two unsynced rows should give exactly two pushes and leave nothing unsynced.
        stored("PR1");
        stored("PR2");
        ActivityLauncher.enqueueAutoSync(app, "ALA18");
        assertEquals(WorkInfo.State.SUCCEEDED, StartTestSupport.awaitWork("AutoSync"));
        assertEquals(2, start.server.pushes(FAVOURITES).size());
        assertEquals(0, store.getUnsynced().size());
    }

    @Test
    public void autoSyncStoppedWhileOfflineSyncsNothing() throws Exception {
        stored("PR1");
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the cancellation.
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = Shadows.shadowOf(manager);
        network.setActiveNetworkInfo(null);
        ActivityLauncher.enqueueAutoSync(app, "ALA18");
        // Waiting until the work is RUNNING makes the cancel hit a started worker rather than one
        // still enqueued.
        StartTestSupport.await(() -> {
            try {
                return WorkManager.getInstance(app).getWorkInfosForUniqueWork("AutoSync").get().get(0).getState() == WorkInfo.State.RUNNING;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        WorkManager.getInstance(app).cancelUniqueWork("AutoSync");
        // awaitWork returns the last state once all work of the name has finished, here CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, StartTestSupport.awaitWork("AutoSync"));
        network.setActiveNetworkInfo(online);
        // After the network returns, the row must still be unsynced 8 s later, showing the
        // cancelled run pushed nothing.
        Thread.sleep(8000);
        assertEquals(1, store.getUnsynced().size());
    }

    @Test
    public void everyDataTypeTheAppWritesHasItsSyncer() {
        // Each of the seven type names must map to a non-null syncer, and the name serves as the
        // failure message.
        for (String type : new String[] {"PosterData", "PosterSpeaker", "PresentationData", "PresenterData", "MeetingData", "MessageData", "AppUserData"}) {
            assertNotNull(type, SyncerRegistry.getInstance().getSyncer(type));
        }
    }
}

/*
 * Drives JanusLoadActivity under Robolectric against a fresh ConferenceServer for each test. It
 * checks the launcher's event list, its text filter and the my-events tab, and that tapping a row
 * starts ContainerService for the chosen event. The download finishes off the main thread, so
 * launch polls the janus preferences for janusDownloadTime and rows polls the RecyclerView. Each
 * poll idles the main looper so that posted UI work runs. clickAndGetOpenedEvent reads the next
 * started service to learn which event was opened.
 */
package com.velnevio.mydefaultpname.janus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.container.ContainerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.ConferenceServer;

/** G4 and G6: the launcher's event list and "my events", from the downloaded event list. */
@RunWith(RobolectricTestRunner.class)
public class JanusLoadActivityTest {

    private ConferenceServer server;
    private JanusLoadActivity activity;

    @Before
    public void setUp() {
        server = ConferenceServer.start(0);
        // Set before the activity is built, so the activity downloads from this test's server.
        System.setProperty("conference.server", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("conference.server");
        server.stop();
    }

    /** Starts the launcher and waits until it has downloaded the event list (at most 10 s). */
    private void launch() throws InterruptedException {
        activity = Robolectric.buildActivity(JanusLoadActivity.class).setup().get();
        // Polls up to 200 times at 50 ms, about 10 s in all, and stops early once
        // janusDownloadTime is written. If it never appears, the test carries on and fails at the
        // row checks.
        for (int i = 0; i < 200 && !activity.getSharedPreferences("janus", 0).contains("janusDownloadTime"); i++) {
            Thread.sleep(50);
        }
        // Runs whatever the download posted to the main thread before the lists are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of a list's rows once it shows the expected number of rows (at most 10 s). */
    private List<String> rows(int listId, int expected) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // The texts are rebuilt on each pass, and polling stops once the count matches; after 200
        // passes the last list is returned anyway, so the assertion reports what was actually
        // shown.
        for (int i = 0; i < 200 && texts.size() != expected; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(listId);
            texts.clear();
            // findViewById may return null, and then that pass yields no rows.
            for (int r = 0; list != null && r < list.getChildCount(); r++) {
                texts.add(((TextView) list.getChildAt(r).findViewById(R.id.row_text)).getText().toString());
            }
        }
        return texts;
    }

    private String clickAndGetOpenedEvent(int listId, int row) {
        ((RecyclerView) activity.findViewById(listId)).getChildAt(row).performClick();
        // A tap must start ContainerService and show the loading view; the service's eventId extra
        // names the event that was opened.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ContainerService.class.getName(), service.getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.janus_loading).getVisibility());
        return service.getStringExtra("eventId");
    }

    @Test
    public void eventListNarrowsByTermAndOpensTheChosenEvent() throws Exception {
        launch();
        // running (sunrise < now < sunset), not sandbox, not a collection; latest start first
        assertEquals(List.of("Midwinter Meeting 2019", "Annual Conference 2018"), rows(R.id.recycler_view, 2));

        ((EditText) activity.findViewById(R.id.filter_text)).setText("orleans");
        // Neither event title contains orleans, so the filter also matches some other field of the
        // event.
        assertEquals(List.of("Annual Conference 2018"), rows(R.id.recycler_view, 1));
        assertEquals("ALA18", clickAndGetOpenedEvent(R.id.recycler_view, 0));
    }

    @Test
    public void myEventsListsCollectionsAndSignedInEventsAndOpensThem() throws Exception {
        // Settings saved for MW19 before launch make it appear among the signed-in events on the
        // my-events tab.
        JanusAppSettings signedIn = new JanusAppSettings();
        signedIn.setEventId("MW19");
        new JanusSettingsDao(RuntimeEnvironment.getApplication()).save(signedIn);
        launch();

        // The tab tagged 0 shows collections in their own list and signed-in events in the main
        // list.
        activity.findViewById(R.id.janus_tabs).findViewWithTag("0").performClick();
        assertEquals(List.of("All Association Events"), rows(R.id.collections_recycler_list, 1));
        assertEquals(List.of("Midwinter Meeting 2019"), rows(R.id.recycler_view, 1));
        assertTrue(activity.findViewById(R.id.janus_tabs).findViewWithTag("0").isSelected());

        assertEquals("LIB", clickAndGetOpenedEvent(R.id.collections_recycler_list, 0));
        assertEquals("MW19", clickAndGetOpenedEvent(R.id.recycler_view, 0));
    }
}

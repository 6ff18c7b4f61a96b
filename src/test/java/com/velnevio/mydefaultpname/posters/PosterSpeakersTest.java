/*
 * Drives the poster presenters browse screen under Robolectric against a stub conference server.
 * The list loads, narrows by search, and bookmarks a presenter through the row star. It then
 * filters to bookmarks, switches to place values and drills into one place, and finally checks
 * that the favourite reaches the server as a push. setUp must start the server, initialise the
 * work manager and register the event fixture before the activity is built, and tearDown clears
 * the server property and stops the server.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeaker;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.ConferenceServer;

/** P14, P15: the poster presenters list with photos, its search, the row's star, bookmarks and place filters, and the favourite push. */
@RunWith(RobolectricTestRunner.class)
public class PosterSpeakersTest {

    private ConferenceServer server;

    @Before
    public void setUp() {
        // The server is started first so the event fixture below can be registered on it.
        server = StartTestSupport.startServer();
        StartTestSupport.initWorkManager();
        PosterFixture.event(server, "");
    }

    @After
    public void tearDown() {
        // Clears the conference.server system property so a later test in the same JVM does not
        // pick it up.
        System.clearProperty("conference.server");
        server.stop();
    }

    /** The rows shown after the search that runs now. */
    private static List<String> rows(BrowsePosterSpeakers screen, int count) throws Exception {
        // Waits until an adapter is attached and holds exactly count rows. Without this, the rows
        // of the previous search could be read before the new search replaces them.
        StartTestSupport.await(() -> screen.getList().getAdapter() != null && screen.getList().getAdapter().getCount() == count);
        ListAdapter adapter = screen.getList().getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Rows are either PosterSpeaker items, reported by last name, or plain strings such as
            // the place values shown after the footer switch; any other item type would throw
            // ClassCastException.
            rows.add(item instanceof PosterSpeaker ? ((PosterSpeaker) item).getLastName() : (String) item);
        }
        return rows;
    }

    @Test
    public void speakersAreListedSearchedBookmarkedAndFilteredByPlace() throws Exception {
        BrowsePosterSpeakers screen = Robolectric.buildActivity(BrowsePosterSpeakers.class, new Intent()).setup().get();
        // The fixture's four presenters, ordered by last name.
        assertEquals(List.of("Baker", "Diaz", "Evans", "Hill"), rows(screen, 4));
        // The text "eve" matches only Evans.
        screen.refreshList("eve");
        assertEquals(List.of("Evans"), rows(screen, 1));

        View evans = screen.getList().getAdapter().getView(0, null, screen.getList());
        // The photo must show the image served by the stub server before the star is tapped.
        StartTestSupport.await(() -> StartTestSupport.showsServedImage(evans.findViewById(R.id.item_photo)));
        ImageView star = evans.findViewById(R.id.item_bookmark);
        star.performClick();
        // Tapping the star swaps its drawable to the bookmarked resource.
        assertEquals(R.drawable.bookmarked, shadowOf(star.getDrawable()).getCreatedFromResId());
        screen.refreshList("");
        rows(screen, 4);
        ImageView diaz = screen.getList().getAdapter().getView(1, null, screen.getList()).findViewById(R.id.item_photo);
        // After the search is cleared, row 1 is Diaz, whose photo view holds the placeholder
        // drawable.
        assertEquals(R.drawable.image_placeholder, shadowOf(diaz.getDrawable()).getCreatedFromResId());
        screen.findViewById(R.id.bookmark_toggle).performClick();
        // With the toggle on, only the bookmarked Evans remains.
        assertEquals(List.of("Evans"), rows(screen, 1));
        // A second click turns the toggle off, so the place filter below starts from all
        // presenters.
        screen.findViewById(R.id.bookmark_toggle).performClick();

        RadioGroup footer = screen.findViewById(R.id.footer_filter_group);
        ((RadioButton) footer.findViewWithTag("1")).setChecked(true);
        // The radio button tagged "1" switches the list to place values.
        assertEquals(List.of("Austin", "Seattle", "Toronto"), rows(screen, 3));
        screen.onItemClick(null, null, 1, 1);
        // Position 1 is Seattle, which lists its presenters Baker and Hill.
        assertEquals(List.of("Baker", "Hill"), rows(screen, 2));
        screen.onBackPressed();
        // Back returns to the place list instead of leaving the screen.
        assertEquals(List.of("Austin", "Seattle", "Toronto"), rows(screen, 3));

        // Waits for the sync work, then reads the first push the server recorded: Evans's bookmark
        // is sent as posterpresenterID S3 with isScheduled 1.
        StartTestSupport.awaitWork("SyncNowWor");
        Map<String, String> push = server.pushes("/app/planner/FavPush2016-02.asp").get(0);
        assertEquals("S3", push.get("posterpresenterID"));
        assertEquals("1", push.get("isScheduled"));
    }
}

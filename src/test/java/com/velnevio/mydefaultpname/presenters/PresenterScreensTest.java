/*
 * Drives the presenter screens against the seeded stub server: the details screen, the search
 * list, the browse screen with its organization footer, and the QR code handler. The rows helper
 * waits for a newly installed adapter with a given count. It then lays the RecyclerView out at a
 * fixed size so rowText and assertReadable can reach the view holders. Bookmark actions go through
 * the work manager initialised in setUp and are checked as pushes recorded by the server.
 */
package com.velnevio.mydefaultpname.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DataHelper;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity;
import com.velnevio.mydefaultpname.service.StartTestSupport;
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stubserver.ConferenceServer;

@RunWith(RobolectricTestRunner.class)
public class PresenterScreensTest {
    /**
     * The planner endpoint whose recorded pushes the tests read.
     */
    private static final String PUSH = "/app/planner/FavPush2016-02.asp";
    private ConferenceServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = Seed.start();
        StartTestSupport.initWorkManager();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list once a new adapter with this many rows is shown. */
    private static RecyclerView rows(Activity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter<?> before = list.getAdapter();
        // Each refresh installs a new adapter, so the wait requires a different adapter than
        // before. Checking the count alone could pass against the old list when both counts match.
        Seed.await(() -> list.getAdapter() != before && list.getAdapter().getItemCount() == count);
        assertEquals(count, list.getAdapter().getItemCount());
        // Measuring and laying out at a fixed 1080x1920 creates the view holders;
        // findViewHolderForAdapterPosition returns null for positions that have not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String rowText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.row_text)).getText().toString();
    }

    /** The row's text reads on the row's background (contrast at least 4.5:1). */
    private static void assertReadable(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        int text = ((TextView) row.findViewById(R.id.row_text)).getCurrentTextColor();
        // The cast requires the row background to be a ColorDrawable; 4.5:1 is the WCAG AA minimum
        // contrast for normal text.
        assertTrue(ColorUtils.calculateContrast(text, ((ColorDrawable) row.getBackground()).getColor()) >= 4.5);
    }

    /** S1: header, photo, the presenter's presentations, a row, share, add to contacts and the bookmark. */
    @Test
    public void presenterDetailsShowsPresenterPresentationsAndActions() throws Exception {
        PresenterDetailsActivity activity = Robolectric.buildActivity(PresenterDetailsActivity.class,
                new Intent(context, PresenterDetailsActivity.class).putExtra("presenterID", "501")).setup().get();
        ListView list = activity.getList();
        // Presenter 501 has three presentation rows.
        Seed.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Ada Archer", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        ImageView photo = activity.findViewById(R.id.bio_pic);
        // The header photo must show the image served by the stub server.
        StartTestSupport.await(() -> StartTestSupport.showsServedImage(photo));
        assertEquals(View.GONE, activity.findViewById(R.id.country_tv).getVisibility());
        assertEquals("Keynote speaker", ((TextView) activity.findViewById(R.id.boostSpeakerNotes)).getText().toString());

        // Tapping list row 1 opens PresentationDisplayActivity for presentation 9001.
        shadowOf(list).performItemClick(1);
        Intent display = next(activity);
        assertEquals(PresentationDisplayActivity.class.getName(), display.getComponent().getClassName());
        assertEquals("9001", display.getStringExtra("presentationID"));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertEquals(ShareableActivity.class.getName(), next(activity).getComponent().getClassName());

        LinearLayout boost = activity.findViewById(R.id.tertiary_menu_icons);
        // The first tertiary icon inserts a contact, and the presenter is then stored as added to
        // contacts.
        boost.getChildAt(0).performClick();
        assertEquals(Intent.ACTION_INSERT, next(activity).getAction());
        PresenterDataSource presenters = new PresenterDataSource(context, Conference.getConference(Seed.EVENT));
        assertTrue(presenters.findById("501").hasBeenAddedToContacts());

        ((LinearLayout) activity.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();
        assertTrue(presenters.findById("501").isBookmarked());
        StartTestSupport.awaitWork("SyncNowWor");
        assertEquals("501", server.pushes(PUSH).get(0).get("presenterID"));
        assertEquals(0, new DatabaseSyncStore(context, Conference.getConference(Seed.EVENT)).getUnsynced().size());
    }

    /** S2: A-Z sections, VIP and other names readable, search, bookmarks only, schedule codes, a tap opens the presentation search. */
    @Test
    public void presenterSearchNarrowsAndOpensThePresentationSearch() throws Exception {
        PresenterSearchActivity all = Robolectric.buildActivity(PresenterSearchActivity.class).setup().get();
        // Three presenters, shown as "Last, First".
        RecyclerView list = rows(all, 3);
        assertEquals("Archer, Ada", rowText(list, 0));
        // Rows 0 and 1 are both checked for contrast, covering the VIP row and an ordinary row.
        assertReadable(list, 0);
        assertReadable(list, 1);
        all.refreshList("carter");
        assertEquals("Carter, Cleo", rowText(rows(all, 1), 0));
        all.findViewById(R.id.bookmark_toggle).performClick();
        // With the bookmark toggle on, the search "carter" leaves no rows.
        rows(all, 0);
        all.refreshList("");
        // With the toggle still on, clearing the search leaves only Baker, the one bookmarked
        // presenter.
        assertEquals("Baker, Ben", rowText(rows(all, 1), 0));

        PresenterSearchActivity coded = Robolectric.buildActivity(PresenterSearchActivity.class,
                new Intent(context, PresenterSearchActivity.class).putExtra("scheduleCode2", "GEO@@@LIB'")).setup().get();
        // Tapping that presenter starts the presentation search with presenter 503 and
        // searchOption 8.
        rows(coded, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent search = next(coded);
        assertEquals(PresentationSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("503", search.getBundleExtra("bundle").getString("presenterId"));
        assertEquals(8, search.getBundleExtra("bundle").getInt("searchOption"));
        // A scheduleCode2 of LIB keeps two presenters.
        assertEquals(2, rows(Robolectric.buildActivity(PresenterSearchActivity.class,
                new Intent(context, PresenterSearchActivity.class).putExtra("scheduleCode2", "LIB")).setup().get(), 2).getAdapter().getItemCount());
    }

    /** S3: the footer switches to organizations (of listed presenters only), a value lists its presenters, back returns. */
    @Test
    public void browseSpeakersSwitchesListsAndGoesBack() throws Exception {
        // Blanking presenter 503's last name leaves two rows below, and the organization list is
        // built only from the presenters still listed.
        DataHelper.getHelper(context).getDaoFor(Presenter.class)
                .updateRaw("UPDATE PresenterData SET presenterLastName = '' WHERE presenterID = ?", "503");
        BrowsePresentationSpeakersActivity activity = Robolectric.buildActivity(BrowsePresentationSpeakersActivity.class).setup().get();
        // The "still being downloaded" toast must not appear, since the seed data is already in
        // place.
        assertFalse(ShadowToast.showedToast("Event Information is still being downloaded.  Please be patient."));
        rows(activity, 2);
        RadioGroup footer = activity.findViewById(R.id.footer_filter_group);
        // The footer has three filter buttons; the one tagged "1" switches the list to
        // organizations.
        assertEquals(3, footer.getChildCount());
        footer.check(footer.findViewWithTag("1").getId());
        RecyclerView organizations = rows(activity, 2);
        assertEquals("City Library", rowText(organizations, 0));
        assertEquals("State University", rowText(organizations, 1));
        assertReadable(organizations, 0);
        // Tapping City Library lists its one presenter, and tapping that presenter opens presenter
        // 501.
        organizations.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView presenters = rows(activity, 1);
        presenters.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("501", next(activity).getStringExtra("presenterID"));
        // Back returns to the organization list instead of finishing the activity.
        activity.onBackPressed();
        rows(activity, 2);
        assertFalse(activity.isFinishing());
    }

    /** S5: a scanned presenter code opens the presenter, any other code the browser. */
    @Test
    public void qrCodeOpensThePresenterOrTheBrowser() {
        Conference conference = Conference.getConference(Seed.EVENT);
        // The scanned code with hid 72 opens presenter 502.
        new PresenterQrHandler().handleScannedCode(context, "https://qr.example/p?hid=72", conference);
        assertEquals("502", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("presenterID"));
        // A code that matches no presenter, here hid 99, opens its URL as the intent's data.
        new PresenterQrHandler().handleScannedCode(context, "https://qr.example/p?hid=99", conference);
        assertEquals("https://qr.example/p?hid=99", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}

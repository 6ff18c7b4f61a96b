/*
 * Starts each poster screen over event ALA18 as PosterFixture loads it from a stub server. It
 * reads list rows from the adapters once their asynchronous searches have filled them, and checks
 * which activity each click starts. setUp starts WorkManager before the fixture, and bookmark
 * pushes are awaited as work. Every screen started here is kept in screens so tearDown can pause,
 * stop and destroy it. Poster P4 appears only once the account holds the private build code PRIV.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DataHelper;
import com.velnevio.mydefaultpname.images.ImageCacheUtils;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.SectionItem;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.ConferenceServer;

/** P1-P4, P7, P13: the poster screens over the downloaded posters, and the rules of the lists. */
@RunWith(RobolectricTestRunner.class)
public class PosterScreensTest {

    private ConferenceServer server;
    private Conference conference;
    /**
     * The application context, used by every DAO here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = StartTestSupport.startServer();
        StartTestSupport.initWorkManager();
        conference = PosterFixture.event(server, "");
    }

    @After
    public void tearDown() {
        // Every screen is taken down before the server stops. The list is static, so it must be
        // cleared for the next test.
        screens.forEach(screen -> screen.pause().stop().destroy());
        screens.clear();
        // Clears the server URL property so it does not reach the next test.
        System.clearProperty("conference.server");
        server.stop();
    }

    /** The screens of this test, taken off the EventBus at its end. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * setup runs the screen through create, start and resume before it is recorded for tearDown.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The rows the list screen shows once its search has run. */
    private static List<Object> rows(com.velnevio.mydefaultpname.base.BaseRecyclerActivity<?> screen) throws Exception {
        RecyclerView list = screen.getRecyclerView();
        StartTestSupport.await(() -> list.getAdapter() != null);
        RecyclerViewAdapter<?> adapter = (RecyclerViewAdapter<?>) list.getAdapter();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            rows.add(item instanceof PosterData ? ((PosterData) item).getPosterID() : item);
        }
        return rows;
    }

    private static Intent menu(int menuId) {
        return new Intent().putExtra("menuId", menuId);
    }

    /**
     * The searchOption and one key/value pair travel in the "bundleExtra" bundle. Options that
     * need no value pass "x" and null.
     */
    private static Intent search(int option, String key, String value) {
        Bundle b = new Bundle();
        b.putInt("searchOption", option);
        b.putString(key, value);
        return new Intent().putExtra("bundleExtra", b);
    }

    /**
     * Pops the next activity this screen started, or null if there is none.
     */
    private Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void posterMenuListsTheEnabledOptionsAndTheDistinctValues() throws Exception {
        PosterMenuActivity main = start(PosterMenuActivity.class, new Intent());
        // The Downloaded option is absent because showDownloadedPosters is '0' in the fixture
        // config.
        assertEquals(List.of("Happening Now", "Date & Time", "Days", "Tracks", "Topics", "Numbers", "Titles",
                "Presenters", "Bookmarks", "Sessions"), rows(main));
        // Position 3 is "Tracks", which opens sub-menu 11.
        main.onItemClick(null, null, 3, 3);
        assertEquals(11, next(main).getIntExtra("menuId", 0));

        PosterMenuActivity tracks = start(PosterMenuActivity.class, menu(11));
        // The track values, each listed once and sorted.
        assertEquals(List.of("Digital", "Spaces", "Youth"), rows(tracks));
        tracks.onItemClick(null, null, 0, 0);
        Bundle b = next(tracks).getBundleExtra("bundleExtra");
        assertEquals(3, b.getInt("searchOption"));
        assertEquals("Digital", b.getString("posterTrack"));

        // Menu 12 lists the poster dates and menu 18 lists the sessions.
        assertEquals(List.of("Friday, June 22, 2018", "Saturday, June 23, 2018"), rows(start(PosterMenuActivity.class, menu(12))));
        assertEquals(List.of("Afternoon Posters", "Morning Posters"), rows(start(PosterMenuActivity.class, menu(18))));

        // the presenter search of a build code subset keeps the subset
        PosterMenuActivity subset = start(PosterMenuActivity.class, new Intent().putExtra("buildCodeFilter", "PRIV"));
        rows(subset);
        // Position 7 is "Presenters", whose search option 4 must keep the PRIV subset.
        subset.onItemClick(null, null, 7, 7);
        b = next(subset).getBundleExtra("bundleExtra");
        assertEquals(4, b.getInt("searchOption"));
        assertEquals("PRIV", b.getString("buildCodeFilter"));
    }

    @Test
    public void posterSearchShowsSectionsHidesPrivateCodesFiltersByDayAndOpensAPoster() throws Exception {
        // opened before the posters are stored, the list shows them once their load has stored them
        DataHelper.getHelper(context).getDaoFor(PosterData.class).deleteBuilder().delete();
        // With the table emptied, the title search starts with no rows. The reload must then fill
        // the same screen with three rows, P4 staying hidden.
        PosterSearchActivity titles = start(PosterSearchActivity.class, search(1, "x", null));
        assertEquals(List.of(), rows(titles));
        StartTestSupport.retrieve("ALA18", 12);
        StartTestSupport.await(() -> titles.getRecyclerView().getAdapter() != null
                && titles.getRecyclerView().getAdapter().getItemCount() == 3);
        assertEquals(List.of("P2", "P3", "P1"), rows(titles));
        List<String> labels = new ArrayList<>();
        for (SectionItem s : titles.getSections()) {
            labels.add(s.getLabel() + "@" + s.getPosition());
        }
        // Each label pairs a title's first letter with the first position of its section: P2 under
        // A, P3 under C, P1 under R.
        assertEquals(List.of("A@0", "C@1", "R@2"), labels);
        // Position 1 in title order is P3.
        titles.onItemClick(null, null, 1, 1);
        assertEquals("P3", next(titles).getStringExtra("posterId"));
        // a search with one section shows no header of the last search
        titles.refreshList("reading");
        RecyclerView rv = titles.getRecyclerView();
        StartTestSupport.await(() -> rv.getAdapter().getItemCount() == 1);
        // A measure and layout pass is needed before any row view exists to ask for offsets.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        Rect offsets = new Rect();
        rv.getItemDecorationAt(0).getItemOffsets(offsets, rv.getChildAt(0), rv, null);
        // A top offset of 0 means no header space is reserved above the only row.
        assertEquals(0, offsets.top);

        // Option 14 shows a radio group of dates tagged with their text plus "All". Checking
        // Friday narrows the list to P1 and P2.
        PosterSearchActivity days = start(PosterSearchActivity.class, search(14, "x", null));
        assertEquals(List.of("P1", "P2", "P3"), rows(days));
        RadioButton friday = days.filterRadioGroup.findViewWithTag("Friday, June 22, 2018");
        assertNotNull(days.filterRadioGroup.findViewWithTag("All"));
        friday.setChecked(true);
        StartTestSupport.await(() -> days.getRecyclerView().getAdapter() != null
                && days.getRecyclerView().getAdapter().getItemCount() == 2);
        assertEquals(List.of("P1", "P2"), rows(days));
    }

    @Test
    public void searchOptionsGiveTheirFilteredOrderedLists() throws Exception {
        PosterDao dao = new PosterDao(context);
        PosterData p2 = dao.findById("P2");
        // Stored in lower case, P2 must still match the "Digital" track in option 3.
        p2.setTrack("digital");
        dao.update(p2);
        long now = System.currentTimeMillis() / 1000;
        PosterData p3 = dao.findById("P3");
        // P3 began 600 s ago and ends 3000 s ahead, so option 9 lists P3 alone.
        p3.setStartUNIX(String.valueOf(now - 600));
        p3.setEndUNIX(String.valueOf(now + 3000));
        dao.update(p3);

        PosterSearchActivity numbers = start(PosterSearchActivity.class, search(2, "x", null));
        assertEquals(List.of("P1", "P2", "P3"), rows(numbers));
        // The number search uses section type 6.
        assertEquals(6, numbers.sectionType);
        assertEquals(List.of("P2"), rows(start(PosterSearchActivity.class, search(3, "posterTrack", "Digital"))));
        assertEquals(List.of("P1", "P2", "P3"), rows(start(PosterSearchActivity.class, search(4, "x", null))));
        assertEquals(List.of("P1", "P2"), rows(start(PosterSearchActivity.class, search(7, "posterDate", "Friday, June 22, 2018"))));
        assertEquals(List.of("P2", "P1"), rows(start(PosterSearchActivity.class, search(8, "posterSession", "Morning Posters"))));
        assertEquals(List.of("P3"), rows(start(PosterSearchActivity.class, search(9, "x", null))));
        assertEquals(List.of("P2"), rows(start(PosterSearchActivity.class, search(10, "topic", "Technology"))));
        assertEquals(List.of("P2", "P1"), rows(start(PosterSearchActivity.class, search(11, "posterDate", "Friday, June 22, 2018"))));

        // Once P3 is bookmarked, option 5 lists only it.
        p3.setBookmarked("1");
        dao.update(p3);
        assertEquals(List.of("P3"), rows(start(PosterSearchActivity.class, search(5, "x", null))));

        // With PRIV on the account, the title search also shows P4.
        PosterFixture.account("PRIV");
        assertEquals(List.of("P2", "P4", "P3", "P1"), rows(start(PosterSearchActivity.class, search(1, "x", null))));
    }

    @Test
    public void sectionLabelsOfEachKind() {
        PosterData p = new PosterDao(context).findById("P1");
        assertEquals("Friday, June 22, 2018 9:00 AM", new PosterDateFormatter(null).call(p));
        assertEquals("Spaces", new PosterTrackFormatter(null).call(p));
        assertEquals("Baker, Ada", new PosterPresenterFormatter(null).call(p));
        assertEquals("9:00 AM - 10:00 AM", new PosterTimeRangeFormatter(null).call(p));
        assertEquals("Hall A", new PosterRoomFormatter(null).call(p));
        assertEquals("Morning Posters", new PosterSessionFormatter(null).call(p));
        assertEquals("R", new PosterDefaultFormatter(null).call(p));
        // Groups numbers by hundreds: "250 251" gives "200" from its first number, "99" gives "0",
        // and "A1", which is not numeric, gives "@".
        PosterNumberGroupFormatter groups = new PosterNumberGroupFormatter(null);
        assertEquals("100", groups.call(p));
        p.setNumber("250 251");
        assertEquals("200", groups.call(p));
        p.setNumber("99");
        assertEquals("0", groups.call(p));
        p.setNumber("A1");
        assertEquals("@", groups.call(p));
    }

    @Test
    public void qualityButtonsSaveThePosterQuality() {
        PosterQualitySelectionActivity quality = start(PosterQualitySelectionActivity.class, new Intent());
        // The super-high button stores "3200" on the account row, starts the next screen and
        // finishes. The normal button stores "0800".
        quality.findViewById(R.id.poster_quality_super_high).performClick();
        assertEquals("3200", new AccountDao(context).findById("ALA18").getPosterQuality());
        assertNotNull(next(quality));
        assertTrue(quality.isFinishing());
        quality = start(PosterQualitySelectionActivity.class, new Intent());
        quality.findViewById(R.id.poster_quality_normal).performClick();
        assertEquals("0800", new AccountDao(context).findById("ALA18").getPosterQuality());
    }

    @Test
    public void bookmarkTogglesSaveTheBookmarkAndPushIt() throws Exception {
        // The bookmark button on the display screen stores "1" for P2.
        PosterDisplayActivity display = start(PosterDisplayActivity.class, new Intent().putExtra("posterId", "P2"));
        display.findViewById(R.id.poster_bookmark).performClick();
        assertEquals("1", new PosterDao(context).findById("P2").getBookmarked());

        PosterSearchActivity list = start(PosterSearchActivity.class, search(1, "x", null));
        rows(list);
        RecyclerView rv = list.getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // The row at adapter position 1 is P3, since titles sort as P2, P3, P1. The layout above
        // gives it a view holder to click.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.row_favorite).performClick();
        assertEquals("1", new PosterDao(context).findById("P3").getBookmarked());

        // Toggling again sets P3 back to "0", which adds a third push.
        new PosterListItem(new PosterDao(context).findById("P3"), conference, 0).toggleBookmarkAndSync();
        assertEquals("0", new PosterDao(context).findById("P3").getBookmarked());

        // Once the sync work has run, the pushes must appear in click order.
        StartTestSupport.awaitWork("SyncNowWor");
        List<String> pushed = new ArrayList<>();
        for (Map<String, String> push : server.pushes("/app/posters/PosterBookmark2015-01.asp")) {
            pushed.add(push.get("posterid") + "=" + push.get("posterBookmark"));
        }
        assertEquals(List.of("P2=1", "P3=1", "P3=0"), pushed);
    }

    /** The app's poster load (RetrieveData, flag 12, in the fixture) marks the posters downloaded and caches their images. */
    @Test
    public void posterLoadCachesThumbnailsAndPhotos() throws Exception {
        // The load with flag 12 marks the account's posters as downloaded.
        assertTrue(EventScribeApplication.getAccountDetails().isPostersDownloaded());
        String base = server.baseUrl() + "/images/";
        // Thumbnails and presenter photos of P1 and P3 are awaited in the cache, while P2's
        // thumbnail must stay uncached.
        for (String url : List.of(base + "posters/P1_0200.png", base + "speakers/ada.png", base + "posters/P3_0200.png", base + "speakers/eve.png")) {
            StartTestSupport.await(() -> ImageCacheUtils.getCachedFile(url) != null);
        }
        assertNull(ImageCacheUtils.getCachedFile(base + "posters/P2_0200.png"));
    }

    @Test
    public void posterImageIsDownloadedCachedAndShown() throws Exception {
        // Clicking the poster starts PosterShowActivity with the poster in "posterData". That
        // start happens asynchronously, so the test waits for it.
        PosterDisplayActivity display = start(PosterDisplayActivity.class, new Intent().putExtra("posterId", "P1"));
        display.findViewById(R.id.poster_view).performClick();
        Intent[] shown = new Intent[1];
        StartTestSupport.await(() -> (shown[0] = next(display)) != null);
        assertEquals("P1", ((PosterData) shown[0].getSerializableExtra("posterData")).getPosterID());
        PosterShowActivity poster = start(PosterShowActivity.class, shown[0]);
        // The poster image is the first child of the content view and must have a drawable set.
        ImageView image = (ImageView) ((ViewGroup) poster.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(image.getDrawable());
    }
}

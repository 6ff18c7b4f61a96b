/*
 * Installs the ALA18 event through StartTestSupport and checks the home list, the screens its
 * entries open, and the rate prompt driven by ReportingData rows. The prompt test seeds session
 * and event reports, lets a pause save a further session, and expects the prompt only on a launch
 * after every threshold is met, and never again for the same client.
 */
package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.app.*;
import android.content.*;
import android.os.*;
import android.widget.*;
import com.j256.ormlite.dao.*;
import com.velnevio.mydefaultpname.*;
import com.velnevio.mydefaultpname.database.*;
import com.velnevio.mydefaultpname.meeting.*;
import com.velnevio.mydefaultpname.posters.*;
import com.velnevio.mydefaultpname.recycler.*;
import com.velnevio.mydefaultpname.reporting.*;
import com.velnevio.mydefaultpname.service.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import stubserver.*;

/** A1 (home) and A2: the home's entries open their screens; the rate prompt needs all three thresholds, once per client. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StartTestSupport start = new StartTestSupport();
    /**
     * DAO on the reporting table, used both to seed reports and to count them.
     */
    private Dao<ReportingData, Integer> reports;

    @Before
    public void setUp() throws Exception {
        StartTestSupport.install("ALA18");
        reports = DataHelper.getHelper(app).getDaoFor(ReportingData.class);
    }

    /**
     * Creates the given number of identical rows of one type, each with the given seconds.
     */
    private void report(String type, long seconds, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            reports.create(new ReportingData("ALA", "ALA18", type, seconds));
        }
    }

    @Test
    public void homeListsTheScreensAndOpensTheChosenOne() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = home.findViewById(android.R.id.list);
        // Fourteen entries with Posters first; tapping it opens PosterMenuActivity with menuId 3
        // and no prompt, since no reports exist yet.
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("Posters", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PosterMenuActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("menuId", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // the screen filled from the event's config
        PosterMenuActivity posters = Robolectric.buildActivity(PosterMenuActivity.class, opened).setup().get();
        // The adapter is set asynchronously from the event's config, so the test waits for it
        // before reading its first item.
        StartTestSupport.await(() -> posters.getRecyclerView().getAdapter() != null);
        assertEquals("Happening Now", ((RecyclerViewAdapter<?>) posters.getRecyclerView().getAdapter()).getItem(0));
        TextView title = posters.getSupportActionBar().getCustomView().findViewById(com.velnevio.ala2018.R.id.action_bar_title);
        assertEquals("Posters", title.getText().toString());
    }

    @Test
    public void everyEventsConfigFillsItsScreens() throws Exception {
        StartTestSupport.install("MW19");
        Activity schedule = Robolectric.buildActivity(MyScheduleSearchActivity.class).setup().get();
        // A second installed event fills its schedule screen too, showing a zero credit total.
        StartTestSupport.await(() -> AppStart.texts(schedule).contains("Total credits: 0.0 hours"));
    }

    @Test
    public void ratePromptOnceAllThresholdsAreMet() throws Exception {
        // Three 200-second sessions and four events alone do not bring up the prompt.
        report(ReportingData.SESSION, 200, 3);
        report(ReportingData.EVENT, 0, 4);
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        first.pause();
        // Pausing saves a session through the work ReportingSaveWorkRequest, which raises the
        // session count from three to four.
        StartTestSupport.awaitWork("ReportingSaveWorkRequest");
        assertEquals(4, reports.queryForEq("reportType", ReportingData.SESSION).size());

        // With one more event, the next launch shows the prompt and stores the client id under
        // rateAppShowed.
        report(ReportingData.EVENT, 0, 1);
        Robolectric.buildActivity(HomeActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("ALA", StringUtils.getPreference("rateAppShowed"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the market details page for this package.
        assertEquals("market://details?id=com.velnevio.ala2018", shadowOf(app).getNextStartedActivity().getDataString());

        // After the reset, a later launch shows no prompt, because the client is already stored.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

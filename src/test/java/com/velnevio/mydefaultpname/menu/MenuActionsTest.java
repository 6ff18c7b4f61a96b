/*
 * Checks that a menu built from a two-entry JSON list turns icon clicks into check-in scanner
 * launches with the right extras, or into a refusal toast. The menu is backed by a
 * MenuItemBase.Builder that holds the seeded conference, its account and one presentation. Before
 * each test, setUp starts the seeded stub server and hosts every view in a SettingsActivity.
 * showMenu must run before click, because click reads the icon container that show fills. The
 * first test also opens a presenter screen and clicks its Feed icon, which must start the feed
 * search.
 */
package com.velnevio.mydefaultpname.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.menu.actions.MenuItemBase;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presenters.Seed;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.ConferenceServer;

/** M5: a menu's check-in items open the check-in scanner (or refuse), a presenter's feed item opens the feed search. */
@RunWith(RobolectricTestRunner.class)
public class MenuActionsTest {

    /**
     * Started before each test and stopped after it, so each test runs against its own server
     * instance.
     */
    private ConferenceServer server;
    private Conference conference;
    /**
     * Serves as the Context for every view and as the activity whose started intents click reads
     * back.
     */
    private SettingsActivity host;
    private LinearLayout icons;

    @Before
    public void setUp() throws Exception {
        server = Seed.start();
        conference = Conference.getConference(Seed.EVENT);
        host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // show fills this container with one clickable view per menu JSON entry in JSON order, so
        // child 0 is selfCheckIn and child 1 is attendeeCheckIn.
        icons = new LinearLayout(host);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Pops the next activity the host started, which is null when the click started none, as in
     * the refused attendee check-in.
     */
    private Intent click(int index) {
        icons.getChildAt(index).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Parses the presentation JSON with Gson into PresentationData, wires it into the item builder
     * and the menu, and shows the menu. It returns the item builder so a test can create an item
     * by id and inspect it.
     */
    private MenuItemBase.Builder showMenu(String presentationJson) {
        MenuItemBase.Builder items = new MenuItemBase.Builder(host);
        items.setConference(conference);
        items.setAccount(conference.getAccount());
        items.setPresentation(new Presentation(new Gson().fromJson(presentationJson, PresentationData.class), conference));
        MenuView.Builder menu = new MenuView.Builder();
        menu.setContext(host);
        menu.setConference(conference);
        // The order of these entries fixes the indexes that click uses.
        menu.setMenuJson("[{id:'selfCheckIn',title:'Check in'},{id:'attendeeCheckIn',title:'Scan attendees'}]");
        menu.setBackgroundView(new ImageView(host));
        menu.setContainer(new RelativeLayout(host));
        menu.setIconContainer(icons);
        menu.setMenuBuilder(items);
        menu.build().show();
        return items;
    }

    @Test
    public void checkInItemsOpenTheScannerAndThePresentersFeedItemOpensTheFeedSearch() {
        // The attendee scanner must receive the harvesterId 801, not the presentationID 9001, and
        // both scanners get the rule '1' as checkInOption.
        showMenu("{presentationID:'9001',harvesterId:'801',checkInRule:'1'}");

        Intent self = click(0);
        assertEquals(CheckInScannerActivity.class.getName(), self.getComponent().getClassName());
        // checkInMode is 1 for self check-in and 0 for attendee check-in. Each default argument is
        // the opposite value, so a missing extra fails the assertion.
        assertEquals(1, self.getIntExtra("checkInMode", 0));
        // The seeded account's ID arrives as an int extra, not as a string.
        assertEquals(1234, self.getIntExtra("accountID", 0));
        assertEquals("1", self.getStringExtra("checkInOption"));

        Intent attendees = click(1);
        assertEquals(CheckInScannerActivity.class.getName(), attendees.getComponent().getClassName());
        assertEquals(0, attendees.getIntExtra("checkInMode", 1));
        assertEquals("801", attendees.getStringExtra("presentationIDExtra"));
        assertEquals("1", attendees.getStringExtra("checkInOption"));

        // Presenter 501 is opened through an Intent extra, exactly as the app opens it.
        PresenterDetailsActivity presenter = Robolectric.buildActivity(PresenterDetailsActivity.class,
                new Intent(host, PresenterDetailsActivity.class).putExtra("presenterID", "501")).setup().get();
        ArrayList<View> feed = new ArrayList<>();
        // The Feed icon is found by its content description "Feed" inside the secondary menu
        // icons.
        presenter.findViewById(R.id.secondary_menu_icons).findViewsWithText(feed, "Feed", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        feed.get(0).performClick();
        assertEquals(FeedSearchActivity.class.getName(), shadowOf(presenter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutARuleAttendeeCheckInIsRefusedAndSelfCheckInTakesTheEventsRule() {
        // With no checkInRule, the attendee item reports itself disabled, its click starts nothing
        // and shows the toast, and self check-in falls back to the event's rule, "Global".
        assertTrue(showMenu("{presentationID:'9002',harvesterId:'802'}").create("attendeeCheckIn").isCheckInDisabled());
        assertNull(click(1));
        assertEquals("Attendee check in scan not allowed", ShadowToast.getTextOfLatestToast());
        assertEquals("Global", click(0).getStringExtra("checkInOption"));
    }
}

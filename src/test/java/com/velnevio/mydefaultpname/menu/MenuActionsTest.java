package com.velnevio.mydefaultpname.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.meeting.ScheduleFixture;
import com.velnevio.mydefaultpname.menu.actions.AccountCheckInMenuItem;
import com.velnevio.mydefaultpname.menu.actions.FeedSearchMenuItem;
import com.velnevio.mydefaultpname.menu.actions.MenuItemBase;
import com.velnevio.mydefaultpname.menu.actions.PresentationCheckInItem;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** M5: a menu's check-in items open the check-in scanner (or refuse), its feed item opens the feed search. */
@RunWith(RobolectricTestRunner.class)
public class MenuActionsTest {

    private final ScheduleFixture f = new ScheduleFixture("{appEventID:'ALA18',appClientID:'ALA'}");
    private final SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    private final LinearLayout icons = new LinearLayout(host);

    @After
    public void tearDown() {
        f.stop();
    }

    private Intent click(int index) {
        icons.getChildAt(index).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    private MenuItemBase.Builder showMenu(String presentationJson) {
        MenuItemBase.Builder items = new MenuItemBase.Builder(host);
        items.setConference(f.conference);
        items.setAccount(f.conference.getAccount());
        items.setPresentation(new Presentation(new Gson().fromJson(presentationJson, PresentationData.class), f.conference));
        Map<String, MenuItemBase> byId = new HashMap<>();
        byId.put("selfCheckIn", new AccountCheckInMenuItem());
        byId.put("attendeeCheckIn", new PresentationCheckInItem());
        byId.put("feed", new FeedSearchMenuItem());
        items.setMenuItems(byId);
        MenuView.Builder menu = new MenuView.Builder();
        menu.setContext(host);
        menu.setConference(f.conference);
        menu.setMenuJson("[{id:'selfCheckIn',title:'Check in'},{id:'attendeeCheckIn',title:'Scan attendees'},{id:'feed',title:'Feed'}]");
        menu.setBackgroundView(new ImageView(host));
        menu.setContainer(new RelativeLayout(host));
        menu.setIconContainer(icons);
        menu.setMenuBuilder(items);
        menu.build().show();
        return items;
    }

    @Test
    public void checkInItemsOpenTheScannerAndTheFeedItemOpensTheFeedSearch() {
        showMenu("{presentationID:'9001',harvesterId:'801',checkInRule:'1'}");

        Intent self = click(0);
        assertEquals(CheckInScannerActivity.class.getName(), self.getComponent().getClassName());
        assertEquals(1, self.getIntExtra("checkInMode", 0));
        assertEquals(1234, self.getIntExtra("accountID", 0));
        assertEquals("1", self.getStringExtra("checkInOption"));

        Intent attendees = click(1);
        assertEquals(CheckInScannerActivity.class.getName(), attendees.getComponent().getClassName());
        assertEquals(0, attendees.getIntExtra("checkInMode", 1));
        assertEquals("801", attendees.getStringExtra("presentationIDExtra"));
        assertEquals("1", attendees.getStringExtra("checkInOption"));

        assertEquals(FeedSearchActivity.class.getName(), click(2).getComponent().getClassName());
    }

    @Test
    public void attendeeCheckInIsRefusedWhenThePresentationHasNoRule() {
        assertTrue(showMenu("{presentationID:'9002',harvesterId:'802'}").create("attendeeCheckIn").isCheckInDisabled());
        assertNull(click(1));
        assertEquals("Attendee check in scan not allowed", ShadowToast.getTextOfLatestToast());
    }
}

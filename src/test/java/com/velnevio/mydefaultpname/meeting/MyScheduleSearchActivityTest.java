/*
 * Seeds a ScheduleFixture whose config sets number formats and a credits bar. It loads the user's
 * schedule and the presentations from the server, then starts MyScheduleSearchActivity.
 * ListScreens.shown waits for each background load to swap the list's adapter before rows are
 * read. The test covers row texts and icons, the credits bar and its link, a search, and
 * unscheduling a presentation by its favourite icon. It ends by checking the push the server
 * received through WorkManager.
 */
package com.velnevio.mydefaultpname.meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.database.DataHelper;
import com.velnevio.mydefaultpname.parsing.download.XmlDownloader;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** M3: the schedule list shows the meetings and scheduled presentations through their binders in start order, searches them, shows the credits bar, and a favourite icon unschedules. */
@RunWith(RobolectricTestRunner.class)
public class MyScheduleSearchActivityTest {

    /**
     * The session and presentation number formats shape the row titles, and the
     * presentationSettings fields colour and fill the credits bar and give its link target.
     */
    private final ScheduleFixture f = new ScheduleFixture("{appEventID:'ALA18',appClientID:'ALA',uto:'-5',"
            + "sessionNumberFormat:'NUMBER - TITLE',presNumberFormat:'NUMBER. TITLE',slideAccessLevel:'1',slideFmt:'3',eventJson:{presentationSettings:{myPlanCredBarBgColor:'#FF1E3A5F',"
            + "myPlanCredBarTextColor:'#FFFFFFFF',myPlanTotalCreditsBarStartingText:'Total credits:',"
            + "myPlanTotalCreditsBarEndingText:'hours',myPlanBarURL:'https://www.conference-app.example/credits',myPlanLinkIsExternal:'1'}}}");

    @After
    public void tearDown() {
        f.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void meetingsAndScheduledPresentationsAreListedSearchedAndTheCreditsBarLinks() throws Exception {
        // Both loads run before the activity starts, so its first background load already finds
        // rows.
        String url = f.server.baseUrl() + "/app/userSchedules/UserSchedule2016-01.asp?eventID=ALA18&accountID=1234";
        XmlDownloader.getInstance().forUrl(url).parse(url, new MeetingScheduleParser(f.ctx, f.conference));
        RetrieveData.load(f.ctx, f.server.baseUrl(), "presentations", "ALA18", PresentationData.class);
        MyScheduleSearchActivity activity = Robolectric.buildActivity(MyScheduleSearchActivity.class).setup().get();

        // A null previous adapter means it waits until any adapter is set; the list is then laid
        // out at 1080 by 1920 so that child rows exist.
        RecyclerView list = ListScreens.shown(activity.getRecyclerView(), null);
        assertEquals(3, list.getChildCount());
        View first = list.getChildAt(0);
        // The NUMBER - TITLE session format puts the location, then a dash, then the time and
        // title.
        assertEquals("Room 101 - 2018-06-21 08:00 Breakfast with the board", text(first, R.id.row_text));
        assertEquals("Bring the agenda", text(first, R.id.row_secondary_text));
        // Meeting rows show the session placeholder drawable in the favourite slot and hide the
        // audio and image views, while the presentation row shows its bookmarked state.
        assertEquals(R.drawable.session_placeholder,
                shadowOf(((ImageView) first.findViewById(R.id.row_favorite)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, first.findViewById(R.id.row_audio).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.row_image).getVisibility());
        View presentation = list.getChildAt(2);
        // The row prints the credit with two decimals, 1.50, while the bar below prints the total
        // as 1.5.
        assertEquals("7. Sat 10:00 AM Digital Futures\nCredits: 1.50 hours", text(presentation, R.id.row_text));
        assertEquals("Ada Archer", text(presentation, R.id.row_secondary_text));
        assertEquals(R.drawable.bookmarked,
                shadowOf(((ImageView) presentation.findViewById(R.id.row_favorite)).getDrawable()).getCreatedFromResId());

        TextView bar = activity.findViewById(R.id.credits_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Total credits: 1.5 hours", bar.getText().toString());
        // With myPlanLinkIsExternal set to 1, the click starts an ACTION_VIEW intent for
        // myPlanBarURL.
        bar.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.conference-app.example/credits", link.getDataString());

        ((EditText) activity.findViewById(R.id.filter_text)).setText("HALL");
        // Passing the current adapter makes the wait last until the search installs a new one; the
        // upper-case HALL still matches.
        list = ListScreens.shown(list, list.getAdapter());
        assertEquals(2, list.getChildCount());
        assertEquals("Hall B - 2018-06-22 13:30 Poster walk", text(list.getChildAt(0), R.id.row_text));
        assertEquals("Ada Archer", text(list.getChildAt(1), R.id.row_secondary_text));

        // a presentation scheduled at 9:00 sorts after the 8:00 breakfast; its favourite icon unschedules and pushes it
        StartTestSupport.initWorkManager();
        // Bookmarking presentation 9001 in the database makes it a scheduled row; clearing the
        // filter reloads the list so that it appears.
        DataHelper.getHelper(f.ctx).getDaoFor(PresentationData.class)
                .updateRaw("UPDATE PresentationData SET bookmarked = '1' WHERE presentationID = ?", "9001");
        ((EditText) activity.findViewById(R.id.filter_text)).setText("");
        list = ListScreens.shown(list, list.getAdapter());
        assertEquals("12. Thu 9:00 AM Opening the Archives\nCredits: 1.00 hours", text(list.getChildAt(1), R.id.row_text));
        list.getChildAt(1).findViewById(R.id.row_favorite).performClick();
        list = ListScreens.shown(list, list.getAdapter());
        // The unschedule removes the row, which leaves three again.
        assertEquals(3, list.getChildCount());
        // Waits for the background sync before reading the pushes the server recorded, which must
        // name presentation 9001 with isScheduled 0.
        StartTestSupport.awaitWork("SyncNowWor");
        assertEquals("9001", f.server.pushes("/app/planner/FavPush2016-02.asp").get(0).get("presentationID"));
        assertEquals("0", f.server.pushes("/app/planner/FavPush2016-02.asp").get(0).get("isScheduled"));
    }
}

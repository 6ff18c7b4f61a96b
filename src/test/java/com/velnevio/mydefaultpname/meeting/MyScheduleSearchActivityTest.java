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
import com.velnevio.mydefaultpname.parsing.download.XmlDownloader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** M3: the schedule list shows the meetings through their binders, searches them, and shows the credits bar. */
@RunWith(RobolectricTestRunner.class)
public class MyScheduleSearchActivityTest {

    private final ScheduleFixture f = new ScheduleFixture("{appEventID:'ALA18',appClientID:'ALA',uto:'-5',"
            + "sessionNumberFormat:'NUMBER - TITLE',eventJson:{presentationSettings:{myPlanCredBarBgColor:'#FF1E3A5F',"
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
    public void meetingsAreListedSearchedAndTheCreditsBarLinks() throws Exception {
        String url = f.server.baseUrl() + "/app/userSchedules/UserSchedule2016-01.asp?eventID=ALA18&accountID=1234";
        XmlDownloader.getInstance().forUrl(url).parse(url, new MeetingScheduleParser(f.ctx, f.conference));
        MyScheduleSearchActivity activity = Robolectric.buildActivity(MyScheduleSearchActivity.class).setup().get();

        RecyclerView list = ListScreens.shown(activity.getRecyclerView(), null);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Room 101 - 2018-06-21 08:00 Breakfast with the board", text(first, R.id.row_text));
        assertEquals("Bring the agenda", text(first, R.id.row_secondary_text));
        assertEquals(R.drawable.session_placeholder,
                shadowOf(((ImageView) first.findViewById(R.id.row_favorite)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, first.findViewById(R.id.row_audio).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.row_image).getVisibility());

        TextView bar = activity.findViewById(R.id.credits_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Total credits: 0.0 hours", bar.getText().toString());
        bar.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.conference-app.example/credits", link.getDataString());

        ((EditText) activity.findViewById(R.id.filter_text)).setText("HALL");
        list = ListScreens.shown(list, list.getAdapter());
        assertEquals(1, list.getChildCount());
        assertEquals("Hall B - 2018-06-22 13:30 Poster walk", text(list.getChildAt(0), R.id.row_text));
    }
}

/*
 * Builds the glance grid from the current event's presentations, sorted by start time. Each
 * presentation becomes a GlanceEvent in its room's row under its day, and each distinct day label
 * feeds the list used to jump between days. A clock refresh task then runs on its own thread.
 */
package com.velnevio.mydefaultpname.glance;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The current event's presentations at a glance: one row per room, one column per hour, the days
 * listed above to jump to. A tap on a presentation opens it.
 */
public class GlanceActivity extends BaseActivity {

    GlanceView glanceView;
    final TimeSlotHelper timeSlotHelper = new TimeSlotHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glance_activity);
        glanceView = findViewById(R.id.glance_view);
        glanceView.setTapListener(new GlanceActivityTapHandler(this));

        String eventId = EventScribeApplication.getEventId();
        QueryParams params = new QueryParams().put("appEventID", eventId).orderBy("presentationTimeStartUNIX");
        List<GlanceEvent> events = new ArrayList<>();
        List<String> days = new ArrayList<>();
        for (PresentationData presentation : new PresentationRepository(this, getConference()).query(params)) {
            // Start and end are stored as Unix seconds, and multiplying by 1000 gives
            // milliseconds, e.g. 1530000000 becomes 1530000000000. A non-numeric value makes
            // parseLong throw and ends onCreate.
            long start = Long.parseLong(presentation.getStartUNIX()) * 1000;
            String day = new GlanceTimeSlot(start).getHeaderLabel();
            // Days are kept in first-seen order, which is chronological because the query sorts by
            // start time.
            if (!days.contains(day)) {
                days.add(day);
            }
            // The title is HTML-escaped because GlanceEvent text is HTML, and a bookmarked
            // presentation is passed as highlighted.
            events.add(new GlanceEvent(presentation.getId(), presentation.getRoom(), day, start,
                    Long.parseLong(presentation.getEndUNIX()) * 1000, TextUtils.htmlEncode(presentation.getTitle()),
                    0, Color.BLACK, presentation.isBookmarked()));
        }
        glanceView.setEvents(events, new ArrayList<>(), false);

        ListView dayList = findViewById(R.id.glance_days);
        dayList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, days));
        // The listener gets the same days list as the adapter, so a clicked position names its
        // day.
        dayList.setOnItemClickListener(new GlanceItemClickListener(this, days));
        new Thread(new ClockRefreshTask(this)).start();
    }
}

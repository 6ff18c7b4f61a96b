/*
 * Saves presentations directly into the database, opens GlanceActivity for one event id, lays its
 * GlanceView out at a fixed 996 by 600 pixels, and taps computed points to see which presentation
 * each tap starts. Rows are rooms and columns are hour slots, so scrolls to a day or time slot, a
 * clock refresh, a drag and a new setEvents are each checked by the id that opens.
 */
package com.velnevio.mydefaultpname.glance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.database.DataHelper;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

/** G1: the glance chart of the event's presentations, its taps, and its jumps to a day or an hour. */
@RunWith(RobolectricTestRunner.class)
public class GlanceActivityTest {

    /**
     * Epoch millis of 9:00 local time on the fixed day from setUp; every saved time is an offset
     * from it in hours.
     */
    private long nine;
    private GlanceActivity activity;
    private float dp;

    @Before
    public void setUp() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(2030, Calendar.MARCH, 4, 9, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        nine = day.getTimeInMillis();
        save("G1", "P1", "Room A", nine, nine + 2 * 3600000L);
        save("G1", "P2", "Room B", nine + 3600000L, nine + 3 * 3600000L);
        save("G1", "P3", "Room A", nine + 24 * 3600000L, nine + 25 * 3600000L);
        save("G1", "P4", "Room B", nine + 28 * 3600000L, nine + 31 * 3600000L);
    }

    /**
     * The eventId preference selects which presentations are shown; one draw is done so that
     * columnWidth and headerHeight are set before any tap.
     */
    private void open(String eventId) {
        StringUtils.savePreference("eventId", eventId);
        activity = Robolectric.buildActivity(GlanceActivity.class).setup().get();
        dp = activity.getResources().getDisplayMetrics().density;
        draw();
    }

    /**
     * Times are stored as Unix seconds, so millis are divided by 1000; createOrUpdate allows setUp
     * to run twice, as the time-zone test does.
     */
    private static void save(String eventId, String id, String room, long start, long end) throws Exception {
        String json = String.format("{presentationID:'%s', appEventID:'%s', title:'Talk %s', room:'%s', startUNIX:'%d', endUNIX:'%d'}",
                id, eventId, id, room, start / 1000, end / 1000);
        DataHelper.getHelper(RuntimeEnvironment.getApplication()).getDaoFor(PresentationData.class)
                .createOrUpdate(new Gson().fromJson(json, PresentationData.class));
    }

    /**
     * Measures, lays out and draws into a throwaway bitmap at a fixed size, so tap coordinates do
     * not depend on the device screen.
     */
    private void draw() {
        GlanceView view = activity.glanceView;
        view.measure(View.MeasureSpec.makeMeasureSpec(996, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 996, 600);
        view.draw(new Canvas(Bitmap.createBitmap(996, 600, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Taps the middle of a column (after the 96dp labels, columns are a third of the rest) in a row
     * (64dp high), and returns the presentation id it opened, if any.
     */
    private String tap(int column, int row) {
        GlanceView view = activity.glanceView;
        // For column 1, x is the 96dp label strip plus 1.5 column widths; y is 10 pixels below the
        // header plus half a 64dp row.
        float x = 96 * dp + view.columnWidth * (column + 0.5f);
        float y = view.headerHeight + 10 + 64 * dp * (row + 0.5f);
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets any work posted by the tap run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getStringExtra("presentationID");
    }

    @Test
    public void tapOnABoxOpensItsPresentation() {
        open("G1");
        // rows sorted: Room A, Room B; columns 9, 10, 11 AM of the first day
        assertEquals("P1", tap(0, 0));
        assertEquals("P2", tap(1, 1));
        // Room B is empty at 9 AM, since P2 starts at 10, so nothing opens.
        assertNull(tap(0, 1));
    }

    @Test
    public void jumpsToADayLabelAndToATimeSlot() {
        open("G1");
        // The next day's header label brings P3, at 9 AM in Room A, to the first cell.
        activity.glanceView.scrollToLabel(new GlanceTimeSlot(nine + 24 * 3600000L).getHeaderLabel());
        draw();
        assertEquals("P3", tap(0, 0));

        // The 10 AM slot puts P2 in the first column of the Room B row.
        activity.glanceView.scrollToTimeSlot(new GlanceTimeSlot(nine + 3600000L));
        draw();
        assertEquals("P2", tap(0, 1));
    }

    @Test
    public void clockRefreshShowsTheCurrentHourFirst() throws Exception {
        // run here once the chart is drawn: the activity's own run may come before the first draw
        long hour = new TimeSlotHelper().roundToSlot(System.currentTimeMillis());
        save("NOW", "EARLY", "Room A", hour - 2 * 3600000L, hour - 3600000L);
        // three hours long, so that the chart can scroll to it whatever the hour of the day
        save("NOW", "CURRENT", "Room A", hour, hour + 3 * 3600000L);
        save("NOW", "LATE", "Room A", hour + 3 * 3600000L, hour + 4 * 3600000L);
        open("NOW");
        new ClockRefreshTask(activity).run();
        draw();
        assertEquals("CURRENT", tap(0, 0));
    }

    @Test
    public void aRowScrolledOutOfSightAndEventsSetAgainAreNotTapped() throws Exception {
        save("G25", "TOP", "Room 00", nine, nine + 3600000L);
        // Thirteen more rooms, zero-padded so that they sort after Room 00, make the rows taller
        // than the 600-pixel view, so it can scroll.
        for (int i = 1; i < 14; i++) save("G25", "R" + i, String.format("Room %02d", i), nine + 2 * 3600000L, nine + 3 * 3600000L);
        open("G25");
        assertEquals("TOP", tap(0, 0));
        GlanceView view = activity.glanceView;
        long now = SystemClock.uptimeMillis();
        // Dragging from y 550 to 150 scrolls TOP's row out of sight, so the same tap then opens
        // nothing.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 550, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, 500, 150, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 500, 150, 0));
        draw();
        assertNull(tap(0, 0));

        // setEvents replaces the boxes with a single NEW box in Room C at 9 AM, and the first cell
        // now opens it.
        view.setEvents(Collections.singletonList(new GlanceEvent("NEW", "Room C", "day", nine, nine + 3600000L, "New", 0, 0, false)),
                Collections.emptyList(), false);
        draw();
        assertEquals("NEW", tap(0, 0));
    }

    @Test
    public void boxesSitInTheirHourWhereTheZoneIsHalfAnHourOffUtc() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is half an hour off UTC; setUp reruns so that nine is 9 AM in this zone, and
        // finally restores the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            setUp();
            open("G1");
            assertEquals("P1", tap(0, 0));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}

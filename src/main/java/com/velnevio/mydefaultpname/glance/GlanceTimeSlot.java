package com.velnevio.mydefaultpname.glance;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One hour column of the GlanceView, starting at the given time. The header label names the
 * day, the column label the hour.
 */
public class GlanceTimeSlot {

    private final long time;

    public GlanceTimeSlot(long time) {
        this.time = time;
    }

    public String getHeaderLabel() {
        return new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(new Date(time));
    }

    public String getColumnLabel() {
        return new SimpleDateFormat("h a", Locale.getDefault()).format(new Date(time));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlanceTimeSlot && ((GlanceTimeSlot) o).time == time;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(time);
    }
}

package com.velnevio.mydefaultpname.glance;

import java.util.Calendar;

/**
 * Maps a time to the start of its GlanceView column, one column per hour.
 */
class TimeSlotHelper {

    long roundToSlot(long unixMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(unixMillis);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}

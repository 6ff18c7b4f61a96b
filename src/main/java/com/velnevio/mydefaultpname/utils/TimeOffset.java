package com.velnevio.mydefaultpname.utils;

import android.text.format.DateUtils;

/** The event's offset from UTC in hours (the config's uto), applied to local event times. */
public class TimeOffset {

    private final int hours;

    public TimeOffset(int hours) {
        this.hours = hours;
    }

    /** Milliseconds to add to a UTC time to get the event's local time. */
    public long getMillis() {
        return hours * DateUtils.HOUR_IN_MILLIS;
    }
}

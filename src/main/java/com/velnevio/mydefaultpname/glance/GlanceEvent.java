package com.velnevio.mydefaultpname.glance;

import java.util.Calendar;

/**
 * One box of the GlanceView: drawn in the row of its row key, from its start to its end time,
 * within the hour columns of its span key.
 */
public class GlanceEvent {

    private final String id;
    private final String rowKey;
    private final String spanKey;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final String text;
    private final int color;
    private final int textColor;
    private final boolean highlighted;

    /**
     * Times are in milliseconds, text is HTML, and a color of 0 takes the view's default.
     */
    public GlanceEvent(String id, String rowKey, String spanKey, long startTime, long endTime,
                       String text, int color, int textColor, boolean highlighted) {
        this.id = id;
        this.rowKey = rowKey;
        this.spanKey = spanKey;
        this.startCalendar.setTimeInMillis(startTime);
        this.endCalendar.setTimeInMillis(endTime);
        this.text = text;
        this.color = color;
        this.textColor = textColor;
        this.highlighted = highlighted;
    }

    public String getId() {
        return id;
    }

    public String getRowKey() {
        return rowKey;
    }

    public String getSpanKey() {
        return spanKey;
    }

    public long getStartTime() {
        return startCalendar.getTimeInMillis();
    }

    public long getEndTime() {
        return endCalendar.getTimeInMillis();
    }

    public Calendar getStartCalendar() {
        return startCalendar;
    }

    public Calendar getEndCalendar() {
        return endCalendar;
    }

    /**
     * The hour column the event starts in.
     */
    public GlanceTimeSlot getTimeSlot() {
        return new GlanceTimeSlot(new TimeSlotHelper().roundToSlot(getStartTime()));
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}

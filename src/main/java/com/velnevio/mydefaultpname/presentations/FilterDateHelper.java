package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Date helpers of the presentation and poster lists.
 */
public class FilterDateHelper {

    /** The presentations that have a start time, the ones a date list can place. */
    public static List<PresentationData> filterByDate(List<PresentationData> items, ConfigInfo config, AccountDetails user) {
        List<PresentationData> result = new ArrayList<>(items.size());
        for (PresentationData item : items) {
            if (StringUtils.isNotEmpty(item.getStartUNIX())) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * One footer filter per day from first to last (label "Thu, Jun 21" in the event's UTC offset),
     * after an "All" filter when withAll is set. The tags are what the poster list's day filter
     * compares: "All", and the day as "EEEE, MMMM d, yyyy" in the device's zone.
     */
    public static Map<String, String> createDateFilters(Date first, Date last, ConfigInfo config, Context context, boolean withAll) {
        TimeZone zone = StringUtils.isNotEmpty(config.getUto())
                ? TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", Integer.parseInt(config.getUto())))
                : TimeZone.getDefault();
        SimpleDateFormat tag = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat label = new SimpleDateFormat("EEE, MMM d", Locale.US);
        SimpleDateFormat key = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
        tag.setTimeZone(zone);
        label.setTimeZone(zone);
        Map<String, String> filters = new LinkedHashMap<>();
        if (withAll) {
            filters.put("All", "All");
        }
        Calendar day = Calendar.getInstance(zone);
        day.setTime(first);
        String end = tag.format(last);
        while (true) {
            filters.put(key.format(day.getTime()), label.format(day.getTime()));
            if (tag.format(day.getTime()).compareTo(end) >= 0) {
                return filters;
            }
            day.add(Calendar.DATE, 1);
        }
    }
}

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
     * One footer filter per day from first to last, tagged with the day as the poster search
     * matches it ("Thursday, June 21, 2018", device time zone) and labelled "Thu, Jun 21", after
     * an "All" filter when withAll is set.
     */
    public static Map<String, String> createDateFilters(Date first, Date last, ConfigInfo config, Context context, boolean withAll) {
        SimpleDateFormat tag = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
        SimpleDateFormat label = new SimpleDateFormat("EEE, MMM d", Locale.US);
        Map<String, String> filters = new LinkedHashMap<>();
        if (withAll) {
            filters.put("All", "All");
        }
        Calendar day = Calendar.getInstance();
        day.setTime(first);
        String end = tag.format(last);
        while (true) {
            String key = tag.format(day.getTime());
            filters.put(key, label.format(day.getTime()));
            if (key.equals(end) || day.getTime().after(last)) {
                return filters;
            }
            day.add(Calendar.DATE, 1);
        }
    }
}

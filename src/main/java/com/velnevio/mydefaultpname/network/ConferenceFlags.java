package com.velnevio.mydefaultpname.network;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;

import java.util.Arrays;

/**
 * The kinds of event data (numbered flags) already loaded for a conference, kept in the
 * preferences as "flags" + event id, a comma-joined list.
 */
public class ConferenceFlags {

    private final String key;

    public ConferenceFlags(Conference conference) {
        key = "flags" + (conference == null ? "" : conference.getEventId());
    }

    public boolean hasFlag(int flag) {
        return Arrays.asList(StringUtils.getPreference(key).split(",")).contains(String.valueOf(flag));
    }

    public void setFlag(int flag) {
        if (!hasFlag(flag)) {
            String flags = StringUtils.getPreference(key);
            StringUtils.savePreference(key, flags.isEmpty() ? String.valueOf(flag) : flags + "," + flag);
        }
    }
}

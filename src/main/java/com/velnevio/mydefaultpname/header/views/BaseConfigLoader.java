package com.velnevio.mydefaultpname.header.views;

import com.velnevio.mydefaultpname.conference.Conference;

/** Makes a screen's toolbar from the event's config. */
public final class BaseConfigLoader {

    private BaseConfigLoader() {
    }

    /** @param displayOptions ActionBar.DISPLAY_* flags, e.g. 16 for a custom title view */
    public static FooterView create(int displayOptions, Conference conference) {
        return new FooterView(displayOptions, conference);
    }
}

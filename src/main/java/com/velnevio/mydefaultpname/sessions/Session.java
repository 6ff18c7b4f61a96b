/*
 * Pairs a SessionData row with the Conference it belongs to; both are held as given and never
 * replaced after construction.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * A stored session of one conference.
 */
public class Session {
    private final SessionData data;
    private final Conference conference;

    public Session(SessionData data, Conference conference) {
        this.data = data;
        this.conference = conference;
    }
}

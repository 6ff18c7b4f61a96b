package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.sessions.SessionTitleFormatter;

/**
 * Formats a presentation title with its number through the event's NUMBER/TITLE template, when
 * the event shows presentation numbers.
 */
public class PresentationNumberFormatter extends SessionTitleFormatter {
    public PresentationNumberFormatter(String template, boolean hasPresentationNumbers) {
        super(hasPresentationNumbers ? template : null);
    }
}

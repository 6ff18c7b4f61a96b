package com.velnevio.mydefaultpname.janus;

import android.graphics.Color;

/**
 * Styling of the event list, read from res/raw/janus.json.
 */
public class JanusJson {

    private String backgroundColor;

    public int getBackgroundColor() {
        return Color.parseColor(backgroundColor);
    }
}

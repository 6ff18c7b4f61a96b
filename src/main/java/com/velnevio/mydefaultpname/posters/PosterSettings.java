/*
 * The colour values are kept as raw strings and parsed on every getter call. A bad value therefore
 * never stops loading; it only yields the default each time it is read.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.Color;

import java.io.Serializable;

/**
 * The poster screens' colours, read from the event JSON's posterSettings object. Each value is a
 * colour string such as "#1A4F8B"; a missing or unreadable one gives the default shown below.
 */
public class PosterSettings implements Serializable {

    private String backgroundColor;
    private String headerBackgroundColor;
    private String headerTextColor;
    private String dividerColor;
    private String scrollerColor;
    private String bubbleColor;
    private String bubbleTextColor;
    private String rowColor;
    private String rowTextColor;
    private String searchBackgroundColor;
    private String searchTextColor;

    /**
     * Color.parseColor throws on unknown strings, and a null value also ends in a
     * RuntimeException, so both return the fallback. "#1A4F8B" becomes 0xFF1A4F8B, with full alpha
     * added because it has six digits.
     */
    private static int color(String value, int fallback) {
        try {
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * Every getter pairs one field with its own fallback colour.
     */
    public int getBackgroundColor() { return color(backgroundColor, Color.WHITE); }
    public int getHeaderBackgroundColor() { return color(headerBackgroundColor, Color.DKGRAY); }
    public int getHeaderTextColor() { return color(headerTextColor, Color.WHITE); }
    public int getDividerColor() { return color(dividerColor, Color.LTGRAY); }
    public int getScrollerColor() { return color(scrollerColor, Color.GRAY); }
    public int getBubbleColor() { return color(bubbleColor, Color.DKGRAY); }
    public int getBubbleTextColor() { return color(bubbleTextColor, Color.WHITE); }
    public int getRowColor() { return color(rowColor, Color.WHITE); }
    public int getRowTextColor() { return color(rowTextColor, Color.BLACK); }
    public int getSearchBackgroundColor() { return color(searchBackgroundColor, Color.LTGRAY); }
    public int getSearchTextColor() { return color(searchTextColor, Color.BLACK); }
}

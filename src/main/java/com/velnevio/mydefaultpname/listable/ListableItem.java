package com.velnevio.mydefaultpname.listable;

import android.view.View;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * How one item of a list shows in its row; the view options are flags that subclasses read with
 * hasOption. A listable that renders a whole list gets each of its items through setItem.
 */
public abstract class ListableItem {

    protected final Conference conference;
    private final int options;
    protected Object item;

    public ListableItem(Conference conference, int options) {
        this.conference = conference;
        this.options = options;
    }

    public boolean hasOption(int option) {
        return (options & option) == option;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public void toggleBookmarkAndSync() {
    }

    public boolean isFavorite() {
        return false;
    }

    public boolean isEnabledForClick() {
        return true;
    }

    public String getSectionTitle() {
        return null;
    }

    public boolean isHeader() {
        return false;
    }

    public boolean hasThumbnail() {
        return false;
    }

    public String getDisplayTitle() {
        return String.valueOf(item);
    }

    public String getSubtitle() {
        return "";
    }

    public int getRowType() {
        return 0;
    }

    public String getFileSizeText() {
        return "";
    }

    public String getThumbnailUrl() {
        return null;
    }

    public int getImageVisibility() {
        return hasThumbnail() ? View.VISIBLE : View.GONE;
    }

    public CharSequence getNumberLabel() {
        return "";
    }

    public boolean isHighlighted() {
        return false;
    }

    public boolean hasBadge() {
        return false;
    }
}

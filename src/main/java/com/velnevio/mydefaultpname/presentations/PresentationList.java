/*
 * Read-only AbstractList over the rows: each get wraps the row at that index in a new
 * Presentation, so size and order follow the backing list.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.AbstractList;
import java.util.List;

/**
 * Stored presentation rows seen as Presentations of one conference.
 */
public class PresentationList extends AbstractList<Presentation> {
    private final List<PresentationData> items;
    private final Conference conference;

    public PresentationList(List<PresentationData> items, Conference conference) {
        this.items = items;
        this.conference = conference;
    }

    public List<PresentationData> getItems() {
        return items;
    }

    @Override
    public Presentation get(int location) {
        // A new wrapper on each call, so two gets of one index are different objects that share
        // the same row.
        return new Presentation(items.get(location), conference);
    }

    @Override
    public int size() {
        return items.size();
    }
}

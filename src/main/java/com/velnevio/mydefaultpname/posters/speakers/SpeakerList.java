/*
 * Presents a list of PosterData as PosterSpeaker objects without holding elements of its own:
 * reads wrap each PosterData in a new PosterSpeaker built with the stored Conference, and writes
 * unwrap the PosterSpeaker's posterData field and pass it to the backing list, so every change
 * lands there. Lookups such as contains, indexOf and remove(Object) compare by the wrapped
 * PosterData, since each get returns a fresh wrapper. Bulk addAll and containsAll are refused with
 * UnsupportedOperationException.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

/**
 * Wrapper for a List of PosterData that translates that list into a list
 * of PosterSpeaker.
 */
public class SpeakerList extends AbstractList {

    /**
     * Backing list; size, emptiness and order all come from it.
     */
    private List<PosterData> posters = null;
    private Conference conference = null;
    
    /**
     * Public constructor used to create a wrapper List around the List
     * of PosterData that is passed in.
     */
    public SpeakerList(List<PosterData> posters, Conference conference) {
        this.posters = posters;
        this.conference = conference;
    }

    @Override
    public void add(int location, Object object) {
        // A list of PosterSpeaker can just translate this method into a call
        // to PosterData.
        PosterSpeaker speaker = (PosterSpeaker) object;
        posters.add(location, speaker.posterData);
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        posters.clear();
    }

    @Override
    public boolean contains(Object object) {
        // Any argument that is not a PosterSpeaker fails the cast with ClassCastException rather
        // than returning false.
        return posters.contains(((PosterSpeaker) object).posterData);
    }

    @Override
    public boolean containsAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object get(int location) {
        // A new wrapper per call, so two gets of one index yield different objects; compare
        // through posterData, not identity.
        return new PosterSpeaker(posters.get(location), conference);
    }

    @Override
    public int indexOf(Object object) {
        return posters.indexOf(((PosterSpeaker) object).posterData);
    }

    @Override
    public boolean isEmpty() {
        return posters.isEmpty();
    }

    @Override
    public int lastIndexOf(Object object) {
        return posters.lastIndexOf(((PosterSpeaker) object).posterData);
    }

    @Override
    public Object remove(int location) {
        // The removed PosterData is rewrapped so the caller still gets a PosterSpeaker back.
        return new PosterSpeaker(posters.remove(location), conference);
    }

    @Override
    public Object set(int location, Object object) {
        PosterSpeaker speaker = (PosterSpeaker) object;
        return new PosterSpeaker(posters.set(location, speaker.posterData), conference);
    }

    @Override
    public int size() {
        return posters.size();
    }

    @Override
    public boolean addAll(int location, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object object) {
        return posters.remove(((PosterSpeaker) object).posterData);
    }

    @Override
    public boolean add(Object object) {
        PosterSpeaker speaker = (PosterSpeaker) object;
        return posters.add(speaker.posterData);
    }
}

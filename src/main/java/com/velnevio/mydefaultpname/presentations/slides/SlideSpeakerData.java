/*
 * Gson fills the int fields from the JSON, with 1 meaning yes. hasSlides turns its flag into a
 * boolean, while slidesAudio is returned raw and callers compare it with 1.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import java.io.Serializable;

/**
 * One speaker's slide material of a presentation, read from PresentationData's slide speaker JSON.
 */
public class SlideSpeakerData implements Serializable {
    /**
     * Matched against speaker ids in PresentationData.getSlideSpeakerDataForSpeaker.
     */
    private int id;
    private int hasSlides;
    private int slidesAudio;
    private int slideVersion;
    private int handoutVersion;

    public int getId() { return id; }
    public boolean hasSlides() { return hasSlides == 1; }
    public int getSlidesAudio() { return slidesAudio; }
    public void setSlidesAudio(int slidesAudio) { this.slidesAudio = slidesAudio; }
    public int getSlideVersion() { return slideVersion; }
    public int getHandoutVersion() { return handoutVersion; }
}

/*
 * ORMLite maps the annotated fields to PresentationData columns, and the getters return them raw
 * or turn "1" flags into booleans. Gson parses speaker slide data lazily from the slideSpeakers
 * JSON into a transient cached list, which the per-speaker lookups search by id. The unlock checks
 * compare the stored codes with the one code the user entered. The check-in rule falls back to the
 * event setting.
 */
package com.velnevio.mydefaultpname.presentations;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * One presentation of an event (table PresentationData). A row with a null id stands for a
 * session in the mixed session lists. slideSpeakers holds the speakers' slide data as JSON.
 */
@DatabaseTable(tableName = "PresentationData")
public class PresentationData implements Serializable {
    @DatabaseField(id = true, columnName = "presentationID") String presentationID;
    @DatabaseField(columnName = "appEventID") String appEventID;
    @DatabaseField String harvesterId;
    @DatabaseField(columnName = "presentationTitle") String title;
    @DatabaseField(columnName = "presentationTitleSorting") String titleSorting;
    @DatabaseField String number;
    @DatabaseField String start;
    @DatabaseField(columnName = "presentationTimeStartUNIX") String startUNIX;
    @DatabaseField(columnName = "presentationTimeEndUNIX") String endUNIX;
    @DatabaseField String room;
    @DatabaseField String authorsDisplay;
    @DatabaseField String thumbnailUrl;
    /**
     * Flag columns such as hasArs, bookmarked, externalFav and blockFav hold strings; only exactly
     * "1" counts as true, so null, "" and "0" all read as false.
     */
    @DatabaseField String hasArs;
    @DatabaseField(columnName = "bookmarked") String bookmarked;
    @DatabaseField String externalFav;
    @DatabaseField String blockFav;
    @DatabaseField String unlockCode;
    @DatabaseField String audioUnlockCode;
    @DatabaseField String enteredUnlockCode;
    @DatabaseField String aal;
    @DatabaseField String slideSpeakers;
    @DatabaseField String checkInRule;
    @DatabaseField String scheduleCode;
    @DatabaseField String scheduleCode2;
    @DatabaseField String scheduleCode3;
    @DatabaseField String scheduleCodeApp;
    @DatabaseField String credits;
    private transient List<SlideSpeakerData> slideSpeakerData;

    public String getId() { return presentationID; }
    public String getHarvesterId() { return harvesterId; }
    public String getTitle() { return title; }
    public String getTitleSorting() { return titleSorting; }
    public String getNumber() { return number; }
    public String getStart() { return start; }
    public String getStartUNIX() { return startUNIX; }
    public String getEndUNIX() { return endUNIX; }
    public String getRoom() { return room; }
    public String getAuthorsDisplay() { return authorsDisplay; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public boolean getHasArs() { return "1".equals(hasArs); }
    public String getBookmarked() { return bookmarked; }
    public void setBookmarked(String bookmarked) { this.bookmarked = bookmarked; }
    public boolean isBookmarked() { return "1".equals(bookmarked); }
    public boolean isExternalFav() { return "1".equals(externalFav); }
    public void setExternalFav(String externalFav) { this.externalFav = externalFav; }
    public boolean isBlockFav() { return "1".equals(blockFav); }
    public String getAal() { return aal; }
    public String getCredits() { return credits; }

    /** True when the presentation needs no unlock code or the entered one matches. */
    public boolean userHasCorrectUnlockCode() {
        // A null or empty unlockCode means no code is needed; otherwise it must equal
        // enteredUnlockCode exactly, including case.
        return !StringUtils.isNotEmpty(unlockCode) || unlockCode.equals(enteredUnlockCode);
    }

    public boolean userHasCorrectAudioUnlockCode() {
        // Same rule for audio, checked against the same entered code, so one entry satisfies both
        // when the two codes are equal.
        return !StringUtils.isNotEmpty(audioUnlockCode) || audioUnlockCode.equals(enteredUnlockCode);
    }

    public List<SlideSpeakerData> getSlideSpeakerData() {
        if (slideSpeakerData == null && StringUtils.isNotEmpty(slideSpeakers)) {
            // Parsed once and then cached. With null or empty JSON the getter returns null every
            // time. The Arrays.asList result has a fixed size, so callers can't add or remove
            // speakers.
            slideSpeakerData = Arrays.asList(new Gson().fromJson(slideSpeakers, SlideSpeakerData[].class));
        }
        return slideSpeakerData;
    }

    public boolean hasSlideSpeakerData() {
        // False both when there is no JSON (null) and for an empty array "[]".
        return getSlideSpeakerData() != null && !getSlideSpeakerData().isEmpty();
    }

    public SlideSpeakerData getSlideSpeakerDataForSpeaker(int speakerId) {
        if (hasSlideSpeakerData()) {
            for (SlideSpeakerData ssd : getSlideSpeakerData()) {
                // Returns the first speaker with that id; any later entries with the same id are
                // never reached.
                if (ssd.getId() == speakerId) {
                    return ssd;
                }
            }
        }
        return null;
    }

    public boolean getHasSlidesForSpeaker(int speakerId) {
        SlideSpeakerData ssd = getSlideSpeakerDataForSpeaker(speakerId);
        return ssd != null && ssd.hasSlides();
    }

    public boolean hasAudio(int speakerId) {
        SlideSpeakerData ssd = getSlideSpeakerDataForSpeaker(speakerId);
        // Only slidesAudio == 1 counts here; unlike Presentation.hasAudio, the audio unlock code
        // is not consulted.
        return ssd != null && ssd.getSlidesAudio() == 1;
    }

    public boolean canCheckIn() { return StringUtils.isNotEmpty(checkInRule); }

    /**
     * A non-empty rule on the row wins; otherwise the event's check-in rule setting from
     * ConfigInfo is used.
     */
    public String getCheckInRule(ConfigInfo config) { return canCheckIn() ? checkInRule : config.getCheckInRuleSetting(); }
}

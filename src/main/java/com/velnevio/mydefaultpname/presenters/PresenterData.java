/*
 * Maps presenter columns with ORMLite and exposes them through getters, turning "1" flags into
 * booleans. The transient slide fields have no @DatabaseField, so they are not stored. On every
 * loaded row they start as false, 0 or null until set. Presenter extends this class to add
 * bookmarking.
 */
package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;
import com.velnevio.mydefaultpname.StringUtils;

import java.io.Serializable;

/**
 * One presenter of an event (table PresenterData). The slide, handout and audio values are not
 * stored: the slides dialog copies them from the presentation's slide speaker data.
 */
public class PresenterData implements Serializable {
    /**
     * Primary key presenterID; PresenterDataSource names the same column as its id.
     */
    @DatabaseField(id = true, columnName = "presenterID") String presenterID;
    @DatabaseField(columnName = "appEventID") String appEventID;
    @DatabaseField(columnName = "harvesterId") String harvesterId;
    @DatabaseField String fn;
    /**
     * The field ln is stored in column presenterLastName; fields without a columnName use their
     * field name as the column.
     */
    @DatabaseField(columnName = "presenterLastName") String ln;
    @DatabaseField String fulln;
    @DatabaseField String org;
    @DatabaseField String position;
    @DatabaseField String phone;
    @DatabaseField String city;
    @DatabaseField String state;
    @DatabaseField String country;
    @DatabaseField String photo;
    /**
     * vip, ars, bookmarked and addedToContacts are "1"/"0" strings; only exactly "1" reads as
     * true.
     */
    @DatabaseField String vip;
    @DatabaseField String ars;
    @DatabaseField(columnName = "bookmarked") String bookmarked;
    @DatabaseField String addedToContacts;
    @DatabaseField String twitterHandle;
    @DatabaseField String twitter;
    @DatabaseField String facebook;
    @DatabaseField String linkedIn;
    @DatabaseField String website;
    @DatabaseField String website2;
    @DatabaseField String blog;
    @DatabaseField String instagram;
    @DatabaseField String pinterest;
    @DatabaseField String youtube;
    @DatabaseField String googlePlus;
    @DatabaseField String notes;
    @DatabaseField String vipNotes;
    @DatabaseField String bio;
    /**
     * Being transient also keeps these out of Java serialization, so a deserialized presenter has
     * them reset.
     */
    private transient boolean hasSlides;
    private transient boolean hasAudio;
    private transient int handoutVersion;
    private transient String aalLevel;
    private transient boolean hasAudioUnlockCode;

    public String getId() { return presenterID; }
    public String getHid() { return harvesterId; }
    public String getLn() { return ln; }
    public String getFn() { return fn; }
    public String getFulln() { return fulln; }
    public String getOrg() { return org; }
    public String getPhoto() { return photo; }
    public String getVip() { return vip; }
    /**
     * getVip returns the raw string, isVip the flag.
     */
    public boolean isVip() { return "1".equals(vip); }
    /**
     * Presenter.toggleBookmark writes the field this reads.
     */
    public boolean isBookmarked() { return "1".equals(bookmarked); }

    public boolean hasSlides() { return hasSlides; }
    public void setHasSlides(boolean hasSlides) { this.hasSlides = hasSlides; }
    public boolean hasAudio() { return hasAudio; }
    public void setHasAudio(boolean hasAudio) { this.hasAudio = hasAudio; }
    public int getHandoutVersion() { return handoutVersion; }
    public void setHandoutVersion(int handoutVersion) { this.handoutVersion = handoutVersion; }
    public void setaAlLevel(String aalLevel) { this.aalLevel = aalLevel; }
    public void setHasAudioUnlockCode(boolean hasAudioUnlockCode) { this.hasAudioUnlockCode = hasAudioUnlockCode; }

    public String getPresenterPosition() { return position; }
    public String getPhone() { return phone; }
    public String getCountry() { return country; }
    /**
     * City and state are combined by StringUtils.formatCityState.
     */
    public String getCityState() { return StringUtils.formatCityState(city, state); }
    public boolean isArs() { return "1".equals(ars); }
    public boolean hasBeenAddedToContacts() { return "1".equals(addedToContacts); }
    /**
     * Takes the raw string, so "1" is what marks the presenter as added.
     */
    public void setAddedToContacts(String addedToContacts) { this.addedToContacts = addedToContacts; }
    public String getTwitterHandle() { return twitterHandle; }
    public String getTwitterLink() { return twitter; }
    public String getFacebookLink() { return facebook; }
    public String getLinkedInLink() { return linkedIn; }
    public String getSocialWebsite() { return website; }
    public String getSocialWebsite2() { return website2; }
    public String getBlog() { return blog; }
    public String getInstagram() { return instagram; }
    public String getPinterest() { return pinterest; }
    public String getYoutube() { return youtube; }
    public String getGooglePlus() { return googlePlus; }
    public String getNotes() { return notes; }
    public String getVipNotes() { return vipNotes; }
    public String getPresenterBiography() { return bio; }
}

/*
 * Maps one row of the PosterData table through ORMLite annotations. Most fields are strings, and
 * many are stored under column names that differ from their field names; the primary key id, for
 * example, is stored as posterID. Flag fields such as bookmarked, exists and audio hold strings,
 * and the code reads them with StringUtils.isTrue. The image methods all build the same poster URL
 * from the event's server and look it up in the image cache, so download state, file size and
 * deletion agree on one cache entry per quality. compareTo orders posters by number.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageCacheUtils;
import com.velnevio.mydefaultpname.posters.audio.Assets;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One poster of an event, as the poster feed (posterData element) gives it, with the user's
 * bookmark, notes and audio assets kept beside it.
 */
@DatabaseTable(tableName = "PosterData")
public class PosterData implements Serializable, Comparable<PosterData> {

    /**
     * Primary key. PosterDisplayActivity loads a row by it with queryForId, and the image URL is
     * built from it.
     */
    @DatabaseField(id = true, columnName = "posterID") private String id;
    @DatabaseField private String appClientID;
    @DatabaseField private String appEventID;
    @DatabaseField(columnName = "posterHarvesterPID") private String harvPID;
    @DatabaseField(columnName = "posterPresenterID") private String harvPresenterID;
    @DatabaseField private String changeToken;
    @DatabaseField private String synchStamp;
    /**
     * Read only through bmpExists, as a StringUtils.isTrue flag.
     */
    @DatabaseField(columnName = "posterExists") private String exists;
    /**
     * toggleBookmark writes "1" or "0". setBookmarked stores whatever string it is given, and
     * every reader tests the value with StringUtils.isTrue.
     */
    @DatabaseField private String bookmarked;
    /**
     * PosterSpeaker.toggleBookmark writes "1" or "0" here on every poster row of the same
     * presenter and event.
     */
    @DatabaseField private String speakerBookmarked;
    @DatabaseField private String addedToContacts;
    @DatabaseField private String buildCodeFilter;
    /**
     * The value compareTo sorts on. numberNumeric is a separate column that compareTo does not
     * use.
     */
    @DatabaseField(columnName = "posterNumber") private String number;
    @DatabaseField(columnName = "posterNumberNumeric") private String numberNumeric;
    @DatabaseField(columnName = "posterTitle") private String title;
    @DatabaseField(columnName = "posterTitleSorting") private String titleSorting;
    @DatabaseField(columnName = "posterAbstract") private String abstractText;
    @DatabaseField(columnName = "posterKeywords") private String keywords;
    @DatabaseField private String topic;
    @DatabaseField(columnName = "posterTrack") private String track;
    @DatabaseField(columnName = "posterSessionName") private String session;
    @DatabaseField private String room;
    @DatabaseField(columnName = "posterDate") private String date;
    @DatabaseField(columnName = "posterStartTime") private String start;
    @DatabaseField(columnName = "posterEndTime") private String end;
    @DatabaseField(columnName = "posterStartTimeUNIX") private String startUNIX;
    @DatabaseField private String endUNIX;
    @DatabaseField private String authorList;
    @DatabaseField private String badges;
    /**
     * hasAudio checks this flag together with the posterAudio list.
     */
    @DatabaseField private String audio;
    @DatabaseField private String audioFile;
    @DatabaseField private String handout;
    @DatabaseField private String videoLink;
    @DatabaseField private String buttons;
    @DatabaseField private String notes;
    @DatabaseField(columnName = "posterPresenterFirstName") private String fn;
    @DatabaseField(columnName = "posterPresenterLastname") private String ln;
    @DatabaseField(columnName = "posterPresenterFullName") private String name;
    @DatabaseField(columnName = "posterPresenterInstitution") private String inst;
    @DatabaseField(columnName = "posterPresenterOrganization") private String org;
    @DatabaseField(columnName = "posterPresenterPosition") private String position;
    @DatabaseField(columnName = "posterPresenterCity") private String city;
    @DatabaseField(columnName = "posterPresenterState") private String state;
    @DatabaseField private String country;
    @DatabaseField private String email;
    @DatabaseField private String cellPhone;
    @DatabaseField private String userName;
    @DatabaseField private String web;
    @DatabaseField private String web2;
    @DatabaseField private String lin;
    @DatabaseField private String fb;
    @DatabaseField private String twitter;
    @DatabaseField private String twitterHand;
    @DatabaseField private String youTube;
    @DatabaseField(columnName = "posterPresenterPhoto") private String photo;
    @DatabaseField private String photoUrl;
    @DatabaseField private String pint;
    @DatabaseField(columnName = "posterPresenterBiography") private String biography;
    /**
     * Stored as a single serialized column (DataType.SERIALIZABLE), so the list and its Assets are
     * written as one value rather than as rows of their own table.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE) private ArrayList<Assets> posterAudio;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows.
     */
    public PosterData() {
    }

    /** Sets the bookmark to the opposite of its stored state. */
    public void toggleBookmark(AccountDetails account) {
        // A null or unrecognised stored value counts as not bookmarked, so the first toggle on
        // such a poster bookmarks it.
        toggleBookmark(account, !StringUtils.isTrue(bookmarked));
    }

    public void toggleBookmark(AccountDetails account, boolean bookmark) {
        // Only this object's field changes. Nothing is written to the database or queued for sync
        // here.
        bookmarked = bookmark ? "1" : "0";
    }

    /** The nine "@@@"-joined values PosterBookmarkSyncer sends, in its query's order. */
    public String getSyncPostData(AccountDetails account) {
        // The bookmark is normalised to "1" or "0" whatever true form is stored. For example,
        // event E, client C, account A, poster P, key K, bookmarked, names Ann and Lee, and email
        // M give "E@@@C@@@A@@@P@@@K@@@1@@@Ann@@@Lee@@@M". String.join writes a null part as the
        // text "null".
        return String.join("@@@", account.getAppEventID(), account.getAppClientID(),
                account.getAccountID(), id, account.getAccountKey(), StringUtils.isTrue(bookmarked) ? "1" : "0",
                account.getAccountFirstName(), account.getAccountLastName(), account.getAccountEmail());
    }

    public boolean hasAudio() {
        // A poster whose flag is "0" but that has at least one stored asset still counts as having
        // audio. A null or empty list falls back to the flag alone.
        return StringUtils.isTrue(audio) || (posterAudio != null && !posterAudio.isEmpty());
    }

    public boolean bmpExists() {
        // True only when the exists column holds a value that StringUtils.isTrue accepts.
        return StringUtils.isTrue(exists);
    }

    /** The poster image at one size, served by the event's server under /images/posters/. */
    public String getThumbnailURL(String size) {
        // For id P9 and size "large", the URL ends in "/images/posters/P9_large.png". The server
        // comes from the conference found by this poster's appEventID.
        return Conference.getConference(appEventID).getApp().getServerUrl() + "/images/posters/" + id + "_" + size + ".png";
    }

    public String getFilenameURL(AccountDetails account, SettingsInfo settings, String size, String quality, boolean thumbnail) {
        // The URL depends only on quality, which is passed on as the size. A caller such as
        // PosterShowActivity can therefore pass null for size.
        return getThumbnailURL(quality);
    }

    private File cachedFile(String quality) {
        // A null result means the cache holds no file for that quality's URL, and the methods
        // below treat null that way.
        return ImageCacheUtils.getCachedFile(getThumbnailURL(quality));
    }

    public boolean posterDownloaded(AccountDetails account, String quality) {
        // "Downloaded" here means the cache holds a file for the URL built from this quality.
        return cachedFile(quality) != null;
    }

    public boolean deleteDownloads(ConfigInfo config, String quality) {
        File file = cachedFile(quality);
        // Returns false both when nothing is cached and when File.delete fails.
        return file != null && file.delete();
    }

    public long getFilesize() {
        // Uses the current account's poster quality, so it returns 0 for a poster cached only at a
        // different quality.
        File file = cachedFile(EventScribeApplication.getAccountDetails().getPosterQuality());
        return file == null ? 0 : file.length();
    }

    /** Number order: numerically when both numbers are integers, else as text ignoring case. */
    @Override
    public int compareTo(PosterData other) {
        // A null number becomes "", which parseInt rejects, so any comparison involving it falls
        // back to text order.
        String a = number == null ? "" : number;
        String b = other.number == null ? "" : other.number;
        try {
            // "9" against "10" compares 9 with 10 and puts "9" first, whereas text order would put
            // "10" first. trim lets values like " 12" parse.
            return Integer.compare(Integer.parseInt(a.trim()), Integer.parseInt(b.trim()));
        } catch (NumberFormatException e) {
            // Used when either side is not an integer. For example, "10" against "9A" compares as
            // text and puts "10" first.
            return a.compareToIgnoreCase(b);
        }
    }

    /**
     * The getters return the stored strings unchanged, which is null when the feed or row gave no
     * value.
     */
    public String getPosterID() { return id; }
    public String getPosterTitle() { return title; }
    public String getPosterNumber() { return number; }
    public String getPosterNumberNumeric() { return numberNumeric; }
    public String getPosterTrack() { return track; }
    public String getTopic() { return topic; }
    public String getRoom() { return room; }
    public String getPosterDate() { return date; }
    public String getStartTime() { return start; }
    public String getEndTime() { return end; }
    public String getStartTimeUNIX() { return startUNIX; }
    public String getPosterTitleSorting() { return titleSorting; }
    public String getPosterSessionName() { return session; }
    public String getPosterKeywords() { return keywords; }
    public String getPosterPresenterFirstName() { return fn; }
    public String getPosterPresenterLastname() { return ln; }
    public String getPresenterFullName() { return name; }
    public String getPresenterPhotoFileName() { return photo; }
    public String getPosterPresenterID() { return harvPresenterID; }
    public String getSpeakerBookmarked() { return speakerBookmarked; }
    public String getOrg() { return org; }
    public String getCity() { return city; }
    public String getState() { return state; }
    public String getCountry() { return country; }
    public String getBuildCodeFilter() { return buildCodeFilter; }
    public String getBookmarked() { return bookmarked; }
    public String getNotes() { return notes; }
    public String getAddedToContacts() { return addedToContacts; }
    public String getBadges() { return badges; }
    public String getAppEventID() { return appEventID; }

    /**
     * Each setter that takes one String can be reached through BaseXmlHandler.handleOtherElement.
     * That method calls "set" plus the element name with its first letter upper-cased, so element
     * "room" reaches setRoom. Renaming a setter changes which element fills its field.
     */
    public void setId(String v) { id = v; }
    public void setAppClientID(String v) { appClientID = v; }
    public void setAppEventID(String v) { appEventID = v; }
    public void setHarvPID(String v) { harvPID = v; }
    public void setHarvPresenterID(String v) { harvPresenterID = v; }
    public void setChangeToken(String v) { changeToken = v; }
    public void setSynchStamp(String v) { synchStamp = v; }
    public void setExists(String v) { exists = v; }
    public void setBookmarked(String v) { bookmarked = v; }
    public void setSpeakerBookmarked(String v) { speakerBookmarked = v; }
    public void setAddedToContacts(String v) { addedToContacts = v; }
    public void setBuildCodeFilter(String v) { buildCodeFilter = v; }
    public void setNumber(String v) { number = v; }
    public void setNumberNumeric(String v) { numberNumeric = v; }
    public void setTitle(String v) { title = v; }
    public void setTitleSorting(String v) { titleSorting = v; }
    /**
     * Element "abstract" reaches this setter. The field is named abstractText because abstract is
     * a Java keyword.
     */
    public void setAbstract(String v) { abstractText = v; }
    public void setKeywords(String v) { keywords = v; }
    public void setTopic(String v) { topic = v; }
    public void setTrack(String v) { track = v; }
    public void setSession(String v) { session = v; }
    public void setRoom(String v) { room = v; }
    public void setDate(String v) { date = v; }
    public void setStart(String v) { start = v; }
    public void setEnd(String v) { end = v; }
    public void setStartUNIX(String v) { startUNIX = v; }
    public void setEndUNIX(String v) { endUNIX = v; }
    public void setAuthorList(String v) { authorList = v; }
    public void setBadges(String v) { badges = v; }
    public void setAudio(String v) { audio = v; }
    public void setAudioFile(String v) { audioFile = v; }
    public void setHandout(String v) { handout = v; }
    public void setVideoLink(String v) { videoLink = v; }
    public void setButtons(String v) { buttons = v; }
    public void setNotes(String v) { notes = v; }
    public void setFn(String v) { fn = v; }
    public void setLn(String v) { ln = v; }
    public void setName(String v) { name = v; }
    public void setInst(String v) { inst = v; }
    public void setOrg(String v) { org = v; }
    public void setPosition(String v) { position = v; }
    public void setCity(String v) { city = v; }
    public void setState(String v) { state = v; }
    public void setCountry(String v) { country = v; }
    public void setEmail(String v) { email = v; }
    public void setCellPhone(String v) { cellPhone = v; }
    public void setUserName(String v) { userName = v; }
    public void setWeb(String v) { web = v; }
    public void setWeb2(String v) { web2 = v; }
    public void setLin(String v) { lin = v; }
    public void setFB(String v) { fb = v; }
    public void setTwitter(String v) { twitter = v; }
    public void setTwitterHand(String v) { twitterHand = v; }
    public void setYouTube(String v) { youTube = v; }
    public void setPhoto(String v) { photo = v; }
    public void setPhotoUrl(String v) { photoUrl = v; }
    public void setPint(String v) { pint = v; }
    public void setBiography(String v) { biography = v; }
    /**
     * Takes a list rather than a String, so handleOtherElement's one-String lookup never finds it.
     */
    public void setPosterAudio(ArrayList<Assets> v) { posterAudio = v; }
}

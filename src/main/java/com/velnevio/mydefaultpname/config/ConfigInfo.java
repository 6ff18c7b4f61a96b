/*
 * Holds one event's configuration as an ORMLite row keyed by the event id. Most settings stay as
 * raw strings that plain getters return unchanged; yes/no fields are turned into booleans at read
 * time, and a few accessors derive structures from joined text: build codes split into an array,
 * and filter texts parsed into ordered tag-to-label maps by filterMap. The nested event JSON is
 * kept as one serialized column.
 */
package com.velnevio.mydefaultpname.config;

import android.graphics.Color;

import java.util.LinkedHashMap;
import java.util.Map;

import com.velnevio.mydefaultpname.StringUtils;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An event's configuration, mapped by Gson from the server's config JSON (keys = field names) and
 * stored one row per event. Yes/no settings are the texts "1"/"true"; lists are joined by "@@@".
 */
@DatabaseTable
public class ConfigInfo {

    /**
     * Primary key: saving a config for an event already stored replaces its row, since
     * AbstractDao.save uses createOrUpdate.
     */
    @DatabaseField(id = true)
    private String appEventID;
    /**
     * Free-form texts returned as-is; some hold colors, formats, JSON or "@@@"-joined lists that
     * callers or the helpers below interpret.
     */
    @DatabaseField
    private String appClientID, eventName, navBgColor, navFgColor, rateAppProps, labels, labelPosterTitle, labelPosterTrack, labelPosterBookmarked, labelPosterDwonloaded, labelBrowseByPosterDay, labelBrowseByPosterNumber, labelBrowseByPosterSession, labelSearchBySpeaker, posterSort, showPosterImages, showPosterSessions, showPosterPresenters, posterZip, posterEventId, posterClientId, presenterJson, presNumberFormat, sessionNumberFormat, posterPresenterFilters, speakerFilters, slideAccessLevel, slideFmt, uto, appUserImageFlag, appUserJson, checkInQRFormat, checkInMagnetSync, checkInPlannerSync, checkInMagnetTaskID, checkInRuleSetting, leaderboardURL, tasksText;
    /**
     * Yes/no flags kept as the server's text; none has a raw getter, each is read only through a
     * boolean accessor calling StringUtils.isTrue.
     */
    @DatabaseField
    private String hasAppUsers, hasNotifications, hasPresentations, hasPosters, hasAttendees, showSpeakerBios, killTraffic, showPosterHN, showBrowsebyDateTime, showBrowseByPosterDay, showBrowseByPosterNumber, showBrowseByPosterPresenter, showPosterTracks, showBrowsebyTopic, showPosterFavs, showDownloadedPosters, showPosterTimes, hasPresentationNumbers, showSpeakerPhotos, showExBooths, hideAppUserPhone, hideAppUserEmail;
    /**
     * privateBuildCode is exposed only as its "@@@"-split array; questionImageTint is a color text
     * parsed on demand.
     */
    @DatabaseField
    private String privateBuildCode, questionImageTint;
    /**
     * Numeric columns; a key missing from the JSON leaves the Java default 0.
     */
    @DatabaseField
    private int homeScreenVersion;
    @DatabaseField
    private long checkInMessageTime;
    /**
     * Written as one serialized blob, so EventJson and everything it holds must stay Serializable
     * for the row to save and load.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private EventJson eventJson;

    public String getAppEventID() { return appEventID; }
    public int getHomeScreenVersion() { return homeScreenVersion; }
    public long getCheckInMessageTime() { return checkInMessageTime; }
    /**
     * Null unless the config JSON carried an event JSON object.
     */
    public EventJson getEventJson() { return eventJson; }
    public String[] getPrivateBuildCode() { return privateBuildCode == null ? new String[0] : privateBuildCode.split("@@@"); }
    /**
     * Both filter texts go through filterMap, so an unset filter yields an empty map, never null.
     */
    public Map<String, String> getPosterPresenterFilterMap() { return filterMap(posterPresenterFilters); }
    public Map<String, String> getSpeakerFilterMap() { return filterMap(speakerFilters); }

    /** A filters text "tag:label@@@tag:label" as tag -> label, in its order. */
    static Map<String, String> filterMap(String filters) {
        // LinkedHashMap keeps the tags in the order they appear in the text.
        Map<String, String> map = new LinkedHashMap<>();
        if (filters != null) {
            for (String entry : filters.split("@@@")) {
                int colon = entry.indexOf(':');
                // colon > 0 drops entries with no colon or an empty tag; the label is everything
                // after the first colon. E.g. "a:x@@@:y@@@b@@@t:1:2" gives a -> "x", t -> "1:2". A
                // repeated tag keeps its first position but takes its last label.
                if (colon > 0) {
                    map.put(entry.substring(0, colon), entry.substring(colon + 1));
                }
            }
        }
        return map;
    }

    /**
     * Check this before getQuestionImageTint, since Color.parseColor throws on an unset or
     * malformed color text.
     */
    public boolean hasQuestionImageTint() { return StringUtils.isNotEmpty(questionImageTint); }
    public int getQuestionImageTint() { return Color.parseColor(questionImageTint); }
    /**
     * Conference.getClientId falls back to this value when no app info is stored for the event.
     */
    public String getAppClientID() { return appClientID; }
    public String getEventName() { return eventName; }
    public String getNavBgColor() { return navBgColor; }
    public String getNavFgColor() { return navFgColor; }
    public String getRateAppProps() { return rateAppProps; }
    public String getLabels() { return labels; }
    public String getLabelPosterTitle() { return labelPosterTitle; }
    public String getLabelPosterTrack() { return labelPosterTrack; }
    public String getLabelPosterBookmarked() { return labelPosterBookmarked; }
    public String getLabelPosterDwonloaded() { return labelPosterDwonloaded; }
    public String getLabelBrowseByPosterDay() { return labelBrowseByPosterDay; }
    public String getLabelBrowseByPosterNumber() { return labelBrowseByPosterNumber; }
    public String getLabelBrowseByPosterSession() { return labelBrowseByPosterSession; }
    public String getLabelSearchBySpeaker() { return labelSearchBySpeaker; }
    public String getPosterSort() { return posterSort; }
    public String getShowPosterImages() { return showPosterImages; }
    public String getShowPosterSessions() { return showPosterSessions; }
    public String getShowPosterPresenters() { return showPosterPresenters; }
    public String getPosterZip() { return posterZip; }
    public String getPosterEventId() { return posterEventId; }
    public String getPosterClientId() { return posterClientId; }
    public String getPresenterJson() { return presenterJson; }
    public String getPresNumberFormat() { return presNumberFormat; }
    public String getSessionNumberFormat() { return sessionNumberFormat; }
    public String getPosterPresenterFilters() { return posterPresenterFilters; }
    public String getSpeakerFilters() { return speakerFilters; }
    public String getSlideAccessLevel() { return slideAccessLevel; }
    public String getSlideFmt() { return slideFmt; }
    public String getUto() { return uto; }
    public String getAppUserImageFlag() { return appUserImageFlag; }
    public String getAppUserJson() { return appUserJson; }
    public String getCheckInQRFormat() { return checkInQRFormat; }
    public String getCheckInMagnetSync() { return checkInMagnetSync; }
    public String getCheckInPlannerSync() { return checkInPlannerSync; }
    public String getCheckInMagnetTaskID() { return checkInMagnetTaskID; }
    public String getCheckInRuleSetting() { return checkInRuleSetting; }
    public String getLeaderboardURL() { return leaderboardURL; }
    public String getTasksText() { return tasksText; }
    /**
     * Each boolean accessor below re-reads its text flag through StringUtils.isTrue on every call;
     * nothing is cached.
     */
    public boolean hasAppUsers() { return StringUtils.isTrue(hasAppUsers); }
    public boolean hasNotifications() { return StringUtils.isTrue(hasNotifications); }
    public boolean hasPresentations() { return StringUtils.isTrue(hasPresentations); }
    public boolean hasPosters() { return StringUtils.isTrue(hasPosters); }
    public boolean hasAttendees() { return StringUtils.isTrue(hasAttendees); }
    public boolean showSpeakerBios() { return StringUtils.isTrue(showSpeakerBios); }
    public boolean killTraffic() { return StringUtils.isTrue(killTraffic); }
    public boolean showPosterHN() { return StringUtils.isTrue(showPosterHN); }
    public boolean showBrowsebyDateTime() { return StringUtils.isTrue(showBrowsebyDateTime); }
    public boolean showBrowseByPosterDay() { return StringUtils.isTrue(showBrowseByPosterDay); }
    public boolean showBrowseByPosterNumber() { return StringUtils.isTrue(showBrowseByPosterNumber); }
    public boolean showBrowseByPosterPresenter() { return StringUtils.isTrue(showBrowseByPosterPresenter); }
    public boolean showPosterTracks() { return StringUtils.isTrue(showPosterTracks); }
    public boolean showBrowsebyTopic() { return StringUtils.isTrue(showBrowsebyTopic); }
    public boolean showPosterFavs() { return StringUtils.isTrue(showPosterFavs); }
    public boolean showDownloadedPosters() { return StringUtils.isTrue(showDownloadedPosters); }
    public boolean showPosterTimes() { return StringUtils.isTrue(showPosterTimes); }
    public boolean hasPresentationNumbers() { return StringUtils.isTrue(hasPresentationNumbers); }
    public boolean showSpeakerPhotos() { return StringUtils.isTrue(showSpeakerPhotos); }
    public boolean showExBooths() { return StringUtils.isTrue(showExBooths); }
    public boolean hideAppUserPhone() { return StringUtils.isTrue(hideAppUserPhone); }
    public boolean hideAppUserEmail() { return StringUtils.isTrue(hideAppUserEmail); }
}

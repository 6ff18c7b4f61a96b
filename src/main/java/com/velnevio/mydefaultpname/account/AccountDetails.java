/*
 * Holds an account as an ORMLite row that Gson fills from the login answer. Yes/no values are
 * stored as text: the boolean setters write "1" or "0", and the is-getters read through
 * StringUtils.isTrue, so null or any other text counts as false.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The signed-in account of one event, as the login answer gives it (Gson, keys = field names),
 * stored one row per event. Yes/no values are the texts "1"/"true".
 */
@DatabaseTable
public class AccountDetails {

    /**
     * Primary key, so there is one row per event id; AccountLoginHandler fills it with the
     * requested event when the answer has none.
     */
    @DatabaseField(id = true)
    private String appEventID;
    @DatabaseField
    private String appClientID, accountID, accountKey, accountFirstName, accountLastName, accountEmail, role, accountAccessLevel;
    /**
     * The column is named with a capital A, the name EventScribeApplication.getAccountDetails
     * queries by.
     */
    @DatabaseField(columnName = "AccountEventID")
    private String accountEventID;
    @DatabaseField(columnName = "AccountClientID")
    private String accountClientID;
    @DatabaseField
    private String accountShareFlag, accountShareFirstName, accountShareLastName, lockData, privateBuildCodes;
    /**
     * posterQualitySet has a setter but no getter, and gdprAccepted is read back as raw text.
     */
    @DatabaseField
    private String posterQuality, posterQualitySet, saveAudioFiles, postersDownloaded, tasksDownloaded, eventInfoDownloaded, gdprAccepted;

    public String getAppEventID() { return appEventID; }
    public void setAppEventID(String appEventID) { this.appEventID = appEventID; }
    public String getAppClientID() { return appClientID; }
    public void setAppClientID(String appClientID) { this.appClientID = appClientID; }
    public String getAccountID() { return accountID; }
    public String getAccountKey() { return accountKey; }
    public String getAccountEventID() { return accountEventID; }
    public String getAccountClientID() { return accountClientID; }
    public String getAccountFirstName() { return accountFirstName; }
    public String getAccountLastName() { return accountLastName; }
    public String getAccountEmail() { return accountEmail; }
    public String getRole() { return role; }
    public String getAccountAccessLevel() { return accountAccessLevel; }
    public String getAccountShareFlag() { return accountShareFlag; }
    public String getAccountShareFirstName() { return accountShareFirstName; }
    public String getAccountShareLastName() { return accountShareLastName; }
    public String getLockData() { return lockData; }
    public String[] getPrivateBuildCodes() { return privateBuildCodes == null ? new String[0] : privateBuildCodes.split("@@@"); }
    public String getPosterQuality() { return posterQuality; }
    public void setPosterQuality(String posterQuality) { this.posterQuality = posterQuality; }
    public void setPosterQualitySet(boolean set) { posterQualitySet = set ? "1" : "0"; }
    public boolean isSaveAudioFiles() { return StringUtils.isTrue(saveAudioFiles); }
    public boolean isPostersDownloaded() { return StringUtils.isTrue(postersDownloaded); }
    public void setPostersDownloaded(boolean downloaded) { postersDownloaded = downloaded ? "1" : "0"; }
    public boolean isTasksDownloaded() { return StringUtils.isTrue(tasksDownloaded); }
    public void setTasksDownloaded(boolean downloaded) { tasksDownloaded = downloaded ? "1" : "0"; }
    public boolean isEventInfoDownloaded() { return StringUtils.isTrue(eventInfoDownloaded); }
    public void setEventInfoDownloaded(boolean downloaded) { eventInfoDownloaded = downloaded ? "1" : "0"; }
    public String getGdprAccepted() { return gdprAccepted; }
}

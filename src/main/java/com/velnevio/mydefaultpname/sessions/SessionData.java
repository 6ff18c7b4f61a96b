/*
 * Maps one row of the SessionData table through ORMLite, with the annotated fields as its columns
 * and sessionID as the primary key. The getters give the session's id, start and end times, label
 * and name. The two setters let a caller stamp the client and event ids on the row before it is
 * stored.
 */
package com.velnevio.mydefaultpname.sessions;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One session of an event (table SessionData).
 */
@DatabaseTable(tableName = "SessionData")
public class SessionData {
    @DatabaseField(id = true, columnName = "sessionID") String sessionID;
    @DatabaseField(columnName = "appClientID") String appClientID;
    @DatabaseField(columnName = "appEventID") String appEventID;
    @DatabaseField(columnName = "date") String date;
    /**
     * The start time is kept as text like every other column here; this class never converts it to
     * a number.
     */
    @DatabaseField(columnName = "sessionTimeStartUnixTime") String sessionTimeStartUnixTime;
    @DatabaseField String sessionTimeStart;
    @DatabaseField String sessionTimeEnd;
    @DatabaseField String ssLabel;
    @DatabaseField String sessionName;

    public String getSessionID() { return sessionID; }
    public String getSessionTimeStart() { return sessionTimeStart; }
    public String getSessionTimeEnd() { return sessionTimeEnd; }
    public String getSsLabel() { return ssLabel; }
    public String getSessionName() { return sessionName; }
    public void setAppClientID(String appClientID) { this.appClientID = appClientID; }
    public void setAppEventID(String appEventID) { this.appEventID = appEventID; }
}

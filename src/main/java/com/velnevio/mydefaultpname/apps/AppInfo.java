package com.velnevio.mydefaultpname.apps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** An event installed on this device: its server, its launchpad (sign-in) URL and sign-in state. */
@DatabaseTable
public class AppInfo {

    @DatabaseField(id = true)
    private String eventID;
    @DatabaseField
    private String clientID, serverUrl, launchpadUrl;
    @DatabaseField
    private boolean loggedIn;

    public String getEventID() { return eventID; }
    public String getClientID() { return clientID; }
    public String getServerUrl() { return serverUrl; }
    public String getLaunchpadUrl() { return launchpadUrl; }
    public boolean getLoggedIn() { return loggedIn; }
    public void setLoggedIn(boolean loggedIn) { this.loggedIn = loggedIn; }
}

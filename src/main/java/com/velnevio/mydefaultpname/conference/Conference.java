/*
 * Gathers one event's stored rows into an immutable object. getConference looks up the app info,
 * config and account by event id, each through its own DAO, and returns null only when all three
 * are missing, so any single getter may still return null. getClientId prefers the app info's
 * client id, then the config's, then the account's. Settings come from the application, not from
 * the event.
 */
package com.velnevio.mydefaultpname.conference;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoRepository;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

/**
 * One event as stored on this device: its app info (server URL, launchpad), config and account.
 */
public class Conference {

    private final String eventId;
    private final AppInfo app;
    private final ConfigInfo config;
    private final AccountDetails account;

    Conference(String eventId, AppInfo app, ConfigInfo config, AccountDetails account) {
        this.eventId = eventId;
        this.app = app;
        this.config = config;
        this.account = account;
    }

    /** The stored event, or null when nothing of it is stored. */
    public static Conference getConference(String eventId) {
        if (eventId == null) {
            return null;
        }
        Context c = EventScribeApplication.getAppContext();
        // App info is matched on the column "eventID", while config and account are matched on
        // "appEventID".
        AppInfo app = new AppInfoDao(c).find(new QueryParams().put("eventID", eventId));
        ConfigInfo config = new ConfigInfoRepository(c).find(new QueryParams().put("appEventID", eventId));
        AccountDetails account = new AccountDao(c).find(new QueryParams().put("appEventID", eventId));
        if (app == null && config == null && account == null) {
            return null;
        }
        return new Conference(eventId, app, config, account);
    }

    public String getEventId() {
        return eventId;
    }

    public String getClientId() {
        if (app != null) {
            return app.getClientID();
        }
        // Reached only without app info; for an instance from getConference, config or account is
        // then non-null, so account is read only when config is missing and account must exist.
        return config != null ? config.getAppClientID() : account.getAppClientID();
    }

    public AppInfo getApp() {
        return app;
    }

    public ConfigInfo getConfig() {
        return config;
    }

    public AccountDetails getAccount() {
        return account;
    }

    /** The device's app settings, which every event shares. */
    public SettingsInfo getSettings() {
        return EventScribeApplication.getSettings();
    }
}

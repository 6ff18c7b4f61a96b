/*
 * Prepares the shared state a schedule test needs. It starts a ConferenceServer and publishes its
 * base URL in the conference.server property. It then stores the ALA18 app record pointing at that
 * server, the given config JSON and account 1234, and stores ALA18/ALA as the current ids. Only
 * then does it load the Conference. Construct it before the test body, and call stop afterwards to
 * stop the server and clear the property.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.Context;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoRepository;

import org.robolectric.RuntimeEnvironment;

import stubserver.ConferenceServer;

/** The stand-in server and the event ALA18 (UTC-5) with account 1234 stored as the current event. */
public final class ScheduleFixture {
    public final ConferenceServer server = ConferenceServer.start(0);
    public final Context ctx = RuntimeEnvironment.getApplication();
    public final Conference conference;

    public ScheduleFixture(String configJson) {
        System.setProperty("conference.server", server.baseUrl());
        Gson gson = new Gson();
        // The app record's serverUrl is this server's base URL, so requests built from the stored
        // event reach it.
        new AppInfoDao(ctx).save(gson.fromJson("{eventID:'ALA18',clientID:'ALA',serverUrl:'" + server.baseUrl() + "'}", AppInfo.class));
        new ConfigInfoRepository(ctx).save(gson.fromJson(configJson, ConfigInfo.class));
        new AccountDao(ctx).save(gson.fromJson("{appEventID:'ALA18',appClientID:'ALA',accountID:'1234',accountEventID:'ALA18',accountAccessLevel:'1'}", AccountDetails.class));
        StringUtils.storeIds("ALA18", "ALA");
        // Loaded last, once the app, config and account rows are stored.
        conference = Conference.getConference("ALA18");
    }

    public void stop() {
        server.stop();
        System.clearProperty("conference.server");
    }
}

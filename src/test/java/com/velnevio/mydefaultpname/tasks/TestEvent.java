/*
 * Seeds the app's stores for one test event. start launches a ConferenceServer on port 0 and sets
 * the "conference.server" system property to its base URL. It then saves AppInfo, ConfigInfo and
 * AccountDetails for event ALA18 and client ALA, and stores those ids through StringUtils. The
 * config and account arguments are pasted into the JSON objects as extra members, so callers pass
 * comma-separated lenient JSON. load saves each row of a JSON file served by that server through a
 * DAO. Callers must stop the returned server.
 */
package com.velnevio.mydefaultpname.tasks;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoRepository;
import com.velnevio.mydefaultpname.database.AbstractDao;

import org.robolectric.RuntimeEnvironment;

import stubserver.ConferenceServer;

/** The stand-in's event ALA18 stored as the current event, with its config and signed-in account. */
final class TestEvent {
    static final Gson GSON = new Gson();

    static ConferenceServer start(String config, String account) {
        ConferenceServer s = ConferenceServer.start(0);
        System.setProperty("conference.server", s.baseUrl());
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // serverUrl is the server's base URL, so the app's requests for this event go to the same
        // server.
        new AppInfoDao(ctx).save(GSON.fromJson("{eventID:'ALA18',clientID:'ALA',serverUrl:'" + s.baseUrl() + "'}", AppInfo.class));
        new ConfigInfoRepository(ctx).save(GSON.fromJson("{appEventID:'ALA18',appClientID:'ALA',eventName:'Annual 2018',navBgColor:'#1E4E79',navFgColor:'#FFFFFF',"
                + "leaderboardURL:'" + s.baseUrl() + "/app/tasks/Leaderboard2018-01.asp'," + config.replace("{base}", s.baseUrl()) + "}", ConfigInfo.class));
        new AccountDao(ctx).save(GSON.fromJson("{appEventID:'ALA18',appClientID:'ALA',accountID:'7',accountEventID:'ALA18',accountClientID:'ALA',"
                + "firstName:'Ann',lastName:'Lee'," + account + "}", AccountDetails.class));
        StringUtils.storeIds("ALA18", "ALA");
        return s;
    }

    /** Saves the rows of the stand-in's data file through the DAO, as the event data download does. */
    static <T> void load(ConferenceServer s, String file, Class<T> type, AbstractDao<T, ?> dao) {
        // The file must hold a top-level JSON array, otherwise getAsJsonArray throws. Each element
        // is read with GSON into type and saved one by one.
        for (JsonElement row : s.json(file).getAsJsonArray()) {
            dao.save(GSON.fromJson(row, type));
        }
    }
}

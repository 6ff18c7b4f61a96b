package com.velnevio.mydefaultpname.presenters;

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
import com.velnevio.mydefaultpname.database.AbstractDao;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/** Stores event ALA18 (app info, config, account) and the stand-in server's data files. */
public final class Seed {
    public static final String EVENT = "ALA18";
    private static final Gson GSON = new Gson();

    public static Conference conference(String serverUrl, String config, String accessLevel) {
        Context c = RuntimeEnvironment.getApplication();
        new AppInfoDao(c).save(GSON.fromJson("{eventID:'ALA18',clientID:'ALA',serverUrl:'" + serverUrl + "'}", AppInfo.class));
        new ConfigInfoRepository(c).save(GSON.fromJson("{appEventID:'ALA18',appClientID:'ALA',navBgColor:'#FF204080',"
                + "navFgColor:'#FFFFFFFF',labels:'Label0@@@Speakers@@@2@@@People@@@4@@@5@@@Room',presNumberFormat:'NUMBER - TITLE',"
                + "hasPresentationNumbers:'1',slideAccessLevel:'1',slideFmt:'3',eventJson:{boostSettings:{vipViewerRoles:'2',"
                + "speakerNotesRoles:'2',boostSpeakerRoles:'2',boostSpeakerPhoneRoles:'2'}}" + config + "}", ConfigInfo.class));
        new AccountDao(c).save(GSON.fromJson("{appEventID:'ALA18',appClientID:'ALA',accountID:'8',accountKey:'K8',role:'2',"
                + "accountAccessLevel:'" + accessLevel + "',accountEventID:'ALA18',accountClientID:'ALA',eventInfoDownloaded:'1'}", AccountDetails.class));
        StringUtils.storeIds(EVENT, "ALA");
        return Conference.getConference(EVENT);
    }

    /** The rows of the stand-in server's stubs/server/data/{kind}.json. */
    public static <T> List<T> rows(String kind, Class<T[]> type) {
        try {
            return Arrays.asList(GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data", kind + ".json")), "UTF-8"), type));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves each row through the DAO, as the data loader does. */
    public static <T> void load(AbstractDao<T, ?> dao, String kind, Class<T[]> type) {
        for (T row : rows(kind, type)) {
            dao.save(row);
        }
    }
}

/*
 * Builds event ALA18 in the app's own stores: the AppInfo row pointing at the given server, the
 * ConfigInfo parsed from CONFIG, and the signed-in account. It then runs the app's poster load,
 * retrieve with flag 12, so the posters come from the server as they do in the app. The server
 * must already be running when event is called. The returned Conference is read after the load, so
 * it sees the stored posters.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoRepository;
import com.velnevio.mydefaultpname.service.StartTestSupport;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import stubserver.ConferenceServer;

/** Event ALA18 stored as the app stores it (app info, config, account), its posters loaded by the app (RetrieveData). */
final class PosterFixture {

    /**
     * Field names are kept exactly as ConfigInfo reads them. The %s at the end takes the
     * "@@@"-joined label list, and posterPresenterFilters uses the same separator between its
     * index:label pairs.
     */
    static final String CONFIG = "{appEventID:'ALA18',appClientID:'ALA',hasPosters:'1',labelPosterTitle:'Titles',"
            + "labelPosterTrack:'Tracks',labelPosterBookmarked:'Bookmarks',labelPosterDwonloaded:'Downloaded',"
            + "labelBrowseByPosterDay:'Days',labelBrowseByPosterNumber:'Numbers',labelBrowseByPosterSession:'Sessions',"
            + "showPosterHN:'1',showBrowsebyDateTime:'1',showBrowseByPosterDay:'1',showPosterTracks:'1',showBrowsebyTopic:'1',"
            + "showBrowseByPosterNumber:'1',showBrowseByPosterPresenter:'1',showPosterFavs:'1',showDownloadedPosters:'0',"
            + "showPosterImages:'1',showPosterSessions:'1',showPosterTimes:'1',privateBuildCode:'PRIV',navBgColor:'#1A4F8B',"
            + "navFgColor:'#FFFFFF',eventJson:{posterSettings:{headerBackgroundColor:'#1A4F8B',rowTextColor:'#202020'}},posterPresenterFilters:'0:All@@@1:City@@@2:State@@@3:Country@@@4:Organization',labels:'%s'}";

    private PosterFixture() {
    }

    /** The signed-in account (no e-mail), with these private build codes. */
    static void account(String privateCodes) {
        // The codes are spliced into the JSON inside single quotes, so they must not contain a
        // quote.
        EventScribeApplication.setAccountDetails(new Gson().fromJson("{appEventID:'ALA18',appClientID:'ALA',accountID:'1234',"
                + "accountKey:'K1234',accountFirstName:'Pat',accountLastName:'Lee',accountEmail:'',"
                + "accountEventID:'ALA18',posterQuality:'2400',privateBuildCodes:'" + privateCodes + "'}",
                AccountDetails.class));
    }

    static Conference event(ConferenceServer server, String privateCodes) {
        Context c = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        new AppInfoDao(c).save(gson.fromJson("{eventID:'ALA18',clientID:'ALA',serverUrl:'" + server.baseUrl() + "'}", AppInfo.class));
        // All 36 labels start empty and only six indexes get text. Several of these, such as
        // "Happening Now", "Topics" and "Date & Time", appear as poster menu titles.
        String[] labels = new String[36];
        java.util.Arrays.fill(labels, "");
        labels[4] = "People";
        labels[12] = "Posters";
        labels[17] = "Presenters";
        labels[33] = "Happening Now";
        labels[34] = "Topics";
        labels[35] = "Date & Time";
        // String.format puts the joined labels into the labels:'%s' slot of CONFIG.
        new ConfigInfoRepository(c).save(gson.fromJson(String.format(CONFIG, String.join("@@@", labels)), ConfigInfo.class));
        account(privateCodes);
        StringUtils.storeIds("ALA18", "ALA");
        // Runs last, after the app info, config and account it reads have been stored.
        StartTestSupport.retrieve("ALA18", 12);
        return Conference.getConference("ALA18");
    }
}

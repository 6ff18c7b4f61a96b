package com.velnevio.mydefaultpname.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;


import com.velnevio.mydefaultpname.*;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserShareable;
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.messages.MessageSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.posters.PosterMenuActivity;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity;
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateActivity;
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity;
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.service.StartTestSupport;
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.sessions.SessionDayMenuActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.ConferenceServer;

/** A14: each ActivityLauncher method opens its screen with the extras its receiver reads (its work enqueuers run in the worker tests). */
@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ConferenceServer server;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = StartTestSupport.startServer();
        StartTestSupport.initWorkManager();
        StartTestSupport.install("ALA18");
        screen = Robolectric.buildActivity(EventInfoActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent opened(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Intent view(String url) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        return intent;
    }

    @Test
    public void screensOpenWithTheirExtras() {
        HashMap<String, String> extras = new HashMap<>(Map.of("scheduleCode2", "B7"));
        ActivityLauncher.startSearchWithOptions(screen, 4, extras);
        Bundle bundle = opened(PresentationSearchActivity.class).getBundleExtra("bundle");
        assertEquals(4, bundle.getInt("searchOption"));
        assertEquals("B7", bundle.getString("scheduleCode2"));
        ActivityLauncher.startPresenterSearch(screen, extras);
        assertEquals("B7", opened(PresenterSearchActivity.class).getStringExtra("scheduleCode2"));
        ActivityLauncher.startPosterSearchWithOption(screen, 5);
        assertEquals(5, opened(PosterSearchActivity.class).getBundleExtra("bundleExtra").getInt("searchOption"));
        ActivityLauncher.startPosterMenu(screen, 12, extras);
        Intent menu = opened(PosterMenuActivity.class);
        assertEquals(12, menu.getIntExtra("menuId", 0));
        assertEquals("B7", menu.getStringExtra("scheduleCode2"));
        ActivityLauncher.startMenuWithField(screen, 2, "track", true, extras);
        Intent field = opened(MenuActivity.class);
        assertEquals("track", field.getStringExtra("field"));
        assertTrue(field.getBooleanExtra("isMultiField", false));

        PosterData poster = new PosterData();
        poster.setId("P1");
        ActivityLauncher.startPosterDisplay(screen, poster);
        assertEquals("P1", opened(PosterDisplayActivity.class).getStringExtra("posterId"));
        ActivityLauncher.startPresentationDisplay(screen, "9001");
        assertEquals("9001", opened(PresentationDisplayActivity.class).getStringExtra("presentationID"));
        ActivityLauncher.startPresenterDetails(screen, "501");
        assertEquals("501", opened(PresenterDetailsActivity.class).getStringExtra("presenterID"));
        ActivityLauncher.startPosterSpeakerDetails(screen, "S1");
        assertEquals("S1", opened(PosterSpeakerDetailsActivity.class).getStringExtra("posterPresenterID"));
        ActivityLauncher.startPresentationSpeakerBios(screen, "9001");
        assertEquals("9001", opened(com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity.class).getStringExtra("presentationId"));
        AppUser user = new AppUser();
        user.setAccountID("77");
        ActivityLauncher.showAppUserDetails(screen, user);
        assertEquals("77", opened(AppUserDetailsActivity.class).getStringExtra("appUserId"));
        AppUserShareable shareable = new AppUserShareable(user, "ALA");
        ActivityLauncher.startShareable(screen, shareable);
        assertEquals(shareable, opened(ShareableActivity.class).getSerializableExtra("shareable"));
        ActivityLauncher.startSettings(screen, 2);
        assertEquals(2, opened(SettingsActivity.class).getIntExtra("settingsOption", 0));
        ActivityLauncher.startBoothSearch(screen, true, 1, "Gold");
        Intent booths = opened(BoothSearchActivity.class);
        assertTrue(booths.getBooleanExtra("isExhibitor", false));
        assertEquals("Gold", booths.getStringExtra("category"));
        ActivityLauncher.startSelfCheckIn(screen, "1234", "door");
        Intent checkIn = opened(CheckInScannerActivity.class);
        assertEquals(1234, checkIn.getIntExtra("accountID", 0));
        assertEquals(1, checkIn.getIntExtra("checkInMode", 0));
        assertEquals("door", checkIn.getStringExtra("checkInOption"));
        ActivityLauncher.startAttendeeProfile(screen, true);
        assertTrue(opened(AttendeeProfileActivity.class).getBooleanExtra("justFinish", false));
        ActivityLauncher.startImageDownloadOption2(screen);
        assertEquals(2, opened(ImageDownloaderActivity.class).getIntExtra("downloadOption", 0));

        Bundle days = new Bundle();
        ActivityLauncher.startSessionOrPresentationBrowse(screen, days, true, true, false);
        assertEquals(days, opened(SessionBrowseByDateWithFilterActivity.class).getBundleExtra("bundle"));
        ActivityLauncher.startSessionOrPresentationBrowse(screen, days, false, true, false);
        opened(PresentationBrowseByDateWithFilterActivity.class);
        ActivityLauncher.startSessionOrPresentationBrowse(screen, days, true, false, false);
        assertFalse(opened(SessionDayMenuActivity.class).hasExtra("bundle"));
        ActivityLauncher.startSessionOrPresentationBrowse(screen, days, false, false, false);
        opened(PresentationBrowseByDateActivity.class);

        ActivityLauncher.startHome(screen);
        assertTrue((opened(HomeActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ActivityLauncher.startMessageSearch(screen);
        opened(MessageSearchActivity.class);
        ActivityLauncher.startDefaultLanding(screen);
        assertEquals(1, opened(MenuActivity.class).getIntExtra("menuId", 0));
    }

    @Test
    public void linksGoToTheWebViewTheStoreOrOutside() throws Exception {
        ActivityLauncher.openWebOrPdf(screen, "https://www.conference-app.example/agenda.html");
        Intent web = opened(WebviewActivity.class);
        assertEquals("https://www.conference-app.example/agenda.html", web.getStringExtra("webviewUrl"));
        assertFalse(web.getBooleanExtra("isLogin", true));
        ActivityLauncher.openWebOrPdf(screen, "https://www.conference-app.example/guide.pdf");
        view("https://www.conference-app.example/guide.pdf");
        ActivityLauncher.openLink(screen, "www.library.example", true);
        view("http://www.library.example");
        ActivityLauncher.openTwitterHashtag(screen, "#ala/18");
        assertEquals("https://twitter.com/hashtag/ala%2F18", opened(WebviewActivity.class).getStringExtra("webviewUrl"));
        AccountDetails account = StartTestSupport.install("ALA18");
        ActivityLauncher.signInAutomatically(screen, account);
        assertTrue(opened(WebviewActivity.class).getStringExtra("webviewUrl").contains("MagnetUserEventID=ALA18&MagnetUserFirstName=Dana"));
        ActivityLauncher.openAppStore(screen, "com.velnevio.ala2018");
        view("market://details?id=com.velnevio.ala2018");

        ActivityLauncher.startRetrieveData("ALA18", 6);
        Intent load = shadowOf(app).getNextStartedService();
        assertEquals(RetrieveData.class.getName(), load.getComponent().getClassName());
        assertEquals(6, load.getIntExtra("downloadTypeExtra", 0));

        StartTestSupport.install("MW19");
        ActivityLauncher.startHome(screen);
        opened(BrickWallActivity.class);
    }
}

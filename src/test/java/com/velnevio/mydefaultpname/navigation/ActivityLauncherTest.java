/*
 * Calls each ActivityLauncher method from an EventInfoActivity and reads back the intent or
 * service that was started, checking its target class, extras or data URI. Event ALA18 is
 * installed before the screen is built. The last steps install MW19 to show that startHome chooses
 * its screen by the current event. opened and view each pop the next started intent, so every
 * assertion must follow its launcher call in the same order, with no launch left unread in
 * between.
 */
package com.velnevio.mydefaultpname.navigation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.app.*;
import android.content.*;
import android.os.*;
import com.velnevio.mydefaultpname.*;
import com.velnevio.mydefaultpname.account.*;
import com.velnevio.mydefaultpname.appusers.*;
import com.velnevio.mydefaultpname.appusers.ui.*;
import com.velnevio.mydefaultpname.home.*;
import com.velnevio.mydefaultpname.posters.*;
import com.velnevio.mydefaultpname.qrcodes.*;
import com.velnevio.mydefaultpname.service.*;
import com.velnevio.mydefaultpname.sessions.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import java.util.*;

/** A14: each ActivityLauncher method opens its screen with the extras its receiver reads (its work enqueuers run in the worker tests). */
@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {

    /**
     * Every check reads the intents and services started in the application, popping one per call.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StartTestSupport start = new StartTestSupport();
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        // Makes ALA18 the current event before the screen is built, since the launcher's choices
        // depend on it.
        StartTestSupport.install("ALA18");
        screen = Robolectric.buildActivity(EventInfoActivity.class).setup().get();
    }

    /**
     * Fails with a NullPointerException if nothing was started. Otherwise it checks the target
     * class and returns the intent so its extras can be checked.
     */
    private Intent opened(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * For links handed to another app, only the data URI is compared.
     */
    private void view(String url) {
        assertEquals(url, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void screensOpenWithTheirExtrasAndLinksWhereTheyBelong() throws Exception {
        // The options map reaches PresentationSearchActivity inside the "bundle" extra, next to
        // searchOption 4.
        ActivityLauncher.startSearchWithOptions(screen, 4, new HashMap<>(Map.of("scheduleCode2", "B7")));
        Bundle bundle = opened(PresentationSearchActivity.class).getBundleExtra("bundle");
        assertEquals(4, bundle.getInt("searchOption"));
        assertEquals("B7", bundle.getString("scheduleCode2"));
        PosterData poster = new PosterData();
        poster.setId("P1");
        ActivityLauncher.startPosterDisplay(screen, poster);
        assertEquals("P1", opened(PosterDisplayActivity.class).getStringExtra("posterId"));
        AppUser user = new AppUser();
        user.setAccountID("77");
        ActivityLauncher.showAppUserDetails(screen, user);
        assertEquals("77", opened(AppUserDetailsActivity.class).getStringExtra("appUserId"));
        ActivityLauncher.startSelfCheckIn(screen, "1234", "door");
        Intent checkIn = opened(CheckInScannerActivity.class);
        assertEquals(1234, checkIn.getIntExtra("accountID", 0));
        assertEquals("door", checkIn.getStringExtra("checkInOption"));
        Bundle days = new Bundle();
        // The days bundle must come through unchanged. With the flags false, true and true, the
        // date browse screen with a filter is chosen.
        ActivityLauncher.startSessionOrPresentationBrowse(screen, days, false, true, true);
        assertEquals(days, opened(SessionBrowseByDateWithFilterActivity.class).getBundleExtra("bundle"));
        ActivityLauncher.startDefaultLanding(screen);
        // The default landing screen is MenuActivity with menuId 1.
        assertEquals(1, opened(MenuActivity.class).getIntExtra("menuId", 0));
        ActivityLauncher.startHome(screen);
        // CLEAR_TOP is tested as a bit, so other flags on the intent do not affect the check.
        assertTrue((opened(HomeActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // An .html URL opens in the in-app webview, while a .pdf URL goes out as a view intent
        // carrying its data URI.
        ActivityLauncher.openWebOrPdf(screen, "https://www.conference-app.example/agenda.html");
        assertEquals("https://www.conference-app.example/agenda.html", opened(WebviewActivity.class).getStringExtra("webviewUrl"));
        ActivityLauncher.openWebOrPdf(screen, "https://www.conference-app.example/guide.pdf");
        view("https://www.conference-app.example/guide.pdf");
        // The spaces, ampersand and plus sign in these values must come back unchanged from
        // getQueryParameter, so the sign-in URL has to encode them.
        ActivityLauncher.signInAutomatically(screen, new com.google.gson.Gson().fromJson(
                "{accountFirstName: 'Mary Ann', accountLastName: 'Smith & Co', accountEmail: 'mary+ala@example.org'}", AccountDetails.class));
        android.net.Uri signIn = android.net.Uri.parse(opened(WebviewActivity.class).getStringExtra("webviewUrl"));
        assertEquals("Mary Ann", signIn.getQueryParameter("MagnetUserFirstName"));
        assertEquals("Smith & Co", signIn.getQueryParameter("MagnetUserLastName"));
        assertEquals("mary+ala@example.org", signIn.getQueryParameter("MagnetUserEmail"));
        ActivityLauncher.openLink(screen, "www.library.example", true);
        view("http://www.library.example");
        ActivityLauncher.openAppStore(screen, "com.velnevio.ala2018");
        view("market://details?id=com.velnevio.ala2018");
        // This starts a service, not an activity, with download type 6 in downloadTypeExtra.
        ActivityLauncher.startRetrieveData("ALA18", 6);
        assertEquals(6, shadowOf(app).getNextStartedService().getIntExtra("downloadTypeExtra", 0));
        // After switching to MW19, startHome opens BrickWallActivity instead of HomeActivity.
        StartTestSupport.install("MW19");
        ActivityLauncher.startHome(screen);
        opened(BrickWallActivity.class);
    }
}

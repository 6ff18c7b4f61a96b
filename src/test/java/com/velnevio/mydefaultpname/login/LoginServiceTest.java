package com.velnevio.mydefaultpname.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.container.ContainerLauncher;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.events.LoginErrorEvent;
import com.velnevio.mydefaultpname.janus.apps.JanusAppsDownloadQueue;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsEvent;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ConferenceServer;

/** A8: signing in to a chosen event against the launchpad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ConferenceServer server;
    private StartTestSupport.Posted posted;

    @Before
    public void setUp() {
        server = StartTestSupport.startServer();
        posted = new StartTestSupport.Posted();
        new JanusAppsDownloadQueue("janus", app.getSharedPreferences("janus", 0), 3600000).download();
    }

    @After
    public void tearDown() {
        posted.stop();
        server.stop();
    }

    private void login(String accountId) {
        Intent intent = new Intent(app, LoginService.class).putExtra("eventIdExtra", "ALA18")
                .putExtra("clientIdExtra", "ALA").putExtra("accountIdExtra", accountId);
        Robolectric.buildService(LoginService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void signInInstallsTheEventStoresTheAccountAndStartsTheContainer() throws Exception {
        login("1234");
        StartTestSupport.await(() -> posted.first(LoginSuccessEvent.class) != null);
        assertEquals("K1234", EventScribeApplication.getAccountDetails().getAccountKey());
        assertTrue(new AppInfoDao(app).findById("ALA18").getLoggedIn());
        assertEquals("ALA18", StringUtils.getPreference("eventId"));
        assertNotNull(posted.first(JanusSettingsEvent.class));
        Intent container = shadowOf(app).getNextStartedService();
        assertEquals(ContainerService.class.getName(), container.getComponent().getClassName());
        assertEquals("ALA18", container.getStringExtra("eventId"));
    }

    @Test
    public void refusedSignInPostsTheServersError() throws Exception {
        new ContainerLauncher("ALA18").launch();
        login("999");
        StartTestSupport.await(() -> posted.first(LoginErrorEvent.class) != null);
        assertEquals("No account 999 for this event.", posted.first(LoginErrorEvent.class).getMessage());
        assertNull(posted.first(LoginSuccessEvent.class));
    }
}

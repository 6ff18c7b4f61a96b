/*
 * Runs LoginService for event ALA18 and checks the outcome through the events it posts, which the
 * StartTestSupport.Posted rule captures. setUp downloads the event list first, so ALA18 is stored
 * before the service runs. On success the test expects the account key stored, the event marked as
 * logged in and saved as the current event, settings posted and ContainerService started. On
 * refusal it expects the server's message and no success event.
 */
package com.velnevio.mydefaultpname.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.app.*;
import android.content.*;
import com.velnevio.mydefaultpname.*;
import com.velnevio.mydefaultpname.apps.*;
import com.velnevio.mydefaultpname.container.*;
import com.velnevio.mydefaultpname.events.*;
import com.velnevio.mydefaultpname.janus.apps.*;
import com.velnevio.mydefaultpname.janus.settings.*;
import com.velnevio.mydefaultpname.service.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import stubserver.*;

/** A8: signing in to a chosen event against the launchpad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StartTestSupport start = new StartTestSupport();
    @Rule
    public final StartTestSupport.Posted posted = new StartTestSupport.Posted();

    @Before
    public void setUp() {
        // Fills the stored event list from the server before each test.
        new JanusAppsDownloadQueue("janus", app.getSharedPreferences("janus", 0), 3600000).download();
    }

    private void login(String accountId) {
        // The extras name the event, the client and the account; the account id decides the
        // server's answer, with 1234 accepted and 999 refused in these tests.
        Intent intent = new Intent(app, LoginService.class).putExtra("eventIdExtra", "ALA18")
                .putExtra("clientIdExtra", "ALA").putExtra("accountIdExtra", accountId);
        // Calling create and then startCommand runs the service's start path directly; the work
        // completes asynchronously, hence the await calls that follow.
        Robolectric.buildService(LoginService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void signInInstallsTheEventStoresTheAccountAndStartsTheContainer() throws Exception {
        login("1234");
        StartTestSupport.await(() -> posted.first(LoginSuccessEvent.class) != null);
        // The server answers account 1234 with the key K1234.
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
        // A container is already launched for ALA18 before the refused attempt.
        new ContainerLauncher("ALA18").launch();
        login("999");
        StartTestSupport.await(() -> posted.first(LoginErrorEvent.class) != null);
        assertEquals("No account 999 for this event.", posted.first(LoginErrorEvent.class).getMessage());
        assertNull(posted.first(LoginSuccessEvent.class));
    }
}

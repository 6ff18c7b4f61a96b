/*
 * Runs the internet-check worker twice, once with the default network and once with no active
 * network, and collects the EventBus events posted during each run to see which availability event
 * appears.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.app.*;
import android.content.*;
import android.net.*;
import androidx.work.*;
import androidx.work.impl.*;
import com.velnevio.mydefaultpname.events.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

/** A10: the internet check posts whether the device is online. */
@RunWith(RobolectricTestRunner.class)
public class CheckInternetWorkServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registering before the work is enqueued and unregistering once it has finished keeps only
     * this run's events; both runs append to the unique work "CheckInternet".
     */
    private StartTestSupport.Posted check() throws Exception {
        StartTestSupport.Posted posted = new StartTestSupport.Posted();
        StartTestSupport.runWork("CheckInternet", CheckInternetWorkService.class, Data.EMPTY);
        posted.stop();
        return posted;
    }

    @Test
    public void onlineAndOfflineArePosted() throws Exception {
        // This class has no rule, so WorkManager has to be set up here before any work is
        // enqueued.
        StartTestSupport.initWorkManager();
        StartTestSupport.Posted online = check();
        assertNotNull(online.first(InternetAvailableEvent.class));
        assertNull(online.first(InternetUnavailableEvent.class));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device counts as offline for the second run.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNotNull(check().first(InternetUnavailableEvent.class));
    }
}

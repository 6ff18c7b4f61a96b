package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.events.InternetAvailableEvent;
import com.velnevio.mydefaultpname.events.InternetUnavailableEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A10: the internet check posts whether the device is online. */
@RunWith(RobolectricTestRunner.class)
public class CheckInternetWorkServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private StartTestSupport.Posted check() throws Exception {
        StartTestSupport.Posted posted = new StartTestSupport.Posted();
        WorkManagerImpl.getInstance(app).enqueueUniqueWork("CheckInternet", ExistingWorkPolicy.APPEND,
                new OneTimeWorkRequest.Builder(CheckInternetWorkService.class).build());
        StartTestSupport.awaitWork("CheckInternet");
        posted.stop();
        return posted;
    }

    @Test
    public void onlineAndOfflineArePosted() throws Exception {
        StartTestSupport.initWorkManager();
        StartTestSupport.Posted online = check();
        assertNotNull(online.first(InternetAvailableEvent.class));
        assertNull(online.first(InternetUnavailableEvent.class));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNotNull(check().first(InternetUnavailableEvent.class));
    }
}

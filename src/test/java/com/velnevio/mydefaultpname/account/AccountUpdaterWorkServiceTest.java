package com.velnevio.mydefaultpname.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ConferenceServer;

/** A7: the account check posts the account's lock state and asks for the GDPR acceptance when it is missing. */
@RunWith(RobolectricTestRunner.class)
public class AccountUpdaterWorkServiceTest {

    private ConferenceServer server;
    private StartTestSupport.Posted posted;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = StartTestSupport.startServer();
        StartTestSupport.initWorkManager();
        posted = new StartTestSupport.Posted();
    }

    @After
    public void tearDown() {
        posted.stop();
        server.stop();
    }

    private void check(String eventId, String accountId) throws Exception {
        Data input = new Data.Builder().putString("accountEventID", eventId).putString("accountID", accountId)
                .putString("accountClientID", "ALA").build();
        WorkManagerImpl.getInstance(app).enqueueUniqueWork("AccountCheck", ExistingWorkPolicy.APPEND,
                new OneTimeWorkRequest.Builder(AccountUpdaterWorkService.class).setInputData(input).build());
        assertEquals(WorkInfo.State.SUCCEEDED, StartTestSupport.awaitWork("AccountCheck"));
    }

    @Test
    public void lockedAccountWithoutGdprAcceptanceGetsLockAndGdprScreen() throws Exception {
        StartTestSupport.install("MW19");
        check("MW19", "1234");
        LockEvent lock = posted.first(LockEvent.class);
        assertEquals("Registration is closed.", lock.getLockData().getMessage());
        assertEquals("MW19", lock.getAccountEventID());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GdprActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void openAccountGetsNoLockAndAnOtherAccountIsMissing() throws Exception {
        StartTestSupport.install("ALA18");
        check("ALA18", "1234");
        assertNotNull(posted.first(NoLockEvent.class));
        assertNull(shadowOf(app).getNextStartedActivity());
        check("ALA18", "999");
        assertNotNull(posted.first(AccountMissingEvent.class));
    }
}

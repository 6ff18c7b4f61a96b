/*
 * Runs the account-check worker through WorkManager against the test server and checks what it
 * posts and starts. check builds the worker's input from an event id and an account id, with a
 * fixed client id, and requires the work to end SUCCEEDED. posted.first looks up the first posted
 * event of a given type. For MW19 the account is expected to be locked, with a message, and sent
 * to the GDPR screen. For ALA18 it is open with no screen started, and an unknown account id
 * yields an AccountMissingEvent.
 */
package com.velnevio.mydefaultpname.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import android.app.*;
import android.content.*;
import androidx.work.*;
import androidx.work.impl.*;
import com.velnevio.mydefaultpname.gdpr.*;
import com.velnevio.mydefaultpname.service.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import stubserver.*;

/** A7: the account check posts the account's lock state and asks for the GDPR acceptance when it is missing. */
@RunWith(RobolectricTestRunner.class)
public class AccountUpdaterWorkServiceTest {

    @Rule
    public final StartTestSupport start = new StartTestSupport();
    @Rule
    public final StartTestSupport.Posted posted = new StartTestSupport.Posted();
    private final Application app = RuntimeEnvironment.getApplication();

    private void check(String eventId, String accountId) throws Exception {
        assertEquals(WorkInfo.State.SUCCEEDED, StartTestSupport.runWork("AccountCheck", AccountUpdaterWorkService.class,
                new Data.Builder().putString("accountEventID", eventId).putString("accountID", accountId)
                        .putString("accountClientID", "ALA").build()));
    }

    @Test
    public void lockedAccountWithoutGdprAcceptanceGetsLockAndGdprScreen() throws Exception {
        StartTestSupport.install("MW19");
        check("MW19", "1234");
        LockEvent lock = posted.first(LockEvent.class);
        assertEquals("Registration is closed.", lock.getLockData().getMessage());
        assertEquals("MW19", lock.getAccountEventID());
        Intent started = shadowOf(app).getNextStartedActivity();
        // The GDPR screen must be the next activity started, so nothing else may be opened before
        // it during the check.
        assertEquals(GdprActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void openAccountGetsNoLockAndAnOtherAccountIsMissing() throws Exception {
        StartTestSupport.install("ALA18");
        check("ALA18", "1234");
        assertNotNull(posted.first(NoLockEvent.class));
        // No started activity confirms the GDPR screen opens only for the account that lacks the
        // acceptance.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The same event with an account id the server does not know: the work still succeeds but
        // must report the account as missing.
        check("ALA18", "999");
        assertNotNull(posted.first(AccountMissingEvent.class));
    }
}

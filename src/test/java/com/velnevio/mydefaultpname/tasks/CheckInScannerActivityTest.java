/*
 * Feeds QR results straight into CheckInScannerActivity.handleResult and checks how it answers,
 * against the server started by the StartTestSupport rule after install("ALA18"). scan waits for a
 * new dialog or any toast and returns the latest dialog. resumed reads the scanner view's private
 * handler to tell whether another scan would be taken. The first test starts from Home's "Self
 * Check-In" entry and goes through the check-in dialog, sound, server post and close. The second
 * test covers the waitlist dialog, the attendant's counts and the toasts for codes that are not
 * recognized.
 */
package com.velnevio.mydefaultpname.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.dialogs.CheckInDialog;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;
import com.velnevio.mydefaultpname.service.StartTestSupport;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** T5: a scan is checked in at the check-in service, and its answer shown. */
@RunWith(RobolectricTestRunner.class)
public class CheckInScannerActivityTest {
    /**
     * The rule provides start.server, whose pushes hold the check-in posts read below.
     */
    @Rule
    public final StartTestSupport start = new StartTestSupport();

    @Before
    public void setUp() throws Exception {
        StartTestSupport.install("ALA18");
    }

    /**
     * Only mode and account vary. In theAnswerDecidesWhatIsShown, mode 0 is used as the attendant
     * scanner and mode 1 as the self scanner, always for presentation "802".
     */
    private CheckInScannerActivity scanner(int mode, int account) {
        return Robolectric.buildActivity(CheckInScannerActivity.class, new Intent().putExtra("checkInMode", mode)
                .putExtra("checkInOption", "1").putExtra("accountID", account).putExtra("presentationIDExtra", "802")
                .putExtra("titleExtra", "Check-In")).setup().get();
    }

    /**
     * The dialog shown before the scan is kept, so a new one is found by identity. A toast also
     * ends the wait, because codes that are not recognized show a toast and no dialog.
     */
    private Dialog scan(CheckInScannerActivity activity, String code) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        // The view drops its result handler before it hands a result over.
        activity.<ZXingScannerView>findViewById(R.id.scanner_view).setResultHandler(null);
        activity.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        StartTestSupport.await(() -> ShadowDialog.getLatestDialog() != before || ShadowToast.shownToastCount() > 0);
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the scanner takes the next scan. */
    private static boolean resumed(CheckInScannerActivity activity) throws Exception {
        // The private mResultHandler of ZXingScannerView is read by reflection. It is true only
        // once the activity has set itself as the handler again, after scan cleared it to null.
        Field handler = ZXingScannerView.class.getDeclaredField("mResultHandler");
        handler.setAccessible(true);
        return handler.get(activity.findViewById(R.id.scanner_view)) == activity;
    }

    @Test
    public void aSelfCheckInFromHomeShowsTheAccountInTheDialogAndCloses() throws Exception {
        List<MediaPlayer> sounds = new ArrayList<>();
        // Each media source is reported as 500 ms long, so players can prepare under Robolectric.
        // The create listener keeps each player, so the first one can be checked as playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        ListView home = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(android.R.id.list);
        int entry = 0;
        // Searches the home list by label. If no entry is "Self Check-In", getItem runs past the
        // end and throws.
        while (!"Self Check-In".equals(home.getAdapter().getItem(entry))) {
            entry++;
        }
        home.performItemClick(null, entry, 0);
        Intent selfCheckIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CheckInScannerActivity activity = Robolectric.buildActivity(CheckInScannerActivity.class, selfCheckIn).setup().get();
        // This code names presentation 801, which is not the "802" that the scanner helper passes,
        // because this activity is built from Home's intent.
        Dialog dialog = scan(activity, "https://conference-app.example/checkin?presentation=801");
        assertTrue(dialog instanceof CheckInDialog);
        assertEquals("Dana Reed", ((TextView) dialog.findViewById(R.id.check_in_name)).getText().toString());
        assertEquals("Checked in: Opening the Archives", ((TextView) dialog.findViewById(R.id.check_in_status)).getText().toString());
        assertTrue(sounds.get(0).isPlaying());
        Map<String, String> checkIn = start.server.pushes("/app/checkins/checkIn2019-01.asp").get(0);
        assertEquals("1234", checkIn.get("accountIdUser"));
        assertEquals("Global", checkIn.get("rule"));
        assertEquals("T3", checkIn.get("checkinMagnetTaskID"));
        // Runs 3.1 s of main-looper time. The activity is expected to have finished itself by then
        // after the successful check-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(activity.isFinishing());

        // A second activity is built from the same Home intent. A code for presentation 999 is
        // answered with the unrecognized_login_qr toast and no dialog.
        scan(Robolectric.buildActivity(CheckInScannerActivity.class, selfCheckIn).setup().get(),
                "https://conference-app.example/checkin?presentation=999");
        assertEquals(activity.getString(R.string.unrecognized_login_qr), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAnswerDecidesWhatIsShown() throws Exception {
        // Account 7 checks in to 802 first. Account 8's scan of the same code is then answered
        // with a dialog titled "Waitlisted".
        scan(scanner(1, 7), "https://conference-app.example/checkin?presentation=802");
        Dialog waitlisted = scan(scanner(1, 8), "https://conference-app.example/checkin?presentation=802");
        assertEquals("Waitlisted", shadowOf((android.app.AlertDialog) waitlisted).getTitle().toString());

        CheckInScannerActivity attendant = scanner(0, 7);
        // The attendant's count line fills in asynchronously. After the two scans above it reads 1
        // / 1 checked in and 1 waitlisted.
        StartTestSupport.await(() -> ((TextView) attendant.findViewById(R.id.scannerBottomText)).length() > 0);
        assertEquals("Checked in: 1 / 1   Waitlisted: 1", ((TextView) attendant.findViewById(R.id.scannerBottomText)).getText().toString());
        scan(attendant, "https://conference-app.example/badge?accountID=999");
        assertEquals(attendant.getString(R.string.unrecognized_login_qr), ShadowToast.getTextOfLatestToast());
        // After a code that is not recognized, the scanner takes the next scan again instead of
        // staying stopped.
        assertTrue(resumed(attendant));

        CheckInScannerActivity self = scanner(1, 7);
        scan(self, "https://conference-app.example/other");
        assertEquals(attendant.getString(R.string.unrecognized_presentation_qr), ShadowToast.getTextOfLatestToast());
        assertTrue(resumed(self));
    }
}

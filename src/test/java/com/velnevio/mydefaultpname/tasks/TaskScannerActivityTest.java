/*
 * Opens TaskScannerActivity with a title, hands it one QR text through handleResult, and collects
 * the id of each ScanResultEvent it posts. The test registers itself on the default EventBus for
 * this and unregisters in tearDown. The four scans cover the code from a shfp parameter with and
 * without other parameters, from a code parameter, and a plain text passed through whole.
 */
package com.velnevio.mydefaultpname.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.qrcodes.ScanResultEvent;
import com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.ConferenceServer;

/** T4: a QR scan is posted as a ScanResultEvent with the code cut out, and the scanner closes. */
@RunWith(RobolectricTestRunner.class)
public class TaskScannerActivityTest {
    private final List<String> codes = new ArrayList<>();
    private ConferenceServer server;

    @Subscribe
    public void onEvent(ScanResultEvent event) {
        codes.add(event.getScannedId());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Each call builds a new activity. It checks that the title extra is shown in status_view and
     * that one result is enough for the activity to finish.
     */
    private TaskScannerActivity scan(String text) {
        TaskScannerActivity scanner = Robolectric.buildActivity(TaskScannerActivity.class,
                new Intent().putExtra("titleExtra", "Scan the task code")).setup().get();
        assertEquals("Scan the task code", ((TextView) scanner.findViewById(R.id.status_view)).getText().toString());
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        return scanner;
    }

    @Test
    public void theCodeIsCutAsTheScannerCutsIt() {
        server = TestEvent.start("tasksText:'Hunt'", "role:'1'");
        // Registered before the first scan, so every event posted by the four scans reaches
        // onEvent.
        EventBus.getDefault().register(this);
        scan("https://hunt.example/t?shfp=BOOTH12&lang=en");
        scan("https://hunt.example/t?lang=en&code=KEYNOTE");
        scan("WELCOME");
        scan("https://hunt.example/t?shfp=BOOTH7");
        assertEquals(List.of("BOOTH12", "KEYNOTE", "WELCOME", "BOOTH7"), codes);
    }
}

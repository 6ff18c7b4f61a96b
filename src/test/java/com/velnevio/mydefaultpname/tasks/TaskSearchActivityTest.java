/*
 * Drives TaskSearchActivity over the tasks loaded by StartTestSupport.retrieve and the players
 * from players.json, with its labels packed into the config's tasksText. A tab click replaces the
 * list adapter asynchronously, so setUp and rows wait through await for a different adapter. click
 * performs an item click on a real row view, idles the main looper and returns the next started
 * activity. Scanned codes reach the activity as posted ScanResultEvents or through
 * onActivityResult. tearDown posts a ResetScanEvent, destroys the activity and stops the server.
 */
package com.velnevio.mydefaultpname.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.events.ResetScanEvent;
import com.velnevio.mydefaultpname.qrcodes.ScanResultEvent;
import com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity;
import com.velnevio.mydefaultpname.service.StartTestSupport;
import com.velnevio.mydefaultpname.tasks.players.PlayerDao;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.ConferenceServer;

/** T1 and T2: the task lists per tab over the tasks the app loaded (RetrieveData), and opening or scanning a task. */
@RunWith(RobolectricTestRunner.class)
public class TaskSearchActivityTest {
    /** Task labels 0 title, 1 directions, 2 scan prompt, 12 completed, 13 points, 17 already done, 18 wrong code. */
    private static String labels() {
        // A label is found by its position in the joined string. All 19 slots are kept, empty ones
        // as "", so that for example slot 12 "completed" yields "1 / 3 completed" and slot 18
        // yields "Wrong code".
        String[] l = new String[19];
        java.util.Arrays.fill(l, "");
        l[0] = "Hunt";
        l[1] = "Find all of them";
        l[2] = "Scan the task code";
        l[12] = "completed";
        l[13] = "points";
        l[17] = "Already done";
        l[18] = "Wrong code";
        return String.join("@@@", l);
    }
    private ConferenceServer server;
    private ActivityController<TaskSearchActivity> controller;
    private TaskSearchActivity activity;

    @Before
    public void setUp() {
        server = TestEvent.start("tasksText:'" + labels() + "'", "role:'1'");
        StartTestSupport.retrieve("ALA18", 20);
        TestEvent.load(server, "players.json", PlayerData.class, new PlayerDao(RuntimeEnvironment.getApplication()));
        controller = Robolectric.buildActivity(TaskSearchActivity.class).setup();
        activity = controller.get();
        // Waits for the first adapter, since the list starts without one.
        await(null);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().post(new ResetScanEvent());
        controller.destroy();
        server.stop();
    }

    /** Waits until the list shows another adapter than the one given. */
    private ListAdapter await(ListAdapter old) {
        // Makes up to 200 rounds of a 25 ms sleep followed by a main-looper idle, so about 5 s.
        // After that it returns whatever adapter is set, even the old one.
        for (int i = 0; i < 200 && activity.getList().getAdapter() == old; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.getList().getAdapter();
    }

    private List<String> rows(int tab) {
        ListAdapter old = activity.getList().getAdapter();
        // 0 reads the current list without a click. Any other value is the id of a tab view to
        // click.
        if (tab != 0) {
            activity.findViewById(tab).performClick();
        }
        ListAdapter adapter = tab == 0 ? old : await(old);
        List<String> rows = new ArrayList<>();
        // Starts at 1 and skips row 0. Every later row must be a TaskData, giving its id, or a
        // PlayerData, giving its name; any other type throws.
        for (int i = 1; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            rows.add(row instanceof TaskData ? ((TaskData) row).getId() : ((PlayerData) row).getName());
        }
        return rows;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabListsItsOption() {
        assertFalse(ShadowToast.showedToast("Event Information is still being downloaded.  Please be patient."));
        assertEquals(List.of("T1", "T2"), rows(0));
        // One of the three tasks, T3, is done, as the completed tab shows. The 15 points are shown
        // with label 13.
        assertEquals("1 / 3 completed", text(R.id.tasksCompletedTV));
        assertEquals("15 points", text(R.id.tasksPointsTV));
        assertEquals("Find all of them", text(R.id.tasksDirectionsTV));
        assertEquals(List.of("T3"), rows(R.id.scavengerhunt_completedlayout));
        assertEquals(List.of("T1", "T2"), rows(R.id.scavengerhunt_newLayout));
        assertEquals(List.of("T1", "T2", "T3"), rows(R.id.scavengerhunt_alllayout));
        assertEquals(List.of("Ben Ortiz", "Ann Lee", "Cara Diaz"), rows(R.id.scavengerhunt_leaderboardlayout));
        assertEquals("Hunt", ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_title)).getText().toString());
    }

    private Intent click(int position) {
        android.widget.ListView list = activity.getList();
        // The adapter builds the row view so the click listener gets a real view. The position is
        // passed as the id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private TaskData stored(String id) {
        return new TaskDao(activity).findById(id);
    }

    @Test
    public void aTaskOpensDirectlyOrAfterItsCodeIsScanned() {
        Intent open = click(1);
        assertEquals(TaskDisplayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("T1", ((TaskData) open.getSerializableExtra("taskExtra")).getId());

        // T1 opens directly. T2 needs its code, and with a camera reported, clicking it starts
        // TaskScannerActivity titled with the scan-prompt label.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Intent scanner = click(2);
        assertEquals(TaskScannerActivity.class.getName(), scanner.getComponent().getClassName());
        assertEquals("Scan the task code", scanner.getStringExtra("titleExtra"));
        EventBus.getDefault().post(new ScanResultEvent("BOOTH11"));
        shadowOf(Looper.getMainLooper()).idle();
        Toast popup = ShadowToast.getLatestToast();
        assertEquals("Wrong code", ((TextView) popup.getView()).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(2);
        EventBus.getDefault().post(new ScanResultEvent("BOOTH12"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent scanned = shadowOf(activity).getNextStartedActivity();
        assertEquals("T2", ((TaskData) scanned.getSerializableExtra("taskExtra")).getId());
        assertEquals("1", stored("T2").getScanned());
    }

    @Test
    public void aCameraResultMustBeATaskCodeOfThePendingTask() {
        // A camera result before any task is pending starts nothing. After click(2), the bare code
        // BOOTH12 also starts nothing, and only this task= text, trailing space included, opens
        // T2.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "task=Find booth 12 "));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        click(2);
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "BOOTH12"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "task=Find booth 12 "));
        assertEquals("T2", ((TaskData) shadowOf(activity).getNextStartedActivity().getSerializableExtra("taskExtra")).getId());
    }

    @Test
    public void aDoneOrLockedTaskDoesNotOpen() {
        TaskData locked = stored("T2");
        // failedTime is set to the current elapsedRealtime value. This makes T2 answer with "Hunt:
        // try again in 60 seconds.", which is built from title label 0.
        locked.setFailedTime(String.valueOf(android.os.SystemClock.elapsedRealtime()));
        new TaskDao(activity).save(locked);
        // Switches to the all tab, so rows 1 to 3 are T1, T2 and T3. T3 is completed and shows
        // label 17.
        rows(R.id.scavengerhunt_alllayout);

        assertNull(click(3));
        assertEquals("Already done", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(click(2));
        assertEquals("Hunt: try again in 60 seconds.", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void backFromTheScannerDropsThePendingTask() {
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        click(2);
        // The back press comes from a separate scanner activity. A BOOTH12 event posted afterwards
        // starts nothing, so the pending task no longer waits for a code.
        Robolectric.buildActivity(TaskScannerActivity.class).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(new ScanResultEvent("BOOTH12"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

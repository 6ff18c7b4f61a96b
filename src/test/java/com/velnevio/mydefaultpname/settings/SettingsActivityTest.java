/*
 * Drives SettingsActivity's list of settings. The Wi-Fi row shows its text and icon, and its
 * switch changes the setting at once. The calendar switch instead requests a permission and stays
 * off until the result is fed back: granted turns calendar sync on, denied shows a toast. A
 * separate test binds one Switch to two rows in turn to check which listener stays attached.
 */
package com.velnevio.mydefaultpname.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.meeting.ListScreens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** M4: the settings rows show label, icon and switch; the calendar switch waits for its permission. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * row() creates this lazily and reuses it, so every row and the permission request inspected
     * later come from the same activity; JUnit gives each test a new instance.
     */
    private SettingsActivity activity;

    private View row(int position) throws InterruptedException {
        if (activity == null) {
            // setup() takes the activity through create, start and resume, so its list exists
            // before rows are read.
            activity = Robolectric.buildActivity(SettingsActivity.class, new Intent().putExtra("settingsOption", 0)).setup().get();
        }
        RecyclerView list = ListScreens.shown(activity.getRecyclerView(), null);
        return list.getChildAt(position);
    }

    @Test
    public void rowsShowTheirSettingsAndAGrantedPermissionSwitchesTheCalendarOn() throws Exception {
        View wifi = row(0);
        assertEquals("Download files on Wi-Fi only", ((TextView) wifi.findViewById(R.id.row_text)).getText().toString());
        // getCreatedFromResId tells which drawable resource the icon was loaded from.
        assertEquals(R.drawable.settings_wifi,
                shadowOf(((ImageView) wifi.findViewById(R.id.row_image)).getDrawable()).getCreatedFromResId());
        ((Switch) wifi.findViewById(R.id.row_favorite)).setChecked(true);
        // Checking this switch alone writes the Wi-Fi-only setting, with no permission step.
        assertTrue(EventScribeApplication.getSettings().isWifiOnly());

        Switch calendar = row(1).findViewById(R.id.row_favorite);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        calendar.setChecked(true);
        // The request is captured so its code and permissions can be passed back as the result
        // below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(SettingsActivity.CALENDAR_REQUEST, request.requestCode);
        // While the permission is unanswered the switch is left unchecked and calendar sync stays
        // off.
        assertFalse(calendar.isChecked());
        assertFalse(EventScribeApplication.getSettings().isCalendarSync());

        // Robolectric does not answer the request itself, so the test delivers GRANTED for the
        // requested permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(EventScribeApplication.getSettings().isCalendarSync());
    }

    @Test
    public void aRecycledSwitchRunsOnlyItsNewRowsListener() {
        List<String> fired = new ArrayList<>();
        Switch view = new Switch(RuntimeEnvironment.getApplication());
        SettingsSwitchBinder binder = new SettingsSwitchBinder();
        // The same Switch is bound to row A (off) and then row B (on). Binding B turns the switch
        // on without firing anything, and the later setChecked(false) fires only B's listener, so
        // A's has been replaced.
        binder.bind(new SettingsActivity.SettingItem(0, "A", false, (button, on) -> fired.add("A")), view, 0);
        binder.bind(new SettingsActivity.SettingItem(0, "B", true, (button, on) -> fired.add("B")), view, 1);
        view.setChecked(false);
        assertEquals(List.of("B"), fired);
    }

    @Test
    public void aRefusedPermissionShowsTheMessage() throws Exception {
        ((Switch) row(1).findViewById(R.id.row_favorite)).setChecked(true);
        // Without a result the request stays pending; the DENIED answer below makes the activity
        // show its message.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // A refusal shows the calendar_permission_required text and leaves calendar sync off.
        assertEquals(activity.getString(R.string.calendar_permission_required), ShadowToast.getTextOfLatestToast());
        assertFalse(EventScribeApplication.getSettings().isCalendarSync());
    }
}

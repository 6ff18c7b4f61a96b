/*
 * Shows the app's settings as a two-row switch list, whose toggles write straight to the shared
 * SettingsInfo and save it through SettingsInfoDao. loadItems builds the rows and their listeners,
 * and onDataLoaded hands them to a RecyclerAdapter with the settings row layout and binders.
 * Turning calendar sync on without WRITE_CALENDAR unchecks the switch and requests the permission.
 * onRequestPermissionsResult passes the answer to the stored PermissionListener, and
 * handlePermissionGranted then saves the setting and reloads the list.
 */
package com.velnevio.mydefaultpname.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.permissions.PermissionListener;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

/**
 * The app's settings as switch rows; the calendar setting asks for the calendar permission first.
 */
public class SettingsActivity extends BaseRecyclerActivity<SettingsActivity.SettingItem> {

	/**
	 * handlePermissionGranted compares against this request code, so the listener built in
	 * loadItems must carry this same value.
	 */
	static final int CALENDAR_REQUEST = 7;
	/**
	 * Set only when a calendar permission request is made; until then onRequestPermissionsResult
	 * ignores every result.
	 */
	private PermissionListener permissionListener;

	/** One row: icon, label and (when shown) a switch with its listener. */
	public static class SettingItem {
		public int iconRes;
		public String label;
		public boolean showSwitch = true;
		public boolean checked;
		public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

		SettingItem(int iconRes, String label, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
			this.iconRes = iconRes;
			this.label = label;
			this.checked = checked;
			this.onCheckedChangeListener = listener;
		}
	}

	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}

	@Override
	protected List<SettingItem> loadItems(CharSequence query) {
		// Both listeners capture this same settings object and dao, so each toggle saves the whole
		// row, including the other setting's current value.
		final SettingsInfo settings = EventScribeApplication.getSettings();
		final SettingsInfoDao dao = new SettingsInfoDao(this);
		List<SettingItem> items = new ArrayList<>();
		items.add(new SettingItem(R.drawable.settings_wifi, getString(R.string.settings_wifi_only), settings.isWifiOnly(),
				(button, on) -> {
					settings.setWifiOnly(on);
					dao.save(settings);
				}));
		items.add(new SettingItem(R.drawable.settings_calendar, getString(R.string.settings_calendar), settings.isCalendarSync(),
				(button, on) -> {
					String permission = Manifest.permission.WRITE_CALENDAR;
					// Only switching on needs the permission; switching off always takes the else
					// branch and is saved at once.
					if (on && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
						// The switch goes back off until the permission arrives, so a denial
						// leaves both the stored setting and the switch off.
						button.setChecked(false);
						permissionListener = new SettingsPermissionListener(this, CALENDAR_REQUEST);
						ActivityCompat.requestPermissions(this, new String[] {permission}, permissionListener.getRequestCode());
					} else {
						settings.setCalendarSync(on);
						dao.save(settings);
					}
				}));
		return items;
	}

	/** Rows open nothing. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onDataLoaded(List<SettingItem> items) {
		RecyclerAdapter<SettingItem> builder = new RecyclerAdapter<>();
		builder.setItems(items);
		builder.setLayout(R.layout.settings_row);
		builder.setTextBinder(new SettingsTextBinder());
		builder.setImageBinder(new SettingsImageBinder(imageLoader, ImageOptionsFactory.createOptions(true, true, true)));
		builder.setFavoriteBinder(new SettingsSwitchBinder());
		getRecyclerView().setAdapter(builder.build(this));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results for other request codes, or results that arrive before any calendar request was
		// made here, go only to super.
		if (permissionListener != null && requestCode == permissionListener.getRequestCode()) {
			// An empty grantResults array, as Android gives when the request is interrupted,
			// counts as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				permissionListener.onPermissionGranted();
			} else {
				permissionListener.showPermissionMessage();
			}
		}
	}

	public void showMessage(String message) {
		StringUtils.showMessage(this, message);
	}

	/** The permission a setting waited for is granted: that setting is switched on. */
	public void handlePermissionGranted(int requestCode) {
		if (requestCode == CALENDAR_REQUEST) {
			SettingsInfo settings = EventScribeApplication.getSettings();
			settings.setCalendarSync(true);
			new SettingsInfoDao(this).save(settings);
			// Reloading with the current query rebuilds the rows, so the calendar switch shows as
			// checked.
			refreshList(searchQuery);
		}
	}
}

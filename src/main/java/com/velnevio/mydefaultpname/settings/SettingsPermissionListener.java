/*
 * Links a permission request to SettingsActivity. It reports its request code and shows the
 * calendar-permission message through the activity. When permission is granted it passes the same
 * request code back to handlePermissionGranted.
 */
package com.velnevio.mydefaultpname.settings;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.permissions.PermissionListener;

class SettingsPermissionListener implements PermissionListener {

	final SettingsActivity activity;
	final int requestCode;
	
	SettingsPermissionListener(SettingsActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}
	
	@Override
	public int getRequestCode() {
		return requestCode;
	}

	@Override
	public void showPermissionMessage() {
		activity.showMessage(activity.getString(R.string.calendar_permission_required));
	}

	@Override
	public void onPermissionGranted() {
		activity.handlePermissionGranted(requestCode);
	}

}

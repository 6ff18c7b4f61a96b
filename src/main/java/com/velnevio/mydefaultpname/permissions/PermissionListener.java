package com.velnevio.mydefaultpname.permissions;

/**
 * Answers a runtime permission request made under its request code.
 */
public interface PermissionListener {
	int getRequestCode();

	void showPermissionMessage();

	void onPermissionGranted();
}

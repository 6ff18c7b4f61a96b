/*
 * An ORMLite row holding the device's settings. The id is fixed at 1, so saving any instance
 * writes over the same single row. Both flags are false until they are set.
 */
package com.velnevio.mydefaultpname.settings;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The device's app settings, one row (id 1).
 */
@DatabaseTable(tableName = "SettingsInfo")
public class SettingsInfo {
	@DatabaseField(id = true)
	private int id = 1;
	@DatabaseField
	private boolean wifiOnly;
	@DatabaseField
	private boolean calendarSync;

	public boolean isWifiOnly() { return wifiOnly; }
	public void setWifiOnly(boolean wifiOnly) { this.wifiOnly = wifiOnly; }
	public boolean isCalendarSync() { return calendarSync; }
	public void setCalendarSync(boolean calendarSync) { this.calendarSync = calendarSync; }
}

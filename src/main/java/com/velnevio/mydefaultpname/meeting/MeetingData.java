/*
 * Maps one schedule row to the MeetingData table through ORMLite's field annotations, with a
 * getter or setter per stored field. Besides the text columns it stores calculatedStartUnix, a
 * start instant that setCalculatedStartUnix derives from date, startTime and an event offset, and
 * that MyScheduleSearchActivity uses as the sort key of meeting rows.
 */
package com.velnevio.mydefaultpname.meeting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.utils.TimeOffset;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * One entry of the user's schedule. date is yyyy-MM-dd and the times HH:mm, in the event's time.
 */
@DatabaseTable(tableName = "MeetingData")
public class MeetingData {
	/**
	 * ORMLite assigns this on insert; MeetingDao.saveAll's createOrUpdate relies on it to choose
	 * between insert and update.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String serverId;
	@DatabaseField
	private String title;
	@DatabaseField
	private String notes;
	@DatabaseField
	private String date;
	@DatabaseField
	private String startTime;
	@DatabaseField
	private String endTime;
	@DatabaseField
	private String location;
	@DatabaseField
	private String guid;
	@DatabaseField
	private String appClientID;
	@DatabaseField
	private String appEventID;
	/**
	 * Stays 0 until setCalculatedStartUnix runs, so a meeting never passed through it sorts as if
	 * it started at the epoch.
	 */
	@DatabaseField
	private long calculatedStartUnix;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getNotes() { return notes; }
	public void setNotes(String notes) { this.notes = notes; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getStartTime() { return startTime; }
	public void setStartTime(String startTime) { this.startTime = startTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public String getLocation() { return location; }
	public void setLocation(String location) { this.location = location; }
	public String getGuid() { return guid; }
	public void setGuid(String guid) { this.guid = guid; }
	public void setAppClientID(String appClientID) { this.appClientID = appClientID; }
	public String getAppEventID() { return appEventID; }
	public void setAppEventID(String appEventID) { this.appEventID = appEventID; }
	public long getCalculatedStartUnix() { return calculatedStartUnix; }

	/**
	 * The start as UNIX seconds: date and startTime read in the event's time zone.
	 */
	public void setCalculatedStartUnix(Calendar calendar, TimeOffset offset) {
		// Yields year, month and day strings; a null date or a non-numeric part throws.
		String[] d = date.split("-");
		String[] t = startTime.split(":");
		// In UTC, getTimeInMillis gives the wall-clock fields read as UTC, whatever the device
		// zone; the offset below then moves the result to the event's zone.
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Clearing resets every field, including seconds and milliseconds, so nothing left in the
		// caller's calendar leaks into the result.
		calendar.clear();
		// Calendar months are zero-based, hence the minus one; the hour and minute are trimmed so
		// a value such as " 09:30" still parses.
		calendar.set(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]),
				Integer.parseInt(t[0].trim()), Integer.parseInt(t[1].trim()));
		// With getMillis() of 7,200,000, a 10:00 start read as 10:00 UTC becomes 08:00 UTC; the
		// division by 1000 then drops milliseconds to whole seconds.
		calculatedStartUnix = (calendar.getTimeInMillis() - offset.getMillis()) / 1000;
	}
}

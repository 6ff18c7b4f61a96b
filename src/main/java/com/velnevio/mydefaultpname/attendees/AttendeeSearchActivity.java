/*
 * An Activity that adds nothing to the platform Activity's own behaviour.
 */
package com.velnevio.mydefaultpname.attendees;

import android.app.Activity;

public class AttendeeSearchActivity extends Activity {
}

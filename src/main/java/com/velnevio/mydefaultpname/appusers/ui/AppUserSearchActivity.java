/*
 * An Activity that adds nothing to the platform Activity's own behaviour.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import android.app.Activity;

public class AppUserSearchActivity extends Activity {
}

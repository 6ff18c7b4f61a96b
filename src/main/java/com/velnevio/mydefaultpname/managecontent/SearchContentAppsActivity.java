/*
 * An Activity subclass with no members, so only platform defaults apply.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.app.Activity;

public class SearchContentAppsActivity extends Activity {
}

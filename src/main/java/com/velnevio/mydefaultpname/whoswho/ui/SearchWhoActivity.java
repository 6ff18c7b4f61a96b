/*
 * Declares a screen that adds nothing to the platform's Activity.
 */
package com.velnevio.mydefaultpname.whoswho.ui;

import android.app.Activity;

public class SearchWhoActivity extends Activity {
}

/*
 * Declares an Activity subclass with no fields or methods of its own.
 */
package com.velnevio.mydefaultpname.bitly;

import android.app.Activity;

public class ShareableActivity extends Activity {
}

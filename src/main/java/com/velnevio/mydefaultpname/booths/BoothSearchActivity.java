/*
 * Declares an Activity subclass with no fields or methods of its own.
 */
package com.velnevio.mydefaultpname.booths;

import android.app.Activity;

public class BoothSearchActivity extends Activity {
}

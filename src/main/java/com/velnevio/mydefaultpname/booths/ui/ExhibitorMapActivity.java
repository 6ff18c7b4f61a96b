/*
 * A plain Android activity; it inherits all its behaviour unchanged from Activity.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.app.Activity;

public class ExhibitorMapActivity extends Activity {
}

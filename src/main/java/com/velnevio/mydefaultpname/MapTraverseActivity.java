/*
 * A screen class with no members of its own; Activity behaviour unchanged.
 */
package com.velnevio.mydefaultpname;

import android.app.Activity;

public class MapTraverseActivity extends Activity {
}

/*
 * An empty activity class that declares no members.
 */
package com.velnevio.mydefaultpname.photos;

import android.app.Activity;

public class PhotoSearchActivity extends Activity {
}

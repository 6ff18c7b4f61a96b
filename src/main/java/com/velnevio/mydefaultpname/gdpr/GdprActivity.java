/*
 * An Activity that adds nothing to the platform's default behaviour.
 */
package com.velnevio.mydefaultpname.gdpr;

import android.app.Activity;

public class GdprActivity extends Activity {
}

/*
 * An empty activity with no behaviour of its own.
 */
package com.velnevio.mydefaultpname.news;

import android.app.Activity;

public class NewsSearchActivity extends Activity {
}

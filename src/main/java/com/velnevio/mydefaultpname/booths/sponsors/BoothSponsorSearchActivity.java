/*
 * A plain Android activity that adds no behaviour to the platform Activity class.
 */
package com.velnevio.mydefaultpname.booths.sponsors;

import android.app.Activity;

public class BoothSponsorSearchActivity extends Activity {
}

/*
 * An Activity subclass that adds no members or behaviour of its own.
 */
package com.velnevio.mydefaultpname.messages;

import android.app.Activity;

public class MessageSearchActivity extends Activity {
}

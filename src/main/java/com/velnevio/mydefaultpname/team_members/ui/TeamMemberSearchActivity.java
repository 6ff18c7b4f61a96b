/*
 * Declares a screen that adds nothing to the platform's Activity.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.app.Activity;

public class TeamMemberSearchActivity extends Activity {
}

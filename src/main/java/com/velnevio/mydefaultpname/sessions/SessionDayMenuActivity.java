package com.velnevio.mydefaultpname.sessions;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Intent target of ActivityLauncher (bare screen).
 */
public class SessionDayMenuActivity extends AppCompatActivity {
}

package com.velnevio.mydefaultpname.presentations;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Intent target of ActivityLauncher (bare screen).
 */
public class PresentationDisplayActivity extends AppCompatActivity {
}

package com.velnevio.mydefaultpname.presenters.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Intent target of ActivityLauncher (bare screen).
 */
public class PresentationSpeakerBiosActivity extends AppCompatActivity {

    /** The list adapter type PresenterBookmarkAction is built with. */
    static class SpeakerListAdapter {
    }
}

package com.velnevio.mydefaultpname.posters.speakers;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Target of ActivityLauncher.startPosterSpeakerDetails (extra "posterPresenterID").
 */
public class PosterSpeakerDetailsActivity extends AppCompatActivity {
}

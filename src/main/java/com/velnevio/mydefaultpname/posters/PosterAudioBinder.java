/*
 * Shows or hides a row's audio icon depending on whether the bound PosterData has audio; bind
 * casts the item and view, so other types throw ClassCastException.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PosterAudioBinder implements ViewBinder {

    public PosterAudioBinder() {

        EventScribeApplication.getInstance();

    }

    @Override
    public void bind(Object item, View view, int position) {
        updateAudioIcon((PosterData) item, (ImageView) view);
    }

    @Override
    public void bound(View view) {
        onBound();
    }

    public void updateAudioIcon(PosterData poster, ImageView ivAudioIcon) {

        if (poster.hasAudio()) {
            ivAudioIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so the icon's space collapses when there is no audio.
            ivAudioIcon.setVisibility(View.GONE);
        }

    }

    public void onBound() {
    }

}

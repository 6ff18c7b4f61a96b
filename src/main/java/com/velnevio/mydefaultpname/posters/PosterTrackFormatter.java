/*
 * Uses a poster's track, returned exactly as the getter gives it, as the item label.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.sections.ItemLabelProvider;

class PosterTrackFormatter implements ItemLabelProvider {
    PosterTrackFormatter(PosterSearchActivity activity) {
    }

    @Override
    public CharSequence call(Object item) {
        PosterData poster = (PosterData) item;

        return poster.getPosterTrack();
    }
}

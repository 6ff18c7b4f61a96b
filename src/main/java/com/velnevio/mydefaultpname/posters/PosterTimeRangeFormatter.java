/*
 * Builds an item label from a poster's start and end times joined by " - ", so "9:00" and "10:00"
 * give "9:00 - 10:00".
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.sections.ItemLabelProvider;

class PosterTimeRangeFormatter implements ItemLabelProvider {
    PosterTimeRangeFormatter(PosterSearchActivity activity) {
    }

    @Override
    public CharSequence call(Object item) {
        PosterData poster = (PosterData) item;

        return String.format("%s - %s",
                poster.getStartTime(),
                poster.getEndTime());
    }
}

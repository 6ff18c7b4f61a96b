/*
 * Builds an item label from a poster's date, a comma and its time range, so date "Mon", start
 * "9:00" and end "10:00" give "Mon, 9:00 - 10:00".
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.sections.ItemLabelProvider;

class PosterDateTimeFormatter implements ItemLabelProvider {
    PosterDateTimeFormatter(PosterSearchActivity activity) {
    }

    @Override
    public CharSequence call(Object item) {
        PosterData poster = (PosterData) item;

        return poster.getPosterDate() + ", " + String.format("%s - %s",
                poster.getStartTime(),
                poster.getEndTime());
    }
}

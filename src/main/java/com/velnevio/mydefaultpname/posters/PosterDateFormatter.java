/*
 * Builds an item label from a poster's date and start time joined by one space, so date "Mon" and
 * time "9:00" give "Mon 9:00".
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.sections.ItemLabelProvider;

class PosterDateFormatter implements ItemLabelProvider {
    PosterDateFormatter(PosterSearchActivity activity) {
    }

    @Override
    public CharSequence call(Object item) {
        PosterData poster = (PosterData) item;

        return String.format("%s %s",
                poster.getPosterDate(),
                poster.getStartTime());
    }
}

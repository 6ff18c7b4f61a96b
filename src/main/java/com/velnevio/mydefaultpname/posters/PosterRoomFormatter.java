/*
 * Gives each poster its room as the label for grouping list sections.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.sections.ItemLabelProvider;

class PosterRoomFormatter implements ItemLabelProvider {
    PosterRoomFormatter(PosterSearchActivity activity) {
    }

    @Override
    public CharSequence call(Object item) {
        return ((PosterData) item).getRoom();
    }
}

/*
 * Gives each poster its session name as the label for grouping list sections.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.sections.ItemLabelProvider;

class PosterSessionFormatter implements ItemLabelProvider {
    PosterSessionFormatter(PosterSearchActivity activity) {
    }

    @Override
    public CharSequence call(Object item) {
        return ((PosterData) item).getPosterSessionName();
    }
}

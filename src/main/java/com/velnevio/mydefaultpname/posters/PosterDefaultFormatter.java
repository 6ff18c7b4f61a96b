package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.sections.ItemLabelProvider;

class PosterDefaultFormatter implements ItemLabelProvider {
    PosterDefaultFormatter(PosterSearchActivity activity) {
    }

    /** The upper-cased first letter of the sorting title, as the title sections use. */
    @Override
    public CharSequence call(Object item) {
        return ((PosterData) item).getPosterTitleSorting().substring(0, 1).toUpperCase();
    }
}

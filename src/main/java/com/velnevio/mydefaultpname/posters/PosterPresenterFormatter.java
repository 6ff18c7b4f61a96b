/*
 * Builds an item label from the presenter's last name, a comma and the first name, so "Lee" and
 * "Ann" give "Lee, Ann"; a null name shows as "null".
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.sections.ItemLabelProvider;

class PosterPresenterFormatter implements ItemLabelProvider {
    PosterPresenterFormatter(PosterSearchActivity activity) {
    }

    @Override
    public CharSequence call(Object item) {
        PosterData poster = (PosterData) item;

        return String.format("%s, %s",
                poster.getPosterPresenterLastname(),
                poster.getPosterPresenterFirstName());
    }
}

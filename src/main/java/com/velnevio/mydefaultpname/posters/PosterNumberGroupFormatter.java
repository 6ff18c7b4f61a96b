/*
 * Groups posters into hundreds for item labels. The number, or only its part before the first
 * space, is divided by 100 in integer arithmetic and then multiplied back, so 245 gives "200" and
 * 12 gives "0".
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.recycler.sections.ItemLabelProvider;

class PosterNumberGroupFormatter implements ItemLabelProvider {
    PosterNumberGroupFormatter(PosterSearchActivity activity) {
    }

    // Labels a poster with its number rounded down to the hundred, or "@" if it has none.
    @Override
    public CharSequence call(Object item) {
        PosterData poster = (PosterData) item;
        String rawPosterNumber = poster.getPosterNumber();

        try {
            if (StringUtils.isNotEmpty(rawPosterNumber)) {
                // For "245 B" only "245" is parsed, giving "200". A leading space leaves an empty
                // string, which fails to parse and so yields "@".
                if (rawPosterNumber.contains(" ")) {
                    String singlePosterNumber = rawPosterNumber.substring(
                            0, rawPosterNumber.indexOf(' '));

                    int hundreds = Integer.parseInt(singlePosterNumber) / 100;

                    return hundreds * 100 + "";
                } else {
                    int hundreds = Integer.parseInt(rawPosterNumber) / 100;
                    return hundreds * 100 + "";
                }
            }
        } catch (NumberFormatException ignored) {
        }

        return "@";
    }
}

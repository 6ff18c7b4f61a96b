/*
 * Case-insensitive substring search over posters. A poster is kept when its title, number,
 * presenter name, keywords, track or topic contains the constraint, and kept posters stay in input
 * order. An empty constraint returns the input list itself, not a copy.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.base.ListFilter;

import java.util.ArrayList;
import java.util.List;

public class PosterListFilter implements ListFilter<PosterData> {

    @Override
    public List<PosterData> filter(List<PosterData> posters, CharSequence constraint) {

        if (StringUtils.isNotEmpty(constraint)) {

            // Capacity is the worst case in which every poster matches.
            List<PosterData> filteredPosters = new ArrayList<PosterData>(posters.size());

            for (int i = 0; i < posters.size(); i++) {

                PosterData current = posters.get(i);
                boolean containsFilterText = false;
                String[] fields = new String[]{
                    current.getPosterTitle(),
                    current.getPosterNumber(),
                    current.getPresenterFullName(),
                    current.getPosterKeywords(),
                    current.getPosterTrack(),
                    current.getTopic(),
                    current.getPosterKeywords()
                };

                for (String currentField : fields) {

                    // Null fields become empty and are skipped, so a null field never matches.
                    String field = currentField == null ? "" : currentField.toLowerCase();
                    String filter =  constraint.toString().toLowerCase();

                    if (StringUtils.isNotEmpty(field) && field.contains(filter)) {
                        containsFilterText = true;
                        // Stop at the first matching field, so a poster is added once however many
                        // fields match.
                        break;
                    }

                }

                if (containsFilterText) {
                    filteredPosters.add(current);
                }

            }

            return filteredPosters;

        } else {
            return posters;
        }

    }

}

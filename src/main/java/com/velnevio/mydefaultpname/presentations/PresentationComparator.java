/*
 * Orders presentations by start time string. On a tie it compares alphaNum as integers when
 * NetworkUtils.areComparable allows, otherwise it uses the sorting titles, otherwise the display
 * titles, with strings compared case-insensitively.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

import java.util.Comparator;

/**
 * A custom comparator to sort presentations by {@code startUNIX} and {@code alphaNum} and {@code title}
 */
public class PresentationComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        Presentation presentation1 = (Presentation) object1;
        Presentation presentation2 = (Presentation) object2;

        int result = 0;
        // Start times are compared as text, so "99" sorts after "100"; this matches numeric order
        // only when the strings have equal length.
        if (presentation1.getStartUNIX().equals(presentation2.getStartUNIX())) {
            if (NetworkUtils.areComparable(presentation1.getAlphaNum(),
                    presentation2.getAlphaNum())) {
                String alphaNum = presentation1.getAlphaNum();
                String otherAlphaNum = presentation2.getAlphaNum();
                // Example: "12" against "7" gives 5. If either value is not a plain integer,
                // parseInt throws NumberFormatException, a subclass of IllegalArgumentException.
                // It is swallowed, result stays 0, and the two presentations count as equal.
                try {
                    result = Integer.parseInt(alphaNum)
                            - Integer.parseInt(otherAlphaNum);

                } catch (IllegalArgumentException e) {

                }
            } else if (StringUtils.isNotEmpty(presentation1.getTitleSorting()) &&
                    StringUtils.isNotEmpty(presentation2.getTitleSorting())) {

                // Sorting titles are used only when both are non-empty; otherwise the display
                // titles decide.
                result = (presentation1.getTitleSorting())
                        .compareToIgnoreCase(presentation2
                                .getTitleSorting());
            } else {
                result = (presentation1.getTitle()).compareToIgnoreCase(
                        presentation2.getTitle()
                );
            }
        } else {
            result = (presentation1.getStartUNIX())
                    .compareToIgnoreCase(presentation2.getStartUNIX()
                    );
        }

        return result;
    }
}

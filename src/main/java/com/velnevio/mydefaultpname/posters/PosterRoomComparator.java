/*
 * Orders posters first by room and then by poster number, comparing the numbers as integers when
 * they parse.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.StringUtils;

import java.util.Comparator;

public class PosterRoomComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        PosterData first = (PosterData) o1;
        PosterData second = (PosterData) o2;

        int result = 0;

        // The room decides only when both rooms are present and differ; if either room is missing,
        // this step is skipped and the number decides.
        if (StringUtils.isNotEmpty(first.getRoom())
                && StringUtils.isNotEmpty(second.getRoom())) {
            result = first.getRoom().compareTo(second.getRoom());
            if (result != 0) {
                return result;
            }
        }

        if (StringUtils.isNotEmpty(first.getPosterNumberNumeric())
                && StringUtils.isNotEmpty(second.getPosterNumberNumeric())) {
            try {
                final int firstNumber = Integer.parseInt(first.getPosterNumberNumeric());
                final int secondNumber = Integer.parseInt(second.getPosterNumberNumeric());
                // Integer comparison puts "3" before "12". If either value fails to parse, both
                // are compared as text ignoring case, where "12" comes first. If either number is
                // missing, the result stays 0.
                result = firstNumber - secondNumber;
            } catch (NumberFormatException e) {
                result = first.getPosterNumberNumeric().compareToIgnoreCase(
                        second.getPosterNumberNumeric());
            }
        }

        return result;
    }
}

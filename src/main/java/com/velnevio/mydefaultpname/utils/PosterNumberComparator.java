package com.velnevio.mydefaultpname.utils;

import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.Comparator;

/**
 * Orders posters by poster number, as PosterData's natural order does.
 */
public class PosterNumberComparator implements Comparator<PosterData> {
    @Override
    public int compare(PosterData first, PosterData second) {
        return first.compareTo(second);
    }
}

package com.velnevio.mydefaultpname.data;

import java.util.List;

/**
 * Something that loads a list of items.
 */
public interface ListSource<T> {
    List<T> loadSpeakers();
}

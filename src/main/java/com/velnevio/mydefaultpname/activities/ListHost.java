package com.velnevio.mydefaultpname.activities;

/** A screen that shows one {@link ListController} at a time. */
public interface ListHost {

    void switchList(ListController list);
}

package com.velnevio.mydefaultpname.menu;

/** Hears the actions (by id, e.g. "39") chosen in a menu. */
public interface ActionListener {

    void onAction(String id);
}

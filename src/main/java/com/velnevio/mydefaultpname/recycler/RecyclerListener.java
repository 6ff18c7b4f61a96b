package com.velnevio.mydefaultpname.recycler;

/** A screen that shows one {@link RecyclerController} at a time. */
public interface RecyclerListener {

    void switchController(RecyclerController controller);
}

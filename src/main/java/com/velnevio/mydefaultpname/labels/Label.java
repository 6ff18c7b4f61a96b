package com.velnevio.mydefaultpname.labels;

/** A screen label (an index into the event's labels), as list controllers are asked for it. */
public class Label {
    public final int index;

    public Label(int index) {
        this.index = index;
    }
}

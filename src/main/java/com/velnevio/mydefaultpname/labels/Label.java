package com.velnevio.mydefaultpname.labels;

/** A screen label, the type list controllers are asked for a label's text by. */
public class Label {
}

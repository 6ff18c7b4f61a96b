package com.velnevio.mydefaultpname.dialogs;

/**
 * What a presenter's row in the slides dialog opens.
 */
public enum Material {
    Slides,
    Handout
}
